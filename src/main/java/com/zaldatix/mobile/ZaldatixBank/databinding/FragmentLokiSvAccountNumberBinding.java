package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.zaldatix.mobile.ZaldatixBank.R;

/**
 * Binds the fragment_loki_sv_account_number layout: the account number field, its help link, the
 * mismatch banner and the continue bar.
 */
public final class FragmentLokiSvAccountNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout tlAccountNumber;

  @NonNull
  public final TextInputEditText etAccountNumber;

  @NonNull
  public final TextView accountNumberHelp;

  @NonNull
  public final LinearLayout errorBanner;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final LayoutLokiPrimaryButtonBinding buttonLayout;

  private FragmentLokiSvAccountNumberBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout tlAccountNumber, @NonNull TextInputEditText etAccountNumber, @NonNull TextView accountNumberHelp, @NonNull LinearLayout errorBanner, @NonNull TextView tvErrorMessage, @NonNull LayoutLokiPrimaryButtonBinding buttonLayout) {
    this.rootView = rootView;
    this.tlAccountNumber = tlAccountNumber;
    this.etAccountNumber = etAccountNumber;
    this.accountNumberHelp = accountNumberHelp;
    this.errorBanner = errorBanner;
    this.tvErrorMessage = tvErrorMessage;
    this.buttonLayout = buttonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLokiSvAccountNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLokiSvAccountNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_loki_sv_account_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLokiSvAccountNumberBinding bind(@NonNull View rootView) {
    // The first view found missing stops binding, and its id names it in the error.
    int id;
    missingId: {
      id = R.id.tlAccountNumber;
      TextInputLayout tlAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tlAccountNumber == null) {
        break missingId;
      }

      id = R.id.etAccountNumber;
      TextInputEditText etAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumber == null) {
        break missingId;
      }

      id = R.id.accountNumberHelp;
      TextView accountNumberHelp = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberHelp == null) {
        break missingId;
      }

      id = R.id.errorBanner;
      LinearLayout errorBanner = ViewBindings.findChildViewById(rootView, id);
      if (errorBanner == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      View buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }
      LayoutLokiPrimaryButtonBinding bindingButtonLayout = LayoutLokiPrimaryButtonBinding.bind(buttonLayout);

      return new FragmentLokiSvAccountNumberBinding((LinearLayout) rootView, tlAccountNumber, etAccountNumber, accountNumberHelp, errorBanner, tvErrorMessage, bindingButtonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
