/*
 * Binds a layout rooted at a NestedScrollView; getRoot returns the stored rootView field, and this
 * binding holds no child view references.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class DialogInvestmentMultipleAccountConfirmBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return this.rootView;
  }
}
