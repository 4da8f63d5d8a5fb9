/*
 * Implements ViewBinding around a LinearLayout root view, with getRoot returning the stored
 * rootView field directly.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentBaseItemTextBinding implements ViewBinding {

  @NonNull private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
