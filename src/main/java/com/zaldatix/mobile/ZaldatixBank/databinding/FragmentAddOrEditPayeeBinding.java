/*
 * Binds the views of the fragment_add_or_edit_payee layout into one object whose final fields give
 * typed access to them. inflate builds the view tree and passes it to bind. bind looks up each
 * required child by ID, wraps the three included sub-layouts in their own bindings, and hands
 * everything to the private constructor. If any lookup returns null, bind throws a
 * NullPointerException naming the missing resource, so every binding it returns has all fields
 * set. getRoot returns the RelativeLayout the tree was bound from.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pririmex.R;

public final class FragmentAddOrEditPayeeBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  /**
   * These fields hold bindings of included layouts rather than raw views; bind creates each one by
   * calling that layout's own bind on the child it found.
   */
  @NonNull
  public final LayoutEditAddressBinding addressEdit;

  @NonNull
  public final LayoutEditPayeeNamesAccountBinding accountNamesEdit;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final PayeeHeaderLayoutBinding payeeHeader;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded. The argument
   * order differs from the field declaration order, so callers must pass arguments in exactly this
   * sequence.
   */
  private FragmentAddOrEditPayeeBinding(
      @NonNull RelativeLayout rootView,
      @NonNull TextView titleView,
      @NonNull MaterialButton submitButton,
      @NonNull LinearLayoutCompat contentLayout,
      @NonNull TextView subtitleView,
      @NonNull PayeeHeaderLayoutBinding payeeHeader,
      @NonNull TextView addressLabel,
      @NonNull LayoutEditAddressBinding addressEdit,
      @NonNull LayoutEditPayeeNamesAccountBinding accountNamesEdit,
      @NonNull NestedScrollView scrollContent
  ) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.submitButton = submitButton;
    this.contentLayout = contentLayout;
    this.subtitleView = subtitleView;
    this.payeeHeader = payeeHeader;
    this.addressLabel = addressLabel;
    this.addressEdit = addressEdit;
    this.accountNamesEdit = accountNamesEdit;
    this.scrollContent = scrollContent;
  }

  @NonNull
  public static FragmentAddOrEditPayeeBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflates with attach forced to false, so the parent only supplies layout params, and then
    // adds the view by hand if requested. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_add_or_edit_payee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddOrEditPayeeBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when a lookup fails, it still holds the ID that was
    // not found and the code after the block can report it.
    int id;
    // Labeled block: every break skips the successful return and lands on the throw below, giving
    // all nine lookups one shared failure path.
    missingId:
    {
      id = R.id.payee_form_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.payee_submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.payee_form_content;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.payee_delete_link;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.include_top_menu_header;
      View payeeHeader = ViewBindings.findChildViewById(rootView, id);
      if (payeeHeader == null) {
        break missingId;
      }
      // The header is first found as a plain View and only wrapped after its null check, so the
      // nested bind is never handed null.
      PayeeHeaderLayoutBinding payeeHeaderBinding = PayeeHeaderLayoutBinding.bind(payeeHeader);

      id = R.id.payee_address_label;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.payee_address_edit;
      View addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }
      LayoutEditAddressBinding addressEditBinding = LayoutEditAddressBinding.bind(addressEdit);

      id = R.id.payee_names_edit;
      View accountNamesEdit = ViewBindings.findChildViewById(rootView, id);
      if (accountNamesEdit == null) {
        break missingId;
      }
      LayoutEditPayeeNamesAccountBinding accountNamesEditBinding =
          LayoutEditPayeeNamesAccountBinding.bind(accountNamesEdit);

      id = R.id.scrollView;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // view passed in is not a RelativeLayout.
      return new FragmentAddOrEditPayeeBinding(
          (RelativeLayout) rootView,
          titleView,
          submitButton,
          contentLayout,
          subtitleView,
          payeeHeaderBinding,
          addressLabel,
          addressEditBinding,
          accountNamesEditBinding,
          scrollContent
      );
    }
    // Turns the failing numeric ID into its resource name, so the message identifies the view, for
    // example payee_submit_button if that view was absent. This local may share its name with the
    // label because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
