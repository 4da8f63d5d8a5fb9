/*
 * Binding whose root is a MaterialDivider, returned from getRoot; it declares no child views and
 * no factory methods.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

public final class LayoutReviewLeftMarginDividerBinding implements ViewBinding {
  @NonNull
  private MaterialDivider rootView;

  @NonNull
  @Override
  public MaterialDivider getRoot() {
    return rootView;
  }
}
