/*
 * Gives typed access to the views of the fragment_contribution_tax_year_selection layout: a title,
 * an action button, a list, an included header and a footer text. inflate inflates the layout
 * without attaching it, optionally adds it to the given parent, and passes the root to bind. bind
 * looks up the ids in order and throws a NullPointerException naming the first one it cannot find.
 * If every lookup succeeds, it casts the root to ConstraintLayout and builds the instance.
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

public final class FragmentContributionTaxYearSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatButton actionButton;

  /**
   * Filled from id content_container, which the review screen uses for a NestedScrollView. Here
   * the layout must put a RecyclerView under it, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ContributionsHeaderLayoutBinding header;

  @NonNull
  public final AppCompatTextView footerText;

  private FragmentContributionTaxYearSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatButton actionButton,
      @NonNull RecyclerView itemList, @NonNull ContributionsHeaderLayoutBinding header,
      @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.itemList = itemList;
    this.header = header;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContributionTaxYearSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContributionTaxYearSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that the layout's own root is returned for bind.
    // Attaching, when requested, happens just below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contribution_tax_year_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContributionTaxYearSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    missingId: {
      // The title is looked up under tax_year_title_text, a different id from the review screen's
      // title_text.
      id = R.id.tax_year_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The included header is wrapped in its own binding before the footer lookup runs.
      ContributionsHeaderLayoutBinding binding_header = ContributionsHeaderLayoutBinding.bind(header);

      id = R.id.footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentContributionTaxYearSelectionBinding((ConstraintLayout) rootView, titleText,
          actionButton, itemList, binding_header, footerText);
    }
    // id still holds the id whose lookup returned null, so the message names the first missing
    // view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
