/*
 * Exposes an AppCompatCheckBox root through ViewBinding's getRoot, holding no child view fields
 * and offering no inflate or bind methods.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

public final class LayoutNavDrawerCheckboxBinding implements ViewBinding {
  @NonNull
  private AppCompatCheckBox rootView;

  @Override
  @NonNull
  public AppCompatCheckBox getRoot() {
    return rootView;
  }
}
