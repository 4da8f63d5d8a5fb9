/*
 * Returns the RelativeLayout root of a distributions total layout through ViewBinding's getRoot,
 * with no child view fields.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutDistributionsTotalBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
