/*
 * Binding whose root is a CheckedTextView, returned by getRoot; it has no other fields and no bind
 * or inflate methods.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutSpinnerTextViewItemBinding implements ViewBinding {
  @NonNull
  private CheckedTextView rootView;

  @NonNull
  @Override
  public CheckedTextView getRoot() {
    return rootView;
  }
}
