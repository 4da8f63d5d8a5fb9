/*
 * Connects the views of the date-of-service layout to typed final fields, so callers reach them
 * without repeated lookups. inflate builds R.layout.fragment_reimbursement_date_of_service, may
 * add it to a parent, and then passes the root to bind. bind looks up fourteen child views by id
 * in a fixed order and wraps the included header in its own ReimbursementHeaderLayoutBinding. Only
 * after all of that does it call the private constructor, so an instance exists only when every
 * view was found. The first missing view stops binding with a NullPointerException that names that
 * view's resource.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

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

public final class FragmentReimbursementDateOfServiceBinding implements ViewBinding {
  /**
   * The layout's root, exposed only through getRoot. bind fills it by casting the view it receives
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * Bound from R.id.start_date_done_button. Field names here differ from their ids, so check bind
   * before renaming either side.
   */
  @NonNull
  public final Button firstButton;

  /**
   * Bound from R.id.end_date_done_button.
   */
  @NonNull
  public final Button secondButton;

  /**
   * Bound from the generic R.id.button. It is the only MaterialButton among these fields.
   */
  @NonNull
  public final MaterialButton thirdButton;

  /**
   * Bound from R.id.start_date_picker. endDatePicker comes from R.id.end_date_picker.
   */
  @NonNull
  public final DatePicker startDatePicker;

  @NonNull
  public final DatePicker endDatePicker;

  /**
   * Bound from R.id.start_date_input. secondInput comes from R.id.end_date_input.
   */
  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  /**
   * A nested binding rather than a view, built from the view found at
   * R.id.include_top_menu_header. The header's own children are reached through it.
   */
  @NonNull
  public final ReimbursementHeaderLayoutBinding headerLayout;

  /**
   * Bound from R.id.date_of_service_content.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Bound from R.id.start_date_input_layout. secondInputLayout comes from
   * R.id.end_date_input_layout.
   */
  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputLayout secondInputLayout;

  /**
   * Bound from R.id.start_date_label. secondLabel comes from R.id.end_date_label.
   */
  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView secondLabel;

  private FragmentReimbursementDateOfServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull MaterialButton thirdButton,
      @NonNull DatePicker startDatePicker, @NonNull DatePicker endDatePicker,
      @NonNull TextInputEditText firstInput, @NonNull TextInputEditText secondInput,
      @NonNull ReimbursementHeaderLayoutBinding headerLayout, @NonNull LinearLayout contentLayout,
      @NonNull TextInputLayout firstInputLayout, @NonNull TextInputLayout secondInputLayout,
      @NonNull AppCompatTextView firstLabel, @NonNull AppCompatTextView secondLabel) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.startDatePicker = startDatePicker;
    this.endDatePicker = endDatePicker;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  /**
   * Returns the same root object that was handed to bind; no new lookup is done.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   * When it is false, parent may be null.
   */
  @NonNull
  public static FragmentReimbursementDateOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // supplies layout params. With true, the inflater would return the parent instead, and bind
    // would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_reimbursement_date_of_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the result refers to the inflated root whichever way
    // attachToParent is set.
    return bind(root);
  }

  /**
   * Either all fourteen children are found and wrapped, or nothing is returned and a
   * NullPointerException is thrown.
   */
  @NonNull
  public static FragmentReimbursementDateOfServiceBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report that view's id.
    int id;
    // Each step sets id before its lookup, so at a break id still holds the failing id. For
    // example, if guideline and both done buttons are found but R.id.button is not, the message
    // names R.id.button's resource.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.start_date_done_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.end_date_done_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.start_date_picker;
      DatePicker startDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (startDatePicker == null) {
        break missingId;
      }

      id = R.id.end_date_picker;
      DatePicker endDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (endDatePicker == null) {
        break missingId;
      }

      id = R.id.start_date_input;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.end_date_input;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.include_top_menu_header;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The include is checked as a plain View first and then passed as the root to
      // ReimbursementHeaderLayoutBinding.bind. Anything that call throws propagates directly and
      // does not go through the labeled block.
      ReimbursementHeaderLayoutBinding binding_headerLayout = ReimbursementHeaderLayoutBinding.bind(headerLayout);

      id = R.id.date_of_service_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.start_date_input_layout;
      TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = R.id.end_date_input_layout;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = R.id.start_date_label;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.end_date_label;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the view
      // given to bind is not a ConstraintLayout.
      return new FragmentReimbursementDateOfServiceBinding((ConstraintLayout) rootView,
          guideline, firstButton, secondButton, thirdButton, startDatePicker, endDatePicker,
          firstInput, secondInput, binding_headerLayout, contentLayout, firstInputLayout,
          secondInputLayout, firstLabel, secondLabel);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
