/*
 * Binds the contribution amount layout. inflate builds the view tree and hands its root to bind.
 * bind looks up each required child by id, wraps the nested header child in its own binding, and
 * stores every view in a final field. The lookups run in a fixed order and stop at the first child
 * that is absent, throwing a NullPointerException that names that child's resource. Otherwise the
 * constructor receives every view at once, so a returned instance never holds a null field.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentContributionAmountBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as the RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Filled from the view with id continueButton, not from an id matching the field name.
   */
  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final TextInputEditText secondaryInput;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final Spinner frequencySpinner;

  @NonNull
  public final ToggleButton toggleButton;

  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final TextInputLayout secondInputLayout;

  /**
   * Not a raw view but a nested binding, built by passing the child with id header to
   * ContributionsHeaderLayoutBinding.bind.
   */
  @NonNull
  public final ContributionsHeaderLayoutBinding headerBinding;

  @NonNull
  public final TextView label;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so every argument is
   * non-null.
   */
  private FragmentContributionAmountBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AppCompatButton submitButton, @NonNull TextInputEditText amountInput,
      @NonNull TextInputEditText secondaryInput, @NonNull LinearLayout firstRow,
      @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow,
      @NonNull Spinner frequencySpinner, @NonNull ToggleButton toggleButton,
      @NonNull TextInputLayout amountLayout, @NonNull TextInputLayout secondInputLayout,
      @NonNull ContributionsHeaderLayoutBinding headerBinding, @NonNull TextView label,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
    this.rootLayout = rootLayout;
    this.submitButton = submitButton;
    this.amountInput = amountInput;
    this.secondaryInput = secondaryInput;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.frequencySpinner = frequencySpinner;
    this.toggleButton = toggleButton;
    this.amountLayout = amountLayout;
    this.secondInputLayout = secondInputLayout;
    this.headerBinding = headerBinding;
    this.label = label;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentContributionAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContributionAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root's layout params from parent
    // without adding it. The add, when wanted, happens once below, and attachToParent true needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_contribution_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContributionAmountBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    // Example: if continueButton and amountInput are found but secondaryInput is not, id still
    // holds R.id.secondaryInput when the break leaves the block. The exception then names that
    // resource, and none of the later lookups run.
    missingId: {
      id = R.id.continueButton;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.amountInput;
      TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.secondaryInput;
      TextInputEditText secondaryInput = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInput == null) {
        break missingId;
      }

      id = R.id.firstRow;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.secondRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.thirdRow;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.frequencySpinner;
      Spinner frequencySpinner = ViewBindings.findChildViewById(rootView, id);
      if (frequencySpinner == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.amountLayout;
      TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.secondInputLayout;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header check above guards this call, so the nested bind never receives null. Any
      // exception it throws leaves this method unchanged rather than going through the missingId
      // path.
      ContributionsHeaderLayoutBinding headerBinding = ContributionsHeaderLayoutBinding.bind(header);

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here after all children were found.
      return new FragmentContributionAmountBinding((RelativeLayout) rootView, submitButton,
          amountInput, secondaryInput, firstRow, secondRow, thirdRow, frequencySpinner,
          toggleButton, amountLayout, secondInputLayout, headerBinding, label, titleText,
          subtitleText);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
