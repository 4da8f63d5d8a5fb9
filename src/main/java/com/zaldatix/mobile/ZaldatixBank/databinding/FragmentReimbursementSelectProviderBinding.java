/*
 * Binds the provider-selection layout's views to typed final fields for its callers. inflate
 * builds R.layout.fragment_reimbursement_select_provider, optionally adds it to a parent, and
 * passes the root to bind. bind looks up seven children in order and wraps the included header in
 * a ReimbursementHeaderLayoutBinding. It builds an instance only if every lookup succeeds;
 * otherwise it throws a NullPointerException naming the first id not found. The result fixes the
 * mapping from layout ids to fields for the lifetime of the binding.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public final class FragmentReimbursementSelectProviderBinding implements ViewBinding {
  /**
   * The ConstraintLayout root produced by the cast in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * Bound from R.id.add_new_button. secondButton comes from the generic R.id.button.
   */
  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  /**
   * A nested binding over the view at R.id.include_top_menu_header rather than a view itself.
   */
  @NonNull
  public final ReimbursementHeaderLayoutBinding headerLayout;

  /**
   * Bound from R.id.selection_list_container.
   */
  @NonNull
  public final LinearLayoutCompat listContainer;

  /**
   * Bound from R.id.payees_list. This binding only holds the list and sets up no adapter.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from R.id.provider_list_label, the last id checked in bind.
   */
  @NonNull
  public final TextView label;

  /**
   * Private, so bind is the only path to an instance, guaranteeing that every stored field is
   * non-null.
   */
  private FragmentReimbursementSelectProviderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull ReimbursementHeaderLayoutBinding headerLayout,
      @NonNull LinearLayoutCompat listContainer, @NonNull RecyclerView recyclerView,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.headerLayout = headerLayout;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReimbursementSelectProviderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the result as the layout root instead of the parent, which is
    // what bind expects to search and cast.
    View root = inflater.inflate(R.layout.fragment_reimbursement_select_provider, parent, false);
    // Attaching needs a non-null parent because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReimbursementSelectProviderBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report that view's id.
    int id;
    // Ids are checked in the listed order, and id always holds the one being tried. If
    // R.id.payees_list and R.id.provider_list_label are both missing, the message names
    // payees_list.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.add_new_button;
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
      // Runs only after the include view is confirmed non-null. Errors from the nested bind
      // propagate directly.
      ReimbursementHeaderLayoutBinding binding_headerLayout = ReimbursementHeaderLayoutBinding.bind(headerLayout);

      id = R.id.selection_list_container;
      LinearLayoutCompat listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.payees_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.provider_list_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Only reached with all seven views found. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentReimbursementSelectProviderBinding((ConstraintLayout) rootView,
          guideline, firstButton, secondButton, binding_headerLayout, listContainer, recyclerView,
          label);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
