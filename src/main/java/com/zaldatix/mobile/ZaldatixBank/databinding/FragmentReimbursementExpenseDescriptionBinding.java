/*
 * Binds the expense-description layout's header, button and text-input views to typed final
 * fields. inflate builds R.layout.fragment_reimbursement_expense_description and hands the root to
 * bind. bind finds the four children in a fixed order, wrapping the header view in a
 * ReimbursementHeaderLayoutBinding. It builds the binding only when all of them exist and
 * otherwise throws naming the first missing id.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentReimbursementExpenseDescriptionBinding implements ViewBinding {
  /**
   * The RelativeLayout root, set from the view passed to bind and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built from R.id.header, unlike the other reimbursement bindings, which use
   * R.id.include_top_menu_header.
   */
  @NonNull
  public final ReimbursementHeaderLayoutBinding headerLayout;

  @NonNull
  public final MaterialButton button;

  /**
   * Bound from R.id.input_edit_text. inputLayout comes from R.id.input_layout.
   */
  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  private FragmentReimbursementExpenseDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ReimbursementHeaderLayoutBinding headerLayout,
      @NonNull MaterialButton button, @NonNull TextInputEditText input,
      @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.button = button;
    this.input = input;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReimbursementExpenseDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root; otherwise bind
    // would see the parent.
    View root = inflater.inflate(R.layout.fragment_reimbursement_expense_description, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReimbursementExpenseDescriptionBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report that view's id.
    int id;
    // The header is looked up first, so a layout missing both the header and the button reports
    // R.id.header.
    missingId: {
      id = R.id.header;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Passes the found include to the nested binding's bind; its failures propagate straight out
      // of this method.
      ReimbursementHeaderLayoutBinding binding_headerLayout = ReimbursementHeaderLayoutBinding.bind(headerLayout);

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.input_edit_text;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // Reached only if all four lookups succeed. The cast fails with ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentReimbursementExpenseDescriptionBinding((RelativeLayout) rootView,
          binding_headerLayout, button, input, inputLayout);
    }
    // The resource name of the failing id makes the NullPointerException message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
