/*
 * Exposes the root ScrollView of a layout through the ViewBinding contract; getRoot simply returns
 * the stored rootView field.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentVerifyBankAccountBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
