/*
 * Binds a RelativeLayout header with two MaterialButtons and a title, all looked up through
 * com.pririmex.R. The buttons are exposed under names that differ from their ids:
 * deleteFavouriteImg holds the view found under button_back, and favouriteImg holds the one under
 * button_close. bind casts the root first, and the first id not found ends bind with a
 * NullPointerException that names it.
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
 * Same shape and ids as the payee header binding, including the title id from com.pririmex.R.
 */
public final class ReimbursementHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Whatever the layout puts under button_back must be a MaterialButton, or the cast implied by
   * the assignment in bind fails.
   */
  @NonNull
  public final MaterialButton deleteFavouriteImg;

  @NonNull
  public final MaterialButton favouriteImg;

  @NonNull
  public final TextView title;

  private ReimbursementHeaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull MaterialButton deleteFavouriteImg,
      @NonNull MaterialButton favouriteImg, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.deleteFavouriteImg = deleteFavouriteImg;
    this.favouriteImg = favouriteImg;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReimbursementHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens first, so a root that is not a RelativeLayout fails before any child
      // lookup.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.button_back;
      MaterialButton deleteFavouriteImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteFavouriteImg == null) {
        break missingId;
      }

      id = R.id.button_close;
      MaterialButton favouriteImg = ViewBindings.findChildViewById(rootView, id);
      if (favouriteImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ReimbursementHeaderLayoutBinding((RelativeLayout) rootView, contentLayout,
          deleteFavouriteImg, favouriteImg, title);
    }
    // id holds the failed lookup; with only the title missing, that is R.id.title, and its name is
    // what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
