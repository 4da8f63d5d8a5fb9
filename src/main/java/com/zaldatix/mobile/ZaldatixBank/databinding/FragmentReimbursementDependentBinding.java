/*
 * Binds the views of the dependent-selection layout to typed final fields. inflate builds
 * R.layout.fragment_reimbursement_dependent, may attach it to a parent, and passes the root to
 * bind. bind looks up six children in order and turns the included header into a
 * ReimbursementHeaderLayoutBinding. It builds an instance only if all six were found; otherwise it
 * throws a NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentReimbursementDependentBinding implements ViewBinding {
  /**
   * The root view, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * Bound from R.id.add_recipient_button. secondButton comes from the generic R.id.button.
   */
  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  /**
   * Wraps the view at R.id.include_top_menu_header, so header children are reached through this
   * binding.
   */
  @NonNull
  public final ReimbursementHeaderLayoutBinding headerLayout;

  /**
   * Bound from R.id.selection_list_container.
   */
  @NonNull
  public final LinearLayoutCompat listContainer;

  /**
   * Bound from R.id.recipient_list. This class only stores the list and sets up no adapter or
   * layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so only bind constructs instances, and only after every lookup returned non-null.
   */
  private FragmentReimbursementDependentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull ReimbursementHeaderLayoutBinding headerLayout,
      @NonNull LinearLayoutCompat listContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.headerLayout = headerLayout;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReimbursementDependentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching through the inflater would make it
    // return the parent, which bind would then wrongly search and cast.
    View root = inflater.inflate(R.layout.fragment_reimbursement_dependent, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReimbursementDependentBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report that view's id.
    int id;
    // The lookup order decides which id is reported when several views are missing. For example,
    // if both R.id.guideline and R.id.recipient_list are absent, only guideline is named.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.add_recipient_button;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.include_top_menu_header;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Built only after the include's view is confirmed non-null, so the nested bind never
      // receives null.
      ReimbursementHeaderLayoutBinding binding_headerLayout = ReimbursementHeaderLayoutBinding.bind(headerLayout);

      id = R.id.selection_list_container;
      LinearLayoutCompat listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.recipient_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentReimbursementDependentBinding((ConstraintLayout) rootView, guideline,
          firstButton, secondButton, binding_headerLayout, listContainer, recyclerView);
    }
    // Converts the last assigned id, which is the one that failed, into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
