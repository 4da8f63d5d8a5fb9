/*
 * Exposes a LinearLayout root through ViewBinding's getRoot, holding no child view fields and
 * offering no inflate or bind methods.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutReceiptAddButtonBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
