/*
 * Exposes a LinearLayoutCompat root through getRoot; unlike the empty-view binding, it has no text
 * field and no inflate method.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class LayoutTransactionNoItemBinding implements ViewBinding {
  @NonNull
  private LinearLayoutCompat rootView;

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
