/*
 * Implements ViewBinding with a CoordinatorLayout root view, and getRoot returns the rootView
 * field exactly as it is stored.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentBeneficiariesBinding implements ViewBinding {

  @NonNull
  private CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
