/*
 * Binds the check-deposit screen's ConstraintLayout to typed references for its button, three
 * labels, amount input, guideline and two nested bindings. Either inflate method inflates the
 * layout and passes the root to bind. bind looks up each required child by id in a fixed order and
 * hands them to the private constructor. Nested parts are wrapped by calling the placeholder and
 * header bindings' own bind on the child view it found. The first missing id stops the lookup and
 * becomes an exception, so when bind returns, every public field has been assigned.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class LayoutMobileCheckDepositBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * Wraps the view with id check_images_layout. Its own bind runs inside this class's bind, so a
   * missing inner view fails there first.
   */
  @NonNull
  public final LayoutMobileCheckDepositCheckPlaceholderBinding checkPlaceholder;

  /**
   * Wraps the view found under check_deposit_header.
   */
  @NonNull
  public final ContributionsHeaderLayoutBinding contributionsHeader;

  /**
   * Bound to check_deposit_amount_error. secondLabel is bound to check_deposit_remaining_text and
   * thirdLabel to check_deposit_instructions.
   */
  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final Guideline guideline;

  /**
   * Bound to check_deposit_amount_input, while inputLayout comes from check_deposit_amount_layout.
   */
  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final AppCompatTextView thirdLabel;

  private LayoutMobileCheckDepositBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button,
      @NonNull LayoutMobileCheckDepositCheckPlaceholderBinding checkPlaceholder,
      @NonNull ContributionsHeaderLayoutBinding contributionsHeader,
      @NonNull AppCompatTextView firstLabel, @NonNull Guideline guideline,
      @NonNull TextInputEditText inputField, @NonNull TextInputLayout inputLayout,
      @NonNull AppCompatTextView secondLabel, @NonNull AppCompatTextView thirdLabel) {
    this.rootView = rootView;
    this.button = button;
    this.checkPlaceholder = checkPlaceholder;
    this.contributionsHeader = contributionsHeader;
    this.firstLabel = firstLabel;
    this.guideline = guideline;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMobileCheckDepositBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return LayoutMobileCheckDepositBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMobileCheckDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and attaching
    // is done by hand below. Callers passing true must supply a non-null parent.
    View root = inflater.inflate(R.layout.layout_mobile_check_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMobileCheckDepositBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if guideline and button resolve but check_images_layout does not, id still holds
    // check_images_layout at the break, and the message names that resource.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.check_images_layout;
      View checkPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (checkPlaceholder == null) {
        break missingId;
      }
      // Called only after the child is found. Its own missing-view exception propagates unchanged
      // out of this bind.
      LayoutMobileCheckDepositCheckPlaceholderBinding bindingCheckPlaceholder = LayoutMobileCheckDepositCheckPlaceholderBinding.bind(checkPlaceholder);

      id = R.id.check_deposit_amount_error;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.check_deposit_amount_input;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.check_deposit_remaining_text;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.check_deposit_amount_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.check_deposit_header;
      View contributionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (contributionsHeader == null) {
        break missingId;
      }
      ContributionsHeaderLayoutBinding bindingContributionsHeader = ContributionsHeaderLayoutBinding.bind(contributionsHeader);

      id = R.id.check_deposit_instructions;
      AppCompatTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Another root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new LayoutMobileCheckDepositBinding((ConstraintLayout) rootView, button,
          bindingCheckPlaceholder, bindingContributionsHeader, firstLabel, guideline,
          inputField, inputLayout, secondLabel, thirdLabel);
    }
    // getResourceName turns the saved id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
