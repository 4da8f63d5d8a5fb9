/*
 * Holds typed references to the views of the fragment_loki_sec_verification_step1 layout. inflate
 * builds the view tree and passes it to bind. bind checks each required id in a fixed order, wraps
 * the header and bottomButton views in their own nested bindings, and calls the private
 * constructor. A missing view makes bind throw before any instance exists.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentLokiSecVerificationStep1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * header and bottomButton are nested bindings, so their inner views are reached through them
   * rather than through this class.
   */
  @NonNull
  public final ReimbursementHeaderLayoutBinding header;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutReimbursementBottomButtonBinding bottomButton;

  private FragmentLokiSecVerificationStep1Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ReimbursementHeaderLayoutBinding header,
      @NonNull LinearLayoutCompat linearLayout, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView recyclerView, @NonNull LayoutReimbursementBottomButtonBinding bottomButton) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.header = header;
    this.linearLayout = linearLayout;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.bottomButton = bottomButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it. With false,
   * parent only supplies layout params during inflation.
   */
  @NonNull
  public static FragmentLokiSecVerificationStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_loki_sec_verification_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks ids up in the order guideline, header, linearLayout, scrollView, recyclerView,
   * bottomButton, and stops at the first null. For example, if both scrollView and recyclerView
   * were absent, only scrollView would be reported.
   */
  @NonNull
  public static FragmentLokiSecVerificationStep1Binding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the last view looked up as missing.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built only after header was found. The nested bind resolves the header's own children.
      ReimbursementHeaderLayoutBinding bindingHeader = ReimbursementHeaderLayoutBinding.bind(header);

      id = R.id.linearLayout;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.bottomButton;
      View bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }
      LayoutReimbursementBottomButtonBinding bindingBottomButton = LayoutReimbursementBottomButtonBinding.bind(bottomButton);

      // The cast requires the layout root to be a ConstraintLayout. Any other root type fails here
      // with a ClassCastException.
      return new FragmentLokiSecVerificationStep1Binding((ConstraintLayout) rootView, guideline,
          bindingHeader, linearLayout, scrollView, recyclerView, bindingBottomButton);
    }
    // getResourceName gives the failing id's package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
