package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.zaldatix.mobile.ZaldatixBank.R;

/**
 * Binds the fragment_loki_sv_zaldatix_card layout: the card digits field, its help link, the
 * mismatch message and the submit bar.
 */
public final class FragmentLokiSvZaldatixCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout tlCardNumber;

  @NonNull
  public final TextInputEditText etCardNumber;

  @NonNull
  public final AppCompatTextView firstTextView;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final AppCompatTextView secondTextView;

  @NonNull
  public final LayoutLokiSubmitButtonBinding buttonBinding;

  private FragmentLokiSvZaldatixCardBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout tlCardNumber, @NonNull TextInputEditText etCardNumber, @NonNull AppCompatTextView firstTextView, @NonNull LinearLayout layoutContainer, @NonNull AppCompatTextView secondTextView, @NonNull LayoutLokiSubmitButtonBinding buttonBinding) {
    this.rootView = rootView;
    this.tlCardNumber = tlCardNumber;
    this.etCardNumber = etCardNumber;
    this.firstTextView = firstTextView;
    this.layoutContainer = layoutContainer;
    this.secondTextView = secondTextView;
    this.buttonBinding = buttonBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLokiSvZaldatixCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLokiSvZaldatixCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_loki_sv_zaldatix_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLokiSvZaldatixCardBinding bind(@NonNull View rootView) {
    // The first view found missing stops binding, and its id names it in the error.
    int id;
    missingId: {
      id = R.id.tlCardNumber;
      TextInputLayout tlCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tlCardNumber == null) {
        break missingId;
      }

      id = R.id.etCardNumber;
      TextInputEditText etCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.firstTextView;
      AppCompatTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.secondTextView;
      AppCompatTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.buttonBinding;
      View buttonBinding = ViewBindings.findChildViewById(rootView, id);
      if (buttonBinding == null) {
        break missingId;
      }
      LayoutLokiSubmitButtonBinding bindingButtonBinding = LayoutLokiSubmitButtonBinding.bind(buttonBinding);

      return new FragmentLokiSvZaldatixCardBinding((LinearLayout) rootView, tlCardNumber, etCardNumber, firstTextView, layoutContainer, secondTextView, bindingButtonBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
