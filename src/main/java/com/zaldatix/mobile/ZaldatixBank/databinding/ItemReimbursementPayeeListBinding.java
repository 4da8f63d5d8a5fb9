/*
 * Binds a reimbursement payee row, holding a selection icon, a text container and three text views
 * under a LinearLayout root. inflate creates the row and always hands its root to bind. bind looks
 * up the five children by id, one after another, and only then calls the private constructor, so
 * every public field is non-null once an instance exists. A missing child ends binding with a
 * NullPointerException naming the resource that could not be found.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class ItemReimbursementPayeeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  private ItemReimbursementPayeeListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull LinearLayout layout, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextView tertiaryText) {
    this.rootView = rootView;
    this.icon = icon;
    this.layout = layout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReimbursementPayeeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false keeps the parent's layout parameters but returns the
    // row itself; the later addView call fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_reimbursement_payee_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReimbursementPayeeListBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing view below.
    int id;
    // The labelled block tracks the current lookup in id, so breaking out reports exactly the view
    // that was missing; for a row lacking item_text_layout and item_secondary_text, the error
    // names item_text_layout because it is checked first.
    missingId: {
      id = R.id.item_selection_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_text_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.item_primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.item_secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.item_tertiary_text;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // Runs only after every lookup has succeeded; a root that is not a LinearLayout fails here
      // with a ClassCastException.
      return new ItemReimbursementPayeeListBinding((LinearLayout) rootView, icon, layout,
          primaryText, secondaryText, tertiaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
