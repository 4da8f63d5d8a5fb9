/*
 * Exposes a ScrollView root through the ViewBinding interface, with getRoot returning the rootView
 * field.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentAddDebitCardBinding implements ViewBinding {

  @NonNull private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

}
