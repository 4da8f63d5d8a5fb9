/*
 * Wraps a layout whose root is itself a MaterialDivider, so bind only checks the root and casts
 * it.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

public final class LayoutDividerBinding implements ViewBinding {
  @NonNull
  private final MaterialDivider rootView;

  private LayoutDividerBinding(@NonNull MaterialDivider rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialDivider getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDividerBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming the argument; a non-null root that is not a
    // MaterialDivider throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutDividerBinding((MaterialDivider) rootView);
  }
}
