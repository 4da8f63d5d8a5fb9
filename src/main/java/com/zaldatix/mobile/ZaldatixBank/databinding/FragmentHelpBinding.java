/*
 * Wraps a FrameLayout root as a view binding, and getRoot returns whatever the rootView field
 * holds.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
