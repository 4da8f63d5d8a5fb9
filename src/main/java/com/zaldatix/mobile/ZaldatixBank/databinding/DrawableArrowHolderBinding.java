/*
 * Binds a layout whose root is an AppCompatImageView; getRoot returns the rootView field, and no
 * other views are held.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class DrawableArrowHolderBinding implements ViewBinding {
  @NonNull
  private AppCompatImageView rootView;

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return this.rootView;
  }
}
