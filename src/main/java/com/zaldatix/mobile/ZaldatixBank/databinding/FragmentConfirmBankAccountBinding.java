/*
 * Exposes a ScrollView as the view-binding root by returning the scrollRoot field from getRoot,
 * with no child views bound.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentConfirmBankAccountBinding implements ViewBinding {
  @NonNull
  private ScrollView scrollRoot;

  @NonNull
  @Override
  public ScrollView getRoot() {
    return scrollRoot;
  }
}
