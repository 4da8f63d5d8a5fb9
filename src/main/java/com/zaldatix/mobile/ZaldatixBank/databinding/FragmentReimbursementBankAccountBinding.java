/*
 * Holds a RelativeLayout root and returns it from getRoot, so callers can treat it as a
 * ViewBinding.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentReimbursementBankAccountBinding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return root;
  }
}
