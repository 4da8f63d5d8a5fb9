/*
 * Holds a NestedScrollView as the root of this view binding, and getRoot returns that rootView
 * field without any change.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentBillPayDatesOfServiceBinding implements ViewBinding {

  @NonNull
  private NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
