/*
 * Binds a header layout rooted at a RelativeLayout, exposing two MaterialButtons, a title TextView
 * and the root itself as containerLayout. bind looks each child up by id in a fixed order, builds
 * the binding only when all are found, and otherwise throws a NullPointerException naming the
 * first missing id.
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

public final class ContributionsHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  /**
   * Same object as rootView, since bind fills both fields from one cast of the root view.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView titleView;

  private ContributionsHeaderLayoutBinding(@NonNull final RelativeLayout rootView,
      @NonNull final MaterialButton firstButton, @NonNull final MaterialButton secondButton,
      @NonNull final RelativeLayout containerLayout, @NonNull final TextView titleView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.containerLayout = containerLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContributionsHeaderLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // A break from this labeled block skips the return and falls to the error path below, with id
    // still naming the failed lookup.
    missingId: {
      id = R.id.contribution_header_back_button;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.contribution_header_close_button;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; any other root type fails this cast with a
      // ClassCastException.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ContributionsHeaderLayoutBinding((RelativeLayout) rootView, firstButton,
          secondButton, containerLayout, titleView);
    }
    // Reached only through a break, so id is the unresolved child; getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
