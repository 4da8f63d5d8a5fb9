/*
 * Exposes a NestedScrollView root through getRoot, fulfilling the ViewBinding interface by
 * returning its stored field.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentRepaymentLayoutBinding implements ViewBinding {
  @NonNull
  private NestedScrollView root;

  @NonNull
  @Override
  public NestedScrollView getRoot() {
    return root;
  }
}
