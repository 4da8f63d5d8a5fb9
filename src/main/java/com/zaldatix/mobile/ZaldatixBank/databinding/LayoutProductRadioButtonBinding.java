/*
 * Exposes a RelativeLayout root through ViewBinding's getRoot, holding no child view fields and
 * offering no inflate or bind methods.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutProductRadioButtonBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
