/*
 * Binding whose root is a single TextView, returned by getRoot, with no child views declared.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutStageTitleBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }
}
