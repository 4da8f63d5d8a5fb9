/*
 * Exposes a RecyclerView as a view binding's root: getRoot returns whatever the private
 * recyclerView field currently holds.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentContributionsBinding implements ViewBinding {
  @NonNull
  private RecyclerView recyclerView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return recyclerView;
  }
}
