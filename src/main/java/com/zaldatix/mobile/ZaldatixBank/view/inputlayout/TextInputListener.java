/*
 * Callback that receives entered text as a String.
 */
package com.zaldatix.mobile.ZaldatixBank.view.inputlayout;

public interface TextInputListener {
    void onTextEntered(String text);
}
