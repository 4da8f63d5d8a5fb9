/*
 * Binds a payee-name form rooted at a LinearLayout: first, middle and last name inputs, one input
 * layout, and hint and caption labels. bind looks up the six children in order, throws naming the
 * first absent id, and otherwise builds the binding with every field set.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class LayoutEditPayeeNamesAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText firstNameInput;

  @NonNull
  public final TextInputEditText middleNameInput;

  @NonNull
  public final TextInputEditText lastNameInput;

  /**
   * A single wrapper field serves all three name inputs; bind still requires its id to exist, like
   * any other child.
   */
  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextView hintLabel;

  @NonNull
  public final TextView captionLabel;

  private LayoutEditPayeeNamesAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText firstNameInput, @NonNull TextInputEditText middleNameInput,
      @NonNull TextInputEditText lastNameInput, @NonNull TextInputLayout nameLayout,
      @NonNull TextView hintLabel, @NonNull TextView captionLabel) {
    this.rootView = rootView;
    this.firstNameInput = firstNameInput;
    this.middleNameInput = middleNameInput;
    this.lastNameInput = lastNameInput;
    this.nameLayout = nameLayout;
    this.hintLabel = hintLabel;
    this.captionLabel = captionLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditPayeeNamesAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.first_name_input;
      TextInputEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      // Required like the other inputs: a layout without a middle-name field makes bind throw
      // rather than skip it.
      id = R.id.middle_name_input;
      TextInputEditText middleNameInput = ViewBindings.findChildViewById(rootView, id);
      if (middleNameInput == null) {
        break missingId;
      }

      id = R.id.last_name_input;
      TextInputEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.hint_label;
      TextView hintLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      id = R.id.caption_label;
      TextView captionLabel = ViewBindings.findChildViewById(rootView, id);
      if (captionLabel == null) {
        break missingId;
      }

      // The root is cast only here, after all six children are found; a root that is not a
      // LinearLayout then throws ClassCastException instead of the missing-view error.
      return new LayoutEditPayeeNamesAccountBinding((LinearLayout) rootView, firstNameInput,
          middleNameInput, lastNameInput, nameLayout, hintLabel, captionLabel);
    }
    // Example: with hint_label absent, id still holds R.id.hint_label after the first four lookups
    // succeed, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
