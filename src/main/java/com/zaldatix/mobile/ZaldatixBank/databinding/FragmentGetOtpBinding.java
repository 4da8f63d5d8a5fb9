/*
 * Holds typed references to the views of the fragment_get_otp layout, so callers can reach them
 * without doing their own lookups. inflate creates the view tree and hands it to bind. bind looks
 * up each required id in a fixed order, builds nested bindings for the header and bottomButton
 * views, and passes everything to the private constructor. The only state is the final fields set
 * once there. If any id is absent, bind throws before any instance exists and names the first
 * missing view.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zaldatix.mobile.ZaldatixBank.R;

/**
 * Instances come only from bind, since the constructor is private. All fields are final, and all
 * are public except rootView, which getRoot exposes.
 */
public final class FragmentGetOtpBinding implements ViewBinding {
  /**
   * The inflated layout root. bind casts the incoming view to CoordinatorLayout, so a layout with
   * a different root type fails there with a ClassCastException rather than later.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView headingText;

  /**
   * Refers to the same object as rootView, because bind obtains it by casting rootView itself
   * rather than by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final LinearLayout formLayout;

  /**
   * A nested binding built from the view found under R.id.header, so that view's children are
   * reached through this object rather than directly.
   */
  @NonNull
  public final ReimbursementHeaderLayoutBinding header;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * editText1 through editText6 and inputLayout1 through inputLayout6 are each looked up by their
   * own id, and bind checks them in numeric order.
   */
  @NonNull
  public final TextInputEditText editText1;

  @NonNull
  public final TextInputEditText editText2;

  @NonNull
  public final TextInputEditText editText3;

  @NonNull
  public final TextInputEditText editText4;

  @NonNull
  public final TextInputEditText editText5;

  @NonNull
  public final TextInputEditText editText6;

  @NonNull
  public final TextInputLayout inputLayout1;

  @NonNull
  public final TextInputLayout inputLayout2;

  @NonNull
  public final TextInputLayout inputLayout3;

  @NonNull
  public final TextInputLayout inputLayout4;

  @NonNull
  public final TextInputLayout inputLayout5;

  @NonNull
  public final TextInputLayout inputLayout6;

  @NonNull
  public final AppCompatTextView hintText;

  /**
   * Like header, a nested binding created from the view found under R.id.bottomButton.
   */
  @NonNull
  public final LayoutReimbursementBottomButtonBinding bottomButton;

  @NonNull
  public final AppCompatTextView noticeText;

  /**
   * Only stores its arguments and does no lookups or checks, relying on bind to pass non-null
   * views.
   */
  private FragmentGetOtpBinding(@NonNull CoordinatorLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatTextView headingText, @NonNull CoordinatorLayout container,
      @NonNull AppCompatTextView captionText, @NonNull LinearLayout formLayout,
      @NonNull ReimbursementHeaderLayoutBinding header, @NonNull NestedScrollView scrollView,
      @NonNull TextInputEditText editText1, @NonNull TextInputEditText editText2,
      @NonNull TextInputEditText editText3, @NonNull TextInputEditText editText4,
      @NonNull TextInputEditText editText5, @NonNull TextInputEditText editText6,
      @NonNull TextInputLayout inputLayout1, @NonNull TextInputLayout inputLayout2,
      @NonNull TextInputLayout inputLayout3, @NonNull TextInputLayout inputLayout4,
      @NonNull TextInputLayout inputLayout5, @NonNull TextInputLayout inputLayout6,
      @NonNull AppCompatTextView hintText, @NonNull LayoutReimbursementBottomButtonBinding bottomButton,
      @NonNull AppCompatTextView noticeText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.headingText = headingText;
    this.container = container;
    this.captionText = captionText;
    this.formLayout = formLayout;
    this.header = header;
    this.scrollView = scrollView;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.editText4 = editText4;
    this.editText5 = editText5;
    this.editText6 = editText6;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.inputLayout4 = inputLayout4;
    this.inputLayout5 = inputLayout5;
    this.inputLayout6 = inputLayout6;
    this.hintText = hintText;
    this.bottomButton = bottomButton;
    this.noticeText = noticeText;
  }

  /**
   * Satisfies ViewBinding with the covariant CoordinatorLayout type, so callers can use the root
   * without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
   * non-null, because addView is then called on it.
   */
  @NonNull
  public static FragmentGetOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from parent. Attachment is left to the addView step below, so bind always receives the
    // layout root itself.
    View root = inflater.inflate(R.layout.fragment_get_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated view tree, such as the one produced by inflate. Views are looked up
   * one at a time, and the first missing one ends the search, so later ids are never checked.
   */
  @NonNull
  public static FragmentGetOtpBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the last view looked up as missing.
    int id;
    missingId: {
      id = R.id.guideline;
      // ViewBindings.findChildViewById searches the root's children for the id and returns null
      // when none matches, which is what each null check below tests.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.headingText;
      AppCompatTextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      // No lookup is needed here because container is the root view itself, so this step cannot
      // fail.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.captionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.formLayout;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Reached only once header is non-null. The nested bind call then resolves the header's own
      // child views.
      ReimbursementHeaderLayoutBinding bindingHeader = ReimbursementHeaderLayoutBinding.bind(header);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.editText1;
      TextInputEditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.editText2;
      TextInputEditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.editText3;
      TextInputEditText editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = R.id.editText4;
      TextInputEditText editText4 = ViewBindings.findChildViewById(rootView, id);
      if (editText4 == null) {
        break missingId;
      }

      id = R.id.editText5;
      TextInputEditText editText5 = ViewBindings.findChildViewById(rootView, id);
      if (editText5 == null) {
        break missingId;
      }

      id = R.id.editText6;
      TextInputEditText editText6 = ViewBindings.findChildViewById(rootView, id);
      if (editText6 == null) {
        break missingId;
      }

      id = R.id.inputLayout1;
      TextInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = R.id.inputLayout2;
      TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = R.id.inputLayout3;
      TextInputLayout inputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = R.id.inputLayout4;
      TextInputLayout inputLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout4 == null) {
        break missingId;
      }

      id = R.id.inputLayout5;
      TextInputLayout inputLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout5 == null) {
        break missingId;
      }

      id = R.id.inputLayout6;
      TextInputLayout inputLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout6 == null) {
        break missingId;
      }

      id = R.id.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.bottomButton;
      View bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }
      LayoutReimbursementBottomButtonBinding bindingBottomButton = LayoutReimbursementBottomButtonBinding.bind(bottomButton);

      id = R.id.noticeText;
      AppCompatTextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again here, so getRoot and
      // container return the same CoordinatorLayout.
      return new FragmentGetOtpBinding((CoordinatorLayout) rootView, guideline, headingText,
          container, captionText, formLayout, bindingHeader, scrollView, editText1, editText2,
          editText3, editText4, editText5, editText6, inputLayout1, inputLayout2, inputLayout3,
          inputLayout4, inputLayout5, inputLayout6, hintText, bindingBottomButton, noticeText);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing editText3 yields a message ending in id/editText3.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks any required view fail at bind time, instead of
    // leaving a null field behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
