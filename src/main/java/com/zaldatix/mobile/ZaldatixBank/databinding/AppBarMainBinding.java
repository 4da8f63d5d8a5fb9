/*
 * Binds a layout rooted at a CoordinatorLayout; getRoot returns the rootView field, and the
 * binding exposes no child views.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return this.rootView;
  }
}
