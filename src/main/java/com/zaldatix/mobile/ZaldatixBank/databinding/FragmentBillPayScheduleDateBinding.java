/*
 * Implements ViewBinding with a RelativeLayout root, and getRoot simply hands back the value held
 * in rootView.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentBillPayScheduleDateBinding implements ViewBinding {

  @NonNull private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
