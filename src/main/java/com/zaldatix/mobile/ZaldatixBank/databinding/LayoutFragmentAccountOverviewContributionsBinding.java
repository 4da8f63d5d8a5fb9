/*
 * Returns the LinearLayout root of the account overview contributions layout through ViewBinding's
 * getRoot, with no child view fields.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutFragmentAccountOverviewContributionsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
