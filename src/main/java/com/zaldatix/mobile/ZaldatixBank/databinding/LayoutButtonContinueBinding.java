/*
 * Binds a layout whose root is itself the continue button, so getRoot and continueButton refer to
 * the same Button object.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutButtonContinueBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button continueButton;

  private LayoutButtonContinueBinding(@NonNull Button rootView, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonContinueBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException named rootView before the casts, which
    // otherwise require the view to be a Button.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Button continueButton = (Button) rootView;

    return new LayoutButtonContinueBinding((Button) rootView, continueButton);
  }
}
