/*
 * Binds a navigation row with an image and a name label on a LinearLayout root, looked up under
 * the same ids as the divider row but without its container. Each of the section bindings shown
 * uses it for exactly one row. bind throws a NullPointerException naming the first of the two ids
 * it cannot find.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NavV2ItemWithOutDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardItemContentLayout;

  @NonNull
  public final ImageView cardItemImg;

  @NonNull
  public final TextView tvNameLabel;

  private NavV2ItemWithOutDividerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardItemContentLayout, @NonNull ImageView cardItemImg,
      @NonNull TextView tvNameLabel) {
    this.rootView = rootView;
    this.cardItemContentLayout = cardItemContentLayout;
    this.cardItemImg = cardItemImg;
    this.tvNameLabel = tvNameLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavV2ItemWithOutDividerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong class fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout cardItemContentLayout = (LinearLayout) rootView;

      id = 2131362700;
      ImageView cardItemImg = ViewBindings.findChildViewById(rootView, id);
      if (cardItemImg == null) {
        break missingId;
      }

      id = 2131362705;
      TextView tvNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLabel == null) {
        break missingId;
      }

      return new NavV2ItemWithOutDividerBinding((LinearLayout) rootView, cardItemContentLayout,
          cardItemImg, tvNameLabel);
    }
    // id still names the failed lookup: the image id if that view is absent, otherwise the label
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
