/*
 * Exposes a NestedScrollView as the root of this view binding, returning the rootView field
 * directly from getRoot.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentAccountPreviewBinding implements ViewBinding {

  @NonNull
  private NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
