/*
 * Implements ViewBinding for a layout rooted at one TextView; getRoot returns the rootView field
 * held by this binding.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutContributionItemBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
