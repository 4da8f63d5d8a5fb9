/*
 * Exposes a layout's root NestedScrollView through the ViewBinding contract, with getRoot handing
 * back the rootView field as it is stored.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentViewBankAccountBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
