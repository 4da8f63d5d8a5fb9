/*
 * Receives each list's empty state after a drop moves items.
 */
package com.zaldatix.mobile.ZaldatixBank.view.dragndrop;

public interface DropListener {
    void setSecondBottomEmpty(boolean empty);

    void setBottomEmpty(boolean empty);

    void setTopEmpty(boolean empty);
}
