/*
 * Binds an address-entry form rooted at a LinearLayout: a header and labels, text inputs for two
 * address lines, city, state and zip, each with its own input layout, and a country spinner. bind
 * looks up the children in a fixed order, fills local variables, and then passes all of them to
 * the private constructor in one call; an instance only hands out the found views and the root. If
 * any lookup fails, bind throws instead of returning a partial binding, so a caller never receives
 * a binding with a field left null.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class LayoutEditAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its id is the first one bind looks up, so a layout lacking it is reported as missing before
   * any input field is checked.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final TextInputEditText addressLine1Input;

  @NonNull
  public final TextInputEditText addressLine2Input;

  @NonNull
  public final TextInputEditText cityInput;

  @NonNull
  public final TextInputEditText stateInput;

  @NonNull
  public final TextInputEditText zipInput;

  /**
   * Refers to the root LinearLayout itself, not to a child; it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView countryLabel;

  @NonNull
  public final AppCompatSpinner countrySpinner;

  @NonNull
  public final TextView streetLabel;

  @NonNull
  public final TextView cityLabel;

  @NonNull
  public final TextView zipLabel;

  /**
   * The input layouts are looked up separately from their edit texts, so the layout must provide
   * both the wrapper id and the input id for each of the five fields.
   */
  @NonNull
  public final TextInputLayout addressLine1Layout;

  @NonNull
  public final TextInputLayout addressLine2Layout;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputLayout stateLayout;

  @NonNull
  public final TextInputLayout zipLayout;

  @NonNull
  public final TextView headerText;

  /**
   * Only bind calls this, and only after every lookup has succeeded; the argument order must match
   * the order bind passes, because several parameters share a type and a swap would still compile.
   */
  private LayoutEditAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull TextInputEditText addressLine1Input, @NonNull TextInputEditText addressLine2Input,
      @NonNull TextInputEditText cityInput, @NonNull TextInputEditText stateInput,
      @NonNull TextInputEditText zipInput, @NonNull LinearLayout container,
      @NonNull TextView countryLabel, @NonNull AppCompatSpinner countrySpinner,
      @NonNull TextView streetLabel, @NonNull TextView cityLabel, @NonNull TextView zipLabel,
      @NonNull TextInputLayout addressLine1Layout, @NonNull TextInputLayout addressLine2Layout,
      @NonNull TextInputLayout cityLayout, @NonNull TextInputLayout stateLayout,
      @NonNull TextInputLayout zipLayout, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.label = label;
    this.addressLine1Input = addressLine1Input;
    this.addressLine2Input = addressLine2Input;
    this.cityInput = cityInput;
    this.stateInput = stateInput;
    this.zipInput = zipInput;
    this.container = container;
    this.countryLabel = countryLabel;
    this.countrySpinner = countrySpinner;
    this.streetLabel = streetLabel;
    this.cityLabel = cityLabel;
    this.zipLabel = zipLabel;
    this.addressLine1Layout = addressLine1Layout;
    this.addressLine2Layout = addressLine2Layout;
    this.cityLayout = cityLayout;
    this.stateLayout = stateLayout;
    this.zipLayout = zipLayout;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditAddressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.address_line_1_input;
      TextInputEditText addressLine1Input = ViewBindings.findChildViewById(rootView, id);
      if (addressLine1Input == null) {
        break missingId;
      }

      id = R.id.address_line_2_input;
      TextInputEditText addressLine2Input = ViewBindings.findChildViewById(rootView, id);
      if (addressLine2Input == null) {
        break missingId;
      }

      id = R.id.city_input;
      TextInputEditText cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.state_input;
      TextInputEditText stateInput = ViewBindings.findChildViewById(rootView, id);
      if (stateInput == null) {
        break missingId;
      }

      id = R.id.zip_input;
      TextInputEditText zipInput = ViewBindings.findChildViewById(rootView, id);
      if (zipInput == null) {
        break missingId;
      }

      // The root is cast here, after the first six lookups: a root that is not a LinearLayout but
      // has those six children fails with ClassCastException at this line, while a missing earlier
      // child is reported first as a NullPointerException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.country_label;
      TextView countryLabel = ViewBindings.findChildViewById(rootView, id);
      if (countryLabel == null) {
        break missingId;
      }

      id = R.id.country_spinner;
      // The generic lookup casts on assignment, so a view with this id that is not an
      // AppCompatSpinner throws ClassCastException rather than the missing-view error.
      AppCompatSpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.street_label;
      TextView streetLabel = ViewBindings.findChildViewById(rootView, id);
      if (streetLabel == null) {
        break missingId;
      }

      id = R.id.city_label;
      TextView cityLabel = ViewBindings.findChildViewById(rootView, id);
      if (cityLabel == null) {
        break missingId;
      }

      id = R.id.zip_label;
      TextView zipLabel = ViewBindings.findChildViewById(rootView, id);
      if (zipLabel == null) {
        break missingId;
      }

      id = R.id.address_line_1_layout;
      TextInputLayout addressLine1Layout = ViewBindings.findChildViewById(rootView, id);
      if (addressLine1Layout == null) {
        break missingId;
      }

      id = R.id.address_line_2_layout;
      TextInputLayout addressLine2Layout = ViewBindings.findChildViewById(rootView, id);
      if (addressLine2Layout == null) {
        break missingId;
      }

      id = R.id.city_layout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.state_layout;
      TextInputLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.zip_layout;
      TextInputLayout zipLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipLayout == null) {
        break missingId;
      }

      // This is the last lookup; the constructor is reached only when this id and all earlier ids
      // have resolved.
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      return new LayoutEditAddressBinding((LinearLayout) rootView, label, addressLine1Input,
          addressLine2Input, cityInput, stateInput, zipInput, container, countryLabel,
          countrySpinner, streetLabel, cityLabel, zipLabel, addressLine1Layout, addressLine2Layout,
          cityLayout, stateLayout, zipLayout, headerText);
    }
    // Lookups run in source order, so if both city_input and zip_label are absent, control leaves
    // at city_input and the message names only that id; supplying it can then expose the next
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
