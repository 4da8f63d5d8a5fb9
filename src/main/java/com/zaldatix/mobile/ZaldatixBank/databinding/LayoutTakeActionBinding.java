/*
 * Binding with a RelativeLayout root returned from getRoot and no child view fields or factory
 * methods.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutTakeActionBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
