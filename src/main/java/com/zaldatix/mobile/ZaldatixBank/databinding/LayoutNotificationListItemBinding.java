/*
 * Binds a notification row whose LinearLayoutCompat root holds a status icon, a notification icon,
 * a details layout and three text views. inflate inflates the row layout, attaches it by hand when
 * asked, and passes the root to bind. bind resolves each required child by id in order and fails
 * on the first one missing.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class LayoutNotificationListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The same object as rootView, cast again in bind rather than looked up by id.
   */
  @NonNull
  public final LinearLayoutCompat contentRoot;

  /**
   * Bound to notification_item_status_icon. badgeIcon is iv_notification_icon.
   */
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView badgeIcon;

  /**
   * Bound to tv_notification_content. titleText is tv_notification_time and valueText is
   * tv_notification_extra.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Bound to notification_item_details.
   */
  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private LayoutNotificationListItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat contentRoot, @NonNull ImageView iconImage,
      @NonNull ImageView badgeIcon, @NonNull TextView subtitleText,
      @NonNull LinearLayout detailLayout, @NonNull TextView titleText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.iconImage = iconImage;
    this.badgeIcon = badgeIcon;
    this.subtitleText = subtitleText;
    this.detailLayout = detailLayout;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies layout params. With
    // attachToParent true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_notification_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // instead of the missing-view NullPointerException.
      LinearLayoutCompat contentRoot = (LinearLayoutCompat) rootView;

      // Example: if tv_notification_content is absent, id holds it at the break, the two icons
      // already found are dropped, and the message names that id.
      id = R.id.notification_item_status_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iv_notification_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.tv_notification_content;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.notification_item_details;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.tv_notification_time;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_notification_extra;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new LayoutNotificationListItemBinding((LinearLayoutCompat) rootView, contentRoot,
          iconImage, badgeIcon, subtitleText, detailLayout, titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
