/*
 * Binds the views of the fragment_choose_phone_number layout into typed fields. inflate builds the
 * tree, and bind looks up eight required children by id in a fixed order, wrapping the two
 * included layouts, header and bottom_buttons, in their own binding classes. The root must be a
 * ConstraintLayout, which getRoot returns. The first child that is not found stops the lookups and
 * raises a NullPointerException naming its resource id. Only the three-argument inflate is
 * declared, so callers always supply a parent argument and the attach flag.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentChoosePhoneNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Binding for the included bottom_buttons view, created by
   * LayoutReimbursementBottomButtonBinding.bind.
   */
  @NonNull
  public final LayoutReimbursementBottomButtonBinding bottomButtons;

  /**
   * Binding for the included header view, created by ReimbursementHeaderLayoutBinding.bind.
   */
  @NonNull
  public final ReimbursementHeaderLayoutBinding header;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatSpinner spinner;

  /**
   * Arguments arrive in lookup order rather than field order; each is stored in the field for the
   * same view.
   */
  private FragmentChoosePhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatSpinner spinner,
      @NonNull ReimbursementHeaderLayoutBinding header, @NonNull NestedScrollView scrollView,
      @NonNull LayoutReimbursementBottomButtonBinding bottomButtons,
      @NonNull AppCompatTextView labelText, @NonNull TextInputLayout inputLayout,
      @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.inputLayout = inputLayout;
    this.scrollView = scrollView;
    this.bottomButtons = bottomButtons;
    this.header = header;
    this.guideline = guideline;
    this.footerText = footerText;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoosePhoneNumberBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is updated before each lookup, so when a break jumps out it still holds the failing id;
    // for example, if the spinner is absent, the message names the spinner id and no later view is
    // looked up.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, R.id.spinner);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }
      // Wrapping happens right after the header is found, so an error from the header's own bind
      // surfaces before scrollView and the later children are checked.
      ReimbursementHeaderLayoutBinding headerBinding = ReimbursementHeaderLayoutBinding.bind(header);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.bottom_buttons;
      View bottomButtons = ViewBindings.findChildViewById(rootView, R.id.bottom_buttons);
      if (bottomButtons == null) {
        break missingId;
      }
      // As with the header, the include is wrapped at once, so errors from its own bind come
      // before the text views are checked.
      LayoutReimbursementBottomButtonBinding bottomButtonsBinding = LayoutReimbursementBottomButtonBinding.bind(bottomButtons);

      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, R.id.labelText);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, R.id.inputLayout);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.footerText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
      if (footerText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root is another view type,
      // even when every child was found.
      return new FragmentChoosePhoneNumberBinding((ConstraintLayout) rootView, guideline, spinner,
          headerBinding, scrollView, bottomButtonsBinding, labelText, inputLayout, footerText);
    }
    // Converts the failing numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentChoosePhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only when attachToParent is true; in that
    // case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_choose_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
