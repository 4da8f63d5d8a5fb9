/*
 * Binds one expense-type list row: a LinearLayout root, reused as container, holding a title
 * TextView and an icon ImageView. inflate builds the row from its layout and passes it to bind,
 * which finds both children by id and throws a NullPointerException naming the first one missing.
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

public final class ExpenseTypeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  private ExpenseTypeListItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout container, @NonNull final TextView titleText,
      @NonNull final ImageView iconImage) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpenseTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the row itself rather than the parent, so bind
    // receives the layout's own root; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.expense_type_list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenseTypeListItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      // The root doubles as the container, so a root that is not a LinearLayout fails here with a
      // ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new ExpenseTypeListItemBinding((LinearLayout) rootView, container, titleText,
          iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
