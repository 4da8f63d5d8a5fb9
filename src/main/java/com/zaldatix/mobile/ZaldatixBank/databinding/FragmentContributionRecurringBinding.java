/*
 * Binds the recurring contribution layout. It shares field names with the amount binding but has
 * no rows, spinner or toggle. inflate builds the tree and calls bind, which looks up nine views in
 * order and wraps the header child in its own binding. bind throws a NullPointerException naming
 * the first id it cannot find; on success it passes every view to the private constructor.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentContributionRecurringBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Populated from id continueButton.
   */
  @NonNull
  public final AppCompatButton submitButton;

  /**
   * Comes from id recurringAmountInput, whereas the amount binding fills its amountInput from id
   * amountInput.
   */
  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final TextInputEditText secondaryInput;

  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final ContributionsHeaderLayoutBinding headerBinding;

  @NonNull
  public final TextView label;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Called only from bind once all nine lookups succeeded, so no argument is null.
   */
  private FragmentContributionRecurringBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AppCompatButton submitButton, @NonNull TextInputEditText amountInput,
      @NonNull TextInputEditText secondaryInput, @NonNull TextInputLayout amountLayout,
      @NonNull TextInputLayout secondInputLayout,
      @NonNull ContributionsHeaderLayoutBinding headerBinding, @NonNull TextView label,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
    this.rootLayout = rootLayout;
    this.submitButton = submitButton;
    this.amountInput = amountInput;
    this.secondaryInput = secondaryInput;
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
  public static FragmentContributionRecurringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContributionRecurringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_contribution_recurring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContributionRecurringBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    // Example: with continueButton found and recurringAmountInput missing, the break leaves id at
    // R.id.recurringAmountInput. The exception then names that resource, and the seven later
    // lookups are skipped.
    missingId: {
      id = R.id.continueButton;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.recurringAmountInput;
      TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.secondaryInput;
      TextInputEditText secondaryInput = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInput == null) {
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
      // Reached only when the header view exists, and any exception the nested bind throws leaves
      // this method unchanged.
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

      // The cast requires the layout root to be a RelativeLayout; otherwise ClassCastException is
      // thrown after all lookups have passed.
      return new FragmentContributionRecurringBinding((RelativeLayout) rootView, submitButton,
          amountInput, secondaryInput, amountLayout, secondInputLayout, headerBinding, label,
          titleText, subtitleText);
    }
    // Only a break reaches this line, so id holds the id of the view just found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
