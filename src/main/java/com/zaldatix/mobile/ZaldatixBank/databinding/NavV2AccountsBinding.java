/*
 * Binds a navigation section whose root is a LinearLayout. The static bind method looks up nine
 * required children by id. It wraps seven of them in row bindings, all with a divider except
 * hsaStoreCard, and keeps the two LinearLayoutCompat containers as plain views. The private
 * constructor only stores what bind found, so bind is the only way to get an instance. A missing
 * child stops bind at the first gap and throws, so it never returns a partly filled binding.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NavV2AccountsBinding implements ViewBinding {
  /**
   * Same object as contentLayout, since bind casts the one root view into both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavV2ItemWithDividerBinding accounts;

  @NonNull
  public final NavV2ItemWithDividerBinding activity;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NavV2ItemWithDividerBinding eobSearch;

  /**
   * The only row here bound without a divider, so its binding has no tvTopContainer field.
   */
  @NonNull
  public final NavV2ItemWithOutDividerBinding hsaStoreCard;

  @NonNull
  public final NavV2ItemWithDividerBinding myWallet;

  @NonNull
  public final LinearLayoutCompat navV2MainStructureLayoutTvBottomContainer;

  @NonNull
  public final LinearLayoutCompat navV2MainStructureLayoutTvTopContainer;

  @NonNull
  public final NavV2ItemWithDividerBinding payBills;

  @NonNull
  public final NavV2ItemWithDividerBinding payBillsCopy;

  private NavV2AccountsBinding(@NonNull LinearLayout rootView,
      @NonNull NavV2ItemWithDividerBinding accounts,
      @NonNull NavV2ItemWithDividerBinding activity, @NonNull LinearLayout contentLayout,
      @NonNull NavV2ItemWithDividerBinding eobSearch,
      @NonNull NavV2ItemWithOutDividerBinding hsaStoreCard,
      @NonNull NavV2ItemWithDividerBinding myWallet,
      @NonNull LinearLayoutCompat navV2MainStructureLayoutTvBottomContainer,
      @NonNull LinearLayoutCompat navV2MainStructureLayoutTvTopContainer,
      @NonNull NavV2ItemWithDividerBinding payBills,
      @NonNull NavV2ItemWithDividerBinding payBillsCopy) {
    this.rootView = rootView;
    this.accounts = accounts;
    this.activity = activity;
    this.contentLayout = contentLayout;
    this.eobSearch = eobSearch;
    this.hsaStoreCard = hsaStoreCard;
    this.myWallet = myWallet;
    this.navV2MainStructureLayoutTvBottomContainer = navV2MainStructureLayoutTvBottomContainer;
    this.navV2MainStructureLayoutTvTopContainer = navV2MainStructureLayoutTvTopContainer;
    this.payBills = payBills;
    this.payBillsCopy = payBillsCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavV2AccountsBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a lookup fails and control leaves the block, it still holds
    // the id that was not found.
    int id;
    // Each break jumps past the return to the error path below, so the first missing child in this
    // order is the one reported.
    missingId: {
      id = 2131362021;
      View accounts = ViewBindings.findChildViewById(rootView, id);
      if (accounts == null) {
        break missingId;
      }
      // Binding the row may itself throw, naming an id missing inside that row rather than one
      // from this list.
      NavV2ItemWithDividerBinding binding_accounts = NavV2ItemWithDividerBinding.bind(accounts);

      id = 2131362030;
      View activity = ViewBindings.findChildViewById(rootView, id);
      if (activity == null) {
        break missingId;
      }
      NavV2ItemWithDividerBinding binding_activity = NavV2ItemWithDividerBinding.bind(activity);

      // The root doubles as contentLayout. A root that is not a LinearLayout throws
      // ClassCastException here, but only after accounts and activity were found, so a missing one
      // of those is reported first.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = 2131362329;
      View eobSearch = ViewBindings.findChildViewById(rootView, id);
      if (eobSearch == null) {
        break missingId;
      }
      NavV2ItemWithDividerBinding binding_eobSearch = NavV2ItemWithDividerBinding.bind(eobSearch);

      id = 2131362518;
      View hsaStoreCard = ViewBindings.findChildViewById(rootView, id);
      if (hsaStoreCard == null) {
        break missingId;
      }
      NavV2ItemWithOutDividerBinding binding_hsaStoreCard = NavV2ItemWithOutDividerBinding.bind(hsaStoreCard);

      id = 2131362548;
      View myWallet = ViewBindings.findChildViewById(rootView, id);
      if (myWallet == null) {
        break missingId;
      }
      NavV2ItemWithDividerBinding binding_myWallet = NavV2ItemWithDividerBinding.bind(myWallet);

      id = 2131362702;
      // The target type is inferred from the assignment, so a view of another class under this id
      // fails with ClassCastException rather than the missing-view error.
      LinearLayoutCompat navV2MainStructureLayoutTvBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (navV2MainStructureLayoutTvBottomContainer == null) {
        break missingId;
      }

      id = 2131362704;
      LinearLayoutCompat navV2MainStructureLayoutTvTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (navV2MainStructureLayoutTvTopContainer == null) {
        break missingId;
      }

      id = 2131363188;
      View payBills = ViewBindings.findChildViewById(rootView, id);
      if (payBills == null) {
        break missingId;
      }
      NavV2ItemWithDividerBinding binding_payBills = NavV2ItemWithDividerBinding.bind(payBills);

      id = 2131363227;
      View payBillsCopy = ViewBindings.findChildViewById(rootView, id);
      if (payBillsCopy == null) {
        break missingId;
      }
      NavV2ItemWithDividerBinding binding_payBillsCopy = NavV2ItemWithDividerBinding.bind(payBillsCopy);

      return new NavV2AccountsBinding((LinearLayout) rootView, binding_accounts, binding_activity,
          contentLayout, binding_eobSearch, binding_hsaStoreCard, binding_myWallet,
          navV2MainStructureLayoutTvBottomContainer, navV2MainStructureLayoutTvTopContainer,
          binding_payBills, binding_payBillsCopy);
    }
    // Turns the failed id into its resource name for the message. For example, if only payBills is
    // absent, id still holds 2131363188 and that id's name is reported. An id with no name makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
