/*
 * Binds an option row: a LinearLayout root, also used as container, with an icon image and an
 * AppCompatTextView title. inflate inflates the layout from a numeric resource id, attaches it by
 * hand when asked, and passes the root to bind. bind resolves the icon and then the title, and
 * throws naming the first id missing.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririmex.R;

public final class LayoutOptionTypeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, cast in bind rather than looked up.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  private LayoutOptionTypeViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView iconImage,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOptionTypeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is a bare number rather than an R field. attachToRoot is false, so attaching
    // happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(2131558826, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOptionTypeViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Cast before the lookups, so a root that is not a LinearLayout fails first with
      // ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The title id comes from the imported com.pririmex R class, not this app's own resources,
      // so the layout must use that same id.
      id = R.id.title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutOptionTypeViewBinding((LinearLayout) rootView, container, iconImage,
          titleText);
    }
    // id holds icon_image or title, whichever lookup failed, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
