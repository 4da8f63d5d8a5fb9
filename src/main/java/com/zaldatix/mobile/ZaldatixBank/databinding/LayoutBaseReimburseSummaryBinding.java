/*
 * Binds a reimbursement summary block: a LinearLayout root holding a summary text, an included
 * divider layout, an action button and a title. bind looks up each child by id, wraps the divider
 * in its own LayoutDividerBinding, and only then builds the instance through the private
 * constructor. If a lookup finds nothing, bind throws a NullPointerException with the missing
 * resource's name.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pririmex.R;

public final class LayoutBaseReimburseSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * Holds the nested binding for the included divider, not the divider view itself.
   */
  @NonNull
  public final LayoutDividerBinding divider;

  @NonNull
  public final AppCompatTextView summaryText;

  @NonNull
  public final TextView title;

  private LayoutBaseReimburseSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView summaryText, @NonNull LayoutDividerBinding divider,
      @NonNull MaterialButton actionButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.divider = divider;
    this.summaryText = summaryText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseReimburseSummaryBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing view below.
    int id;
    // Lookups run in a fixed order, so the first absent child decides the message; with
    // description and title both missing, description is reported.
    missingId: {
      id = R.id.description;
      AppCompatTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // Binding the divider only after its null check keeps LayoutDividerBinding.bind from
      // receiving a null view.
      LayoutDividerBinding binding_divider = LayoutDividerBinding.bind(divider);

      id = R.id.edit_icon;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new LayoutBaseReimburseSummaryBinding((LinearLayout) rootView, summaryText,
          binding_divider, actionButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
