/*
 * Exposes a layout whose root is a single AppCompatTextView through getRoot, so the root itself is
 * the only view.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class LayoutFragmentAccountInfoSubtitleBinding implements ViewBinding {
  @NonNull
  private AppCompatTextView rootView;

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }
}
