/*
 * Implements ViewBinding with a Material Components MaterialCardView as root, and getRoot returns
 * the rootView field exactly as stored.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class FragmentBankAccountsBottomSheetBinding implements ViewBinding {

  @NonNull private MaterialCardView rootView;

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

}
