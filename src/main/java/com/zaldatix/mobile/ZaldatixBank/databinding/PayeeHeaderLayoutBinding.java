/*
 * Binds a header laid out in a RelativeLayout with a back button, a right-hand button and a title.
 * Every id used in bind, not only the title, resolves through the imported com.pririmex.R, so the
 * layout must carry that package's ids for the lookups to succeed. bind casts the root first, then
 * checks the three children in order and throws a NullPointerException naming the first one
 * missing.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pririmex.R;

/**
 * Binding for a header with a title and two MaterialButtons. The title id comes from
 * com.pririmex.R rather than this app's own R.
 */
public final class PayeeHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final MaterialButton backButton;

  /**
   * Bound to the button_close id, so the field name and the layout id differ.
   */
  @NonNull
  public final MaterialButton rightButton;

  @NonNull
  public final TextView titleText;

  private PayeeHeaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull MaterialButton backButton,
      @NonNull MaterialButton rightButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.backButton = backButton;
    this.rightButton = rightButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayeeHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // contentLayout and getRoot share the one root object; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.button_back;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_close;
      MaterialButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PayeeHeaderLayoutBinding((RelativeLayout) rootView, contentLayout,
          backButton, rightButton, titleText);
    }
    // If both buttons exist but the title does not, id holds R.id.title from com.pririmex, and
    // that id's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
