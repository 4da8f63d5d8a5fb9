/*
 * Binds the check-image card layout. Its LinearLayoutCompat root holds a front and a back side,
 * each with a capture button, an error button, an image, a container and a label. It has no
 * inflate method: bind is called with an already inflated root, as the check-deposit binding does
 * for its check_images_layout child. bind looks up each required child by id in a fixed order and
 * throws an exception naming the first one missing.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class LayoutMobileCheckDepositCheckPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Bound to check_images_card, the one lookup not tied to a front or back side.
   */
  @NonNull
  public final CardView cardView;

  /**
   * Bound to check_front_error_button. thirdButton is the back side's check_back_error_button.
   */
  @NonNull
  public final AppCompatImageButton deleteButton;

  /**
   * Bound to check_back_capture_button. secondButton is bound to check_front_capture_button.
   */
  @NonNull
  public final AppCompatImageButton firstButton;

  /**
   * Bound to check_front_container. secondContainer is check_back_container.
   */
  @NonNull
  public final LinearLayout firstContainer;

  /**
   * Bound to check_front_image. photoView is check_back_image.
   */
  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SimpleDraweeView photoView;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final AppCompatImageButton secondButton;

  /**
   * Bound to check_front_label. titleText is check_back_label.
   */
  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageButton thirdButton;

  private LayoutMobileCheckDepositCheckPlaceholderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardView cardView, @NonNull AppCompatImageButton deleteButton,
      @NonNull AppCompatImageButton firstButton, @NonNull LinearLayout firstContainer,
      @NonNull SimpleDraweeView imageView, @NonNull SimpleDraweeView photoView,
      @NonNull LinearLayout secondContainer, @NonNull AppCompatImageButton secondButton,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageButton thirdButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.deleteButton = deleteButton;
    this.firstButton = firstButton;
    this.firstContainer = firstContainer;
    this.imageView = imageView;
    this.photoView = photoView;
    this.secondContainer = secondContainer;
    this.secondButton = secondButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMobileCheckDepositCheckPlaceholderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if all three buttons are present but check_front_image is absent, the break leaves
    // id equal to check_front_image, and no later lookup runs.
    missingId: {
      id = R.id.check_back_capture_button;
      AppCompatImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.check_front_capture_button;
      AppCompatImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.check_front_error_button;
      AppCompatImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.check_front_image;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.check_front_container;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.check_images_card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.check_back_error_button;
      AppCompatImageButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.check_back_image;
      SimpleDraweeView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.check_back_container;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.check_front_label;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.check_back_label;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException after every
      // child has been found.
      return new LayoutMobileCheckDepositCheckPlaceholderBinding((LinearLayoutCompat) rootView,
          cardView, deleteButton, firstButton, firstContainer, imageView, photoView,
          secondContainer, secondButton, subtitleText, titleText, thirdButton);
    }
    // The saved id is turned into its resource name only on failure, so the successful path never
    // reads Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
