/*
 * Implements ViewBinding for a layout rooted at a FrameLayout; getRoot returns the rootView field
 * held on the instance.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLoadingViewBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
