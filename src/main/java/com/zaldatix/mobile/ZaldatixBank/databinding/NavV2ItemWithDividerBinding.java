/*
 * Binds one navigation row: a LinearLayout root holding an image, a LinearLayoutCompat container
 * and a name label. The section bindings call bind on each such row they find, so an error raised
 * here surfaces from their bind calls too. bind checks the three children in order and throws a
 * NullPointerException naming the first id absent.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NavV2ItemWithDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object that getRoot returns, as bind casts the root into both.
   */
  @NonNull
  public final LinearLayout cardItemContentLayout;

  @NonNull
  public final ImageView cardItemImg;

  /**
   * The one child the divider-less row binding lacks; both look up the image and label under the
   * same ids.
   */
  @NonNull
  public final LinearLayoutCompat tvTopContainer;

  @NonNull
  public final TextView tvNameLabel;

  private NavV2ItemWithDividerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardItemContentLayout, @NonNull ImageView cardItemImg,
      @NonNull LinearLayoutCompat tvTopContainer, @NonNull TextView tvNameLabel) {
    this.rootView = rootView;
    this.cardItemContentLayout = cardItemContentLayout;
    this.cardItemImg = cardItemImg;
    this.tvTopContainer = tvTopContainer;
    this.tvNameLabel = tvNameLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavV2ItemWithDividerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view error.
      LinearLayout cardItemContentLayout = (LinearLayout) rootView;

      id = 2131362700;
      ImageView cardItemImg = ViewBindings.findChildViewById(rootView, id);
      if (cardItemImg == null) {
        break missingId;
      }

      id = 2131362701;
      LinearLayoutCompat tvTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvTopContainer == null) {
        break missingId;
      }

      id = 2131362705;
      TextView tvNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLabel == null) {
        break missingId;
      }

      return new NavV2ItemWithDividerBinding((LinearLayout) rootView, cardItemContentLayout,
          cardItemImg, tvTopContainer, tvNameLabel);
    }
    // Example: a row missing only its label leaves id at 2131362705, and that id's name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
