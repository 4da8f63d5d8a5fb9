/*
 * Binds the bank-account selection layout, whose RelativeLayout root holds a title, cancel and
 * continue buttons, a RecyclerView and a nested header. inflate produces the tree and bind
 * resolves the five children in order. bind fails with a NullPointerException naming the first
 * absent id, so a returned instance has every field set.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentContributionBankAccountSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Looked up by id selectionTitle, not titleText.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final AppCompatButton continueButton;

  /**
   * Found under id itemList, the same id the product-selection binding uses for its list.
   */
  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final ContributionsHeaderLayoutBinding headerBinding;

  private FragmentContributionBankAccountSelectionBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AppCompatTextView titleText, @NonNull Button cancelButton,
      @NonNull AppCompatButton continueButton, @NonNull RecyclerView accountList,
      @NonNull ContributionsHeaderLayoutBinding headerBinding) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.accountList = accountList;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentContributionBankAccountSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContributionBankAccountSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but never attaches at this step. When attachToParent
    // is true, the single addView below adds the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contribution_bank_account_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContributionBankAccountSelectionBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    // Example: with selectionTitle, cancelButton and continueButton present but itemList absent,
    // the break leaves id at R.id.itemList. The header is then never looked up.
    missingId: {
      id = R.id.selectionTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.continueButton;
      AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.selectionHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Only the presence of the header view is checked here; building its fields is left to the
      // nested binding's own bind.
      ContributionsHeaderLayoutBinding headerBinding = ContributionsHeaderLayoutBinding.bind(header);

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentContributionBankAccountSelectionBinding((RelativeLayout) rootView,
          titleText, cancelButton, continueButton, accountList, headerBinding);
    }
    // Converts the id still held when the block was left into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
