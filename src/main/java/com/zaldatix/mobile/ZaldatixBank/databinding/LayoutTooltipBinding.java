/*
 * Binding whose root is an ImageButton, returned by getRoot, with no other fields or factory
 * methods.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutTooltipBinding implements ViewBinding {
  @NonNull
  private ImageButton rootView;

  @NonNull
  @Override
  public ImageButton getRoot() {
    return rootView;
  }
}
