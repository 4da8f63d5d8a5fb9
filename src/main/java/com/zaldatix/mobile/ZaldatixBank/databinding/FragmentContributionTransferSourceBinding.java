/*
 * Gives typed access to the views of the fragment_contribution_transfer_source layout: a radio
 * group with two radio buttons and their option rows, plus two included layouts, a continue button
 * and a header. inflate inflates the layout unattached, adds it to the parent if asked, and calls
 * bind. bind resolves the ids in order, wraps each include in its binding class, and casts the
 * root to RelativeLayout. The first id that cannot be found stops the lookups with a
 * NullPointerException naming it.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentContributionTransferSourceBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the other contribution screens here whose roots are
   * ConstraintLayout. bind's final cast enforces this.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A binding for the included continue-button layout, not a Button. Its views are reached through
   * this object's own fields.
   */
  @NonNull
  public final LayoutButtonContinueBinding continueButton;

  @NonNull
  public final LinearLayout optionOneLayout;

  @NonNull
  public final LinearLayout optionTwoLayout;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioTwo;

  /**
   * radioOne and radioTwo are looked up separately from the group, so code can use them directly,
   * whether or not they sit inside this group in the layout.
   */
  @NonNull
  public final RadioGroup sourceRadioGroup;

  /**
   * Found under contributions_header, not the header id used by the review and tax-year screens,
   * so layouts sharing this include differ in the id they give it.
   */
  @NonNull
  public final ContributionsHeaderLayoutBinding header;

  private FragmentContributionTransferSourceBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutButtonContinueBinding continueButton,
      @NonNull LinearLayout optionOneLayout, @NonNull LinearLayout optionTwoLayout,
      @NonNull RadioButton radioOne, @NonNull RadioButton radioTwo,
      @NonNull RadioGroup sourceRadioGroup, @NonNull ContributionsHeaderLayoutBinding header) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.optionOneLayout = optionOneLayout;
    this.optionTwoLayout = optionTwoLayout;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.sourceRadioGroup = sourceRadioGroup;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContributionTransferSourceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContributionTransferSourceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return the parent, not this layout's RelativeLayout
    // root, so attaching is done by hand below. That step needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_contribution_transfer_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContributionTransferSourceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.continue_button;
      // The continue button is the first lookup, so if it is missing it is reported even when
      // later ids are also absent.
      View continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }
      // The include is wrapped right after it is found, before the option rows are looked up.
      LayoutButtonContinueBinding binding_continueButton = LayoutButtonContinueBinding.bind(continueButton);

      id = R.id.option_one_layout;
      LinearLayout optionOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionOneLayout == null) {
        break missingId;
      }

      id = R.id.option_two_layout;
      LinearLayout optionTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionTwoLayout == null) {
        break missingId;
      }

      id = R.id.radio_one;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = R.id.radio_two;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = R.id.source_radio_group;
      RadioGroup sourceRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (sourceRadioGroup == null) {
        break missingId;
      }

      id = R.id.contributions_header;
      // The last lookup. Once it succeeds, every required view has been found.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ContributionsHeaderLayoutBinding binding_header = ContributionsHeaderLayoutBinding.bind(header);

      // A root that is not a RelativeLayout throws ClassCastException here, even though every
      // child view was found.
      return new FragmentContributionTransferSourceBinding((RelativeLayout) rootView,
          binding_continueButton, optionOneLayout, optionTwoLayout, radioOne, radioTwo,
          sourceRadioGroup, binding_header);
    }
    // Converts the recorded id of the missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
