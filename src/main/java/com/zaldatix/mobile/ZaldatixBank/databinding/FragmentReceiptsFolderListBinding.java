/*
 * Meets the ViewBinding contract with a CoordinatorLayout root, which getRoot returns as the
 * stored field without any lookup.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentReceiptsFolderListBinding implements ViewBinding {
  @NonNull
  private CoordinatorLayout root;

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }
}
