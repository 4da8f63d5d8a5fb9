/*
 * Holds a FrameLayout root and returns it from getRoot, meeting the ViewBinding contract for
 * callers that expect one.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentReceiptsFolderItemBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return root;
  }
}
