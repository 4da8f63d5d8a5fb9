/*
 * Binds a FrameLayout-rooted layout; getRoot returns rootView, the only view this binding holds,
 * with no children exposed.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BillpayAddItemViewBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }
}
