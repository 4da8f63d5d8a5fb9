/*
 * Binds a layout whose root LinearLayoutCompat holds one required MaterialButton. bind looks the
 * button up by id under the given root. It either builds the binding or throws an exception that
 * names the missing id.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class LayoutReimbursementBottomButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final MaterialButton button;

  private LayoutReimbursementBottomButtonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat container, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.container = container;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReimbursementBottomButtonBinding bind(@NonNull View rootView) {
    // The root itself serves as container, so container and getRoot return the same view. A root
    // of any other type fails this cast with ClassCastException.
    LinearLayoutCompat container = (LinearLayoutCompat) rootView;

    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new LayoutReimbursementBottomButtonBinding((LinearLayoutCompat) rootView, container,
          button);
    }
    // Reached only by breaking out of the labeled block; id still holds the id that was not found,
    // so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
