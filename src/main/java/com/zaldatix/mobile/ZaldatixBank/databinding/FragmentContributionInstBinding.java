/*
 * Provides only a LinearLayout root through getRoot, backed by the rootLayout field, with no child
 * views or inflate and bind helpers.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentContributionInstBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
