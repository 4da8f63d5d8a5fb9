package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldatix.mobile.ZaldatixBank.R;

/**
 * Binds the fragment_loki_sec_verification_step1 layout: the header, the list of verification
 * routes and the continue bar. All fields are non-null once bind returns.
 */
public final class FragmentLokiSecVerificationStep1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutLokiHeaderBinding header;

  @NonNull
  public final RecyclerView authTypeRecyclerView;

  @NonNull
  public final LayoutLokiContinueButtonBinding footer;

  private FragmentLokiSecVerificationStep1Binding(@NonNull LinearLayout rootView, @NonNull LayoutLokiHeaderBinding header, @NonNull RecyclerView authTypeRecyclerView, @NonNull LayoutLokiContinueButtonBinding footer) {
    this.rootView = rootView;
    this.header = header;
    this.authTypeRecyclerView = authTypeRecyclerView;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLokiSecVerificationStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLokiSecVerificationStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_loki_sec_verification_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLokiSecVerificationStep1Binding bind(@NonNull View rootView) {
    // The first view found missing stops binding, and its id names it in the error.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutLokiHeaderBinding bindingHeader = LayoutLokiHeaderBinding.bind(header);

      id = R.id.authTypeRecyclerView;
      RecyclerView authTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (authTypeRecyclerView == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      LayoutLokiContinueButtonBinding bindingFooter = LayoutLokiContinueButtonBinding.bind(footer);

      return new FragmentLokiSecVerificationStep1Binding((LinearLayout) rootView, bindingHeader, authTypeRecyclerView, bindingFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
