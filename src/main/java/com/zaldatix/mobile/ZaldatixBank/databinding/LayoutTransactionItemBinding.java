/*
 * Binds the layout_transaction_item row: a LinearLayoutCompat root with eight required child
 * views, one of them a nested divider layout that gets its own binding. inflate builds the view
 * tree and hands it to bind. bind looks up each id in a fixed order, stops at the first one not
 * found and throws naming it. Otherwise every field is set and non-null.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class LayoutTransactionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final MaterialButton button;

  /**
   * Nested binding built by LayoutDividerBinding.bind from the view found under R.id.divider.
   */
  @NonNull
  public final LayoutDividerBinding divider;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView descriptionText;

  private LayoutTransactionItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat container, @NonNull MaterialButton button,
      @NonNull LayoutDividerBinding divider, @NonNull MaterialButton actionButton,
      @NonNull LinearLayout detailsLayout, @NonNull TextView amountText,
      @NonNull TextView dateText, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.container = container;
    this.button = button;
    this.divider = divider;
    this.actionButton = actionButton;
    this.detailsLayout = detailsLayout;
    this.amountText = amountText;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that bind always runs on the new row. When
    // attachToParent is true, the row is added by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_transaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransactionItemBinding bind(@NonNull View rootView) {
    // Lookup order: transaction_item_actions, transaction_item_button, divider,
    // transaction_item_action_button, transaction_item_details, transaction_item_amount,
    // transaction_item_date, transaction_item_description. If both the button and the date are
    // absent, only the button's id is reported, since the search stops at the first gap.
    int id;
    missingId: {
      // The container field comes from transaction_item_actions, a child of the root. This differs
      // from the bottom-button binding, where container is the root itself.
      id = R.id.transaction_item_actions;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.transaction_item_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.divider;
      // Found as a plain View and wrapped by LayoutDividerBinding.bind only after the null check,
      // so that call never receives null.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      LayoutDividerBinding binding_divider = LayoutDividerBinding.bind(divider);

      id = R.id.transaction_item_action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.transaction_item_details;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.transaction_item_amount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.transaction_item_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.transaction_item_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      return new LayoutTransactionItemBinding((LinearLayoutCompat) rootView, container, button,
          binding_divider, actionButton, detailsLayout, amountText, dateText, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
