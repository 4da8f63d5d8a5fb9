package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.zaldatix.mobile.ZaldatixBank.R;

/**
 * Binds the views of the fragment_get_otp layout. The root CoordinatorLayout is also exposed as
 * coordinatorLayout, the anchor of the step's snackbars.
 */
public final class FragmentGetOtpBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final TextInputLayout otpTl1;

  @NonNull
  public final TextInputLayout otpTl2;

  @NonNull
  public final TextInputLayout otpTl3;

  @NonNull
  public final TextInputLayout otpTl4;

  @NonNull
  public final TextInputLayout otpTl5;

  @NonNull
  public final TextInputLayout otpTl6;

  @NonNull
  public final TextInputEditText otpEditText1;

  @NonNull
  public final TextInputEditText otpEditText2;

  @NonNull
  public final TextInputEditText otpEditText3;

  @NonNull
  public final TextInputEditText otpEditText4;

  @NonNull
  public final TextInputEditText otpEditText5;

  @NonNull
  public final TextInputEditText otpEditText6;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final MaterialButton resendButton;

  @NonNull
  public final LayoutLokiVerifyButtonBinding verifyLayout;

  private FragmentGetOtpBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView headerText, @NonNull TextView instructionText, @NonNull TextInputLayout otpTl1, @NonNull TextInputLayout otpTl2, @NonNull TextInputLayout otpTl3, @NonNull TextInputLayout otpTl4, @NonNull TextInputLayout otpTl5, @NonNull TextInputLayout otpTl6, @NonNull TextInputEditText otpEditText1, @NonNull TextInputEditText otpEditText2, @NonNull TextInputEditText otpEditText3, @NonNull TextInputEditText otpEditText4, @NonNull TextInputEditText otpEditText5, @NonNull TextInputEditText otpEditText6, @NonNull LinearLayout errorContainer, @NonNull TextView errorText, @NonNull MaterialButton resendButton, @NonNull LayoutLokiVerifyButtonBinding verifyLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.headerText = headerText;
    this.instructionText = instructionText;
    this.otpTl1 = otpTl1;
    this.otpTl2 = otpTl2;
    this.otpTl3 = otpTl3;
    this.otpTl4 = otpTl4;
    this.otpTl5 = otpTl5;
    this.otpTl6 = otpTl6;
    this.otpEditText1 = otpEditText1;
    this.otpEditText2 = otpEditText2;
    this.otpEditText3 = otpEditText3;
    this.otpEditText4 = otpEditText4;
    this.otpEditText5 = otpEditText5;
    this.otpEditText6 = otpEditText6;
    this.errorContainer = errorContainer;
    this.errorText = errorText;
    this.resendButton = resendButton;
    this.verifyLayout = verifyLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGetOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_get_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetOtpBinding bind(@NonNull View rootView) {
    // The first view found missing stops binding, and its id names it in the error.
    int id;
    missingId: {
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.instructionText;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.otpTl1;
      TextInputLayout otpTl1 = ViewBindings.findChildViewById(rootView, id);
      if (otpTl1 == null) {
        break missingId;
      }

      id = R.id.otpTl2;
      TextInputLayout otpTl2 = ViewBindings.findChildViewById(rootView, id);
      if (otpTl2 == null) {
        break missingId;
      }

      id = R.id.otpTl3;
      TextInputLayout otpTl3 = ViewBindings.findChildViewById(rootView, id);
      if (otpTl3 == null) {
        break missingId;
      }

      id = R.id.otpTl4;
      TextInputLayout otpTl4 = ViewBindings.findChildViewById(rootView, id);
      if (otpTl4 == null) {
        break missingId;
      }

      id = R.id.otpTl5;
      TextInputLayout otpTl5 = ViewBindings.findChildViewById(rootView, id);
      if (otpTl5 == null) {
        break missingId;
      }

      id = R.id.otpTl6;
      TextInputLayout otpTl6 = ViewBindings.findChildViewById(rootView, id);
      if (otpTl6 == null) {
        break missingId;
      }

      id = R.id.otpEditText1;
      TextInputEditText otpEditText1 = ViewBindings.findChildViewById(rootView, id);
      if (otpEditText1 == null) {
        break missingId;
      }

      id = R.id.otpEditText2;
      TextInputEditText otpEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (otpEditText2 == null) {
        break missingId;
      }

      id = R.id.otpEditText3;
      TextInputEditText otpEditText3 = ViewBindings.findChildViewById(rootView, id);
      if (otpEditText3 == null) {
        break missingId;
      }

      id = R.id.otpEditText4;
      TextInputEditText otpEditText4 = ViewBindings.findChildViewById(rootView, id);
      if (otpEditText4 == null) {
        break missingId;
      }

      id = R.id.otpEditText5;
      TextInputEditText otpEditText5 = ViewBindings.findChildViewById(rootView, id);
      if (otpEditText5 == null) {
        break missingId;
      }

      id = R.id.otpEditText6;
      TextInputEditText otpEditText6 = ViewBindings.findChildViewById(rootView, id);
      if (otpEditText6 == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.resendButton;
      MaterialButton resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.verifyLayout;
      View verifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyLayout == null) {
        break missingId;
      }
      LayoutLokiVerifyButtonBinding bindingVerifyLayout = LayoutLokiVerifyButtonBinding.bind(verifyLayout);

      return new FragmentGetOtpBinding((CoordinatorLayout) rootView, coordinatorLayout, headerText, instructionText, otpTl1, otpTl2, otpTl3, otpTl4, otpTl5, otpTl6, otpEditText1, otpEditText2, otpEditText3, otpEditText4, otpEditText5, otpEditText6, errorContainer, errorText, resendButton, bindingVerifyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
