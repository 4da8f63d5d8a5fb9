/*
 * Implements ViewBinding around a RelativeLayout root; getRoot, its only method, returns the
 * rootView field as it stands.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PrintDialogBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
