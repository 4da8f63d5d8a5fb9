/*
 * Holds a LinearLayout as this view binding's root and hands it back unchanged whenever getRoot is
 * called.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentAccountInfoDependentItemBinding implements ViewBinding {

  @NonNull private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
