/*
 * Holds typed references to the views of the fragment_loki_sv_account_number layout, including the
 * account number input and its TextInputLayout. inflate creates the tree and passes it to bind.
 * bind looks up every required id in a fixed order, wraps the header and bottomButton views in
 * nested bindings, and passes all of them to the private constructor. The fields are final and set
 * once, and a missing view makes bind throw before any instance exists.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentLokiSvAccountNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final LinearLayout formLayout;

  /**
   * Looked up by its own id, independently of accountNumberLayout, which bind checks last.
   */
  @NonNull
  public final TextInputEditText accountNumberInput;

  @NonNull
  public final ReimbursementHeaderLayoutBinding header;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LayoutReimbursementBottomButtonBinding bottomButton;

  @NonNull
  public final TextInputLayout accountNumberLayout;

  /**
   * Stores its arguments without checks, since bind passes only views that were found.
   */
  private FragmentLokiSvAccountNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatTextView labelText,
      @NonNull AppCompatTextView captionText, @NonNull LinearLayout formLayout,
      @NonNull TextInputEditText accountNumberInput, @NonNull ReimbursementHeaderLayoutBinding header,
      @NonNull NestedScrollView scrollView, @NonNull LayoutReimbursementBottomButtonBinding bottomButton,
      @NonNull TextInputLayout accountNumberLayout) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.labelText = labelText;
    this.captionText = captionText;
    this.formLayout = formLayout;
    this.accountNumberInput = accountNumberInput;
    this.header = header;
    this.scrollView = scrollView;
    this.bottomButton = bottomButton;
    this.accountNumberLayout = accountNumberLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent for addView. parent is always passed to inflate,
   * so the root gets its layout params from it.
   */
  @NonNull
  public static FragmentLokiSvAccountNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_loki_sv_account_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order guideline, labelText, captionText, formLayout, accountNumberInput,
   * header, scrollView, bottomButton, accountNumberLayout. For example, if accountNumberInput is
   * absent, the remaining four are never looked up and the exception names accountNumberInput.
   */
  @NonNull
  public static FragmentLokiSvAccountNumberBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the last view looked up as missing.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.captionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.formLayout;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.accountNumberInput;
      TextInputEditText accountNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberInput == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Created only once header is non-null. The nested bind resolves the header's inner views.
      ReimbursementHeaderLayoutBinding bindingHeader = ReimbursementHeaderLayoutBinding.bind(header);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.bottomButton;
      View bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }
      // Follows the same pattern as header, for the bottomButton view.
      LayoutReimbursementBottomButtonBinding bindingBottomButton = LayoutReimbursementBottomButtonBinding.bind(bottomButton);

      id = R.id.accountNumberLayout;
      TextInputLayout accountNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here with a
      // ClassCastException.
      return new FragmentLokiSvAccountNumberBinding((ConstraintLayout) rootView, guideline,
          labelText, captionText, formLayout, accountNumberInput, bindingHeader, scrollView,
          bindingBottomButton, accountNumberLayout);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means that every public field is non-null in any instance that bind does
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
