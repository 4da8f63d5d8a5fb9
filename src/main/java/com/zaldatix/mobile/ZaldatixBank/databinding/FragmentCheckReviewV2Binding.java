/*
 * Binds the views of the fragment_check_review_v2 layout into typed fields. inflate builds the
 * view tree from that layout, then bind finds the guideline, button, image view and the
 * contributions_header include by id, wrapping the header in its own binding. The root must be a
 * ConstraintLayout and also serves as contentLayout. A missing required child makes bind throw a
 * NullPointerException naming that id.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentCheckReviewV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * Same object as the root view: bind casts rootView instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Binding for the included header view, built by ContributionsHeaderLayoutBinding.bind inside
   * bind.
   */
  @NonNull
  public final ContributionsHeaderLayoutBinding header;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView;

  /**
   * Parameter order differs from field order, so arguments must be passed positionally as declared
   * here.
   */
  private FragmentCheckReviewV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull MaterialButton button,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageView,
      @NonNull ContributionsHeaderLayoutBinding header) {
    this.rootView = rootView;
    this.button = button;
    this.contentLayout = contentLayout;
    this.header = header;
    this.guideline = guideline;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckReviewV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckReviewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; the view is added by hand
    // afterwards, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_check_review_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckReviewV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast and reused, so a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.contributions_header;
      View header = ViewBindings.findChildViewById(rootView, R.id.contributions_header);
      if (header == null) {
        break missingId;
      }
      // The header's own bind checks the header's children and may throw its own missing-view
      // error.
      ContributionsHeaderLayoutBinding headerBinding = ContributionsHeaderLayoutBinding.bind(header);

      return new FragmentCheckReviewV2Binding((ConstraintLayout) rootView, guideline, button,
          contentLayout, imageView, headerBinding);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
