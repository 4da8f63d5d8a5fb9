package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldatix.mobile.ZaldatixBank.R;

/**
 * Binds the fragment_choose_phone_number layout: the channel message, the phone spinner, the
 * customer care link and the next bar.
 */
public final class FragmentChoosePhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChannelMessage;

  @NonNull
  public final AppCompatSpinner phoneSpinner;

  @NonNull
  public final TextView tvDifferentPhoneNumber;

  @NonNull
  public final LayoutLokiPrimaryButtonBinding buttonLayout;

  private FragmentChoosePhoneNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChannelMessage, @NonNull AppCompatSpinner phoneSpinner, @NonNull TextView tvDifferentPhoneNumber, @NonNull LayoutLokiPrimaryButtonBinding buttonLayout) {
    this.rootView = rootView;
    this.tvChannelMessage = tvChannelMessage;
    this.phoneSpinner = phoneSpinner;
    this.tvDifferentPhoneNumber = tvDifferentPhoneNumber;
    this.buttonLayout = buttonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoosePhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChoosePhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChoosePhoneNumberBinding bind(@NonNull View rootView) {
    // The first view found missing stops binding, and its id names it in the error.
    int id;
    missingId: {
      id = R.id.tvChannelMessage;
      TextView tvChannelMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelMessage == null) {
        break missingId;
      }

      id = R.id.phoneSpinner;
      AppCompatSpinner phoneSpinner = ViewBindings.findChildViewById(rootView, id);
      if (phoneSpinner == null) {
        break missingId;
      }

      id = R.id.tvDifferentPhoneNumber;
      TextView tvDifferentPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDifferentPhoneNumber == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      View buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }
      LayoutLokiPrimaryButtonBinding bindingButtonLayout = LayoutLokiPrimaryButtonBinding.bind(buttonLayout);

      return new FragmentChoosePhoneNumberBinding((LinearLayout) rootView, tvChannelMessage, phoneSpinner, tvDifferentPhoneNumber, bindingButtonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
