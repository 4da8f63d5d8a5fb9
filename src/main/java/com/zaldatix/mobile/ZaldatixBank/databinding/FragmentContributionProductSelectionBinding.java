/*
 * Binds the product selection layout, whose ConstraintLayout root holds a title, a continue
 * button, a RecyclerView and a nested header. bind checks four children in a fixed order and
 * throws a NullPointerException naming the first one absent, so it returns only a fully populated
 * binding. inflate inflates the layout and delegates to bind.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentContributionProductSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final RecyclerView productList;

  /**
   * Wraps the child with id selectionHeader through ContributionsHeaderLayoutBinding.bind rather
   * than holding the raw view.
   */
  @NonNull
  public final ContributionsHeaderLayoutBinding headerBinding;

  private FragmentContributionProductSelectionBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatButton continueButton,
      @NonNull RecyclerView productList, @NonNull ContributionsHeaderLayoutBinding headerBinding) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.continueButton = continueButton;
    this.productList = productList;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentContributionProductSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContributionProductSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The explicit addView below applies attachToParent instead of the inflater, and needs a
    // non-null parent when it is true.
    View root = inflater.inflate(R.layout.fragment_contribution_product_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContributionProductSelectionBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    // Example: if selectionTitle exists but continueButton does not, id holds R.id.continueButton
    // at the break. itemList and selectionHeader are then never searched.
    missingId: {
      id = R.id.selectionTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.continueButton;
      AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.selectionHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ContributionsHeaderLayoutBinding headerBinding = ContributionsHeaderLayoutBinding.bind(header);

      // Requires a ConstraintLayout root; any other root type fails this cast with
      // ClassCastException.
      return new FragmentContributionProductSelectionBinding((ConstraintLayout) rootView, titleText,
          continueButton, productList, headerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
