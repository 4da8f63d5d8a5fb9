/*
 * Wraps a RecyclerView as this binding's root view, returned directly from the rootView field by
 * getRoot.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentBankAccountsBinding implements ViewBinding {

  @NonNull private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

}
