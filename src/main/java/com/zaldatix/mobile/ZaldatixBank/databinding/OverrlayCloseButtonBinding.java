/*
 * Implements ViewBinding around a plain View root; getRoot, its only method, returns the rootView
 * field as it stands.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OverrlayCloseButtonBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
