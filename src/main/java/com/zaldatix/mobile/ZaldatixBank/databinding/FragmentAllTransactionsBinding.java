/*
 * Binds fragment_all_transactions into an object that exposes its two toggle buttons, filter and
 * loading containers, progress bar, search box, list and included header as typed final fields.
 * inflate creates the tree and calls bind. bind looks up each view by ID in a fixed order and
 * throws a NullPointerException carrying the resource name at the first one that is absent. The
 * included header view is wrapped in ReimbursementHeaderLayoutBinding before the constructor is
 * called. Every returned binding therefore has all fields filled, and getRoot gives back the
 * ConstraintLayout it was built from.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentAllTransactionsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatToggleButton firstToggle;

  @NonNull
  public final LinearLayoutCompat filterLayout;

  /**
   * Holds a nested binding for the included header instead of the raw View, so the header's
   * children are reached through it.
   */
  @NonNull
  public final ReimbursementHeaderLayoutBinding headerBinding;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final SearchView searchBox;

  @NonNull
  public final AppCompatToggleButton secondToggle;

  @NonNull
  public final RecyclerView transactionList;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  /**
   * Private, so instances come only from bind. The argument order is its own and does not follow
   * the field declarations above, so arguments must be passed in exactly this order.
   */
  private FragmentAllTransactionsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatToggleButton firstToggle,
      @NonNull LinearLayoutCompat filterLayout,
      @NonNull ReimbursementHeaderLayoutBinding headerBinding,
      @NonNull AppCompatToggleButton secondToggle,
      @NonNull LinearLayoutCompat bottomLayout,
      @NonNull ProgressBar loadingIndicator,
      @NonNull SearchView searchBox,
      @NonNull RecyclerView transactionList
  ) {
    this.rootView = rootView;
    this.firstToggle = firstToggle;
    this.filterLayout = filterLayout;
    this.headerBinding = headerBinding;
    this.secondToggle = secondToggle;
    this.bottomLayout = bottomLayout;
    this.loadingIndicator = loadingIndicator;
    this.searchBox = searchBox;
    this.transactionList = transactionList;
  }

  @NonNull
  public static FragmentAllTransactionsBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflated without attaching, so the parent only supplies layout params, and then added by
    // hand if requested. When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_all_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllTransactionsBinding bind(@NonNull View rootView) {
    // Each lookup checks its result at once and throws on null, so the order of these blocks
    // decides which ID is reported when several are missing. For example, if both
    // contribution_filter_button and search_view are absent, only contribution_filter_button is
    // named.
    int id = R.id.contribution_filter_button;
    AppCompatToggleButton firstToggle = ViewBindings.findChildViewById(rootView, id);
    if (firstToggle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.transactions_filter_layout;
    LinearLayoutCompat filterLayout = ViewBindings.findChildViewById(rootView, id);
    if (filterLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.include_top_menu_header;
    // Found as a plain View and null-checked first, so the nested bind below is only called with a
    // real view.
    View headerView = ViewBindings.findChildViewById(rootView, id);
    if (headerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ReimbursementHeaderLayoutBinding headerBinding =
        ReimbursementHeaderLayoutBinding.bind(headerView);

    id = R.id.payment_filter_button;
    AppCompatToggleButton secondToggle = ViewBindings.findChildViewById(rootView, id);
    if (secondToggle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The view with ID transactions_loading_layout goes into the field bottomLayout, while
    // transactions_filter_layout went into filterLayout. Keep these two LinearLayoutCompat lookups
    // distinct when changing IDs.
    id = R.id.transactions_loading_layout;
    LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
    if (bottomLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.transactions_loading_indicator;
    ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
    if (loadingIndicator == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.search_view;
    SearchView searchBox = ViewBindings.findChildViewById(rootView, id);
    if (searchBox == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.transactions_list;
    RecyclerView transactionList = ViewBindings.findChildViewById(rootView, id);
    if (transactionList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only after all eight lookups succeed. The cast throws ClassCastException if the root
    // passed to bind is not a ConstraintLayout.
    return new FragmentAllTransactionsBinding(
        (ConstraintLayout) rootView,
        firstToggle,
        filterLayout,
        headerBinding,
        secondToggle,
        bottomLayout,
        loadingIndicator,
        searchBox,
        transactionList
    );
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
