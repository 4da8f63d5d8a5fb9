/*
 * Exposes the ScrollView root of a dependent information layout through getRoot, with no fields
 * for the views inside it.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutDependentInformationBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
