/*
 * Exposes a RecyclerView as the root of a view binding; getRoot returns the stored rootView field
 * directly.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentAccountInfoListBinding implements ViewBinding {

  @NonNull private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

}
