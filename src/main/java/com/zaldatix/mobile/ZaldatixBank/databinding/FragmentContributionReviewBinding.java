/*
 * Gives typed access to the views of the fragment_contribution_review layout. The inflate
 * overloads inflate that layout and hand its top view to bind. bind looks up each required id
 * below that view, in a fixed order, and stops at the first id it cannot find, throwing a
 * NullPointerException that names the resource. The two included sub-layouts, check_placeholder
 * and header, are found as plain views and wrapped in their own binding classes. Once bind
 * succeeds, every field holds a found view or sub-binding, and the instance never changes
 * afterwards.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentContributionReviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout because bind casts the
   * view it received to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final AppCompatButton actionButton;

  /**
   * A binding object for an included layout, not a view: reach the included views through its own
   * fields. It is built by passing the view found under check_placeholder to that class's bind.
   */
  @NonNull
  public final LayoutMobileCheckDepositCheckPlaceholderBinding checkPlaceholder;

  @NonNull
  public final LinearLayoutCompat optionsList;

  @NonNull
  public final ConstraintLayout sectionLayoutOne;

  @NonNull
  public final ConstraintLayout sectionLayoutTwo;

  @NonNull
  public final ConstraintLayout sectionLayoutThree;

  @NonNull
  public final ConstraintLayout sectionLayoutFour;

  @NonNull
  public final ConstraintLayout sectionLayoutFive;

  @NonNull
  public final ConstraintLayout sectionLayoutSix;

  @NonNull
  public final ConstraintLayout sectionLayoutSeven;

  /**
   * Filled from the view with id content_container, not an id matching the field name, so search
   * for that id when tracing this field in the layout.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView iconImageOne;

  @NonNull
  public final ImageView iconImageTwo;

  @NonNull
  public final ImageView iconImageThree;

  @NonNull
  public final ImageView iconImageFour;

  @NonNull
  public final ImageView iconImageFive;

  @NonNull
  public final ImageView iconImageSix;

  @NonNull
  public final View separatorOne;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final View separatorTwo;

  @NonNull
  public final AppCompatTextView labelTwoText;

  @NonNull
  public final AppCompatTextView valueTwoText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final View separatorThree;

  @NonNull
  public final AppCompatTextView lineOneText;

  @NonNull
  public final AppCompatTextView lineTwoText;

  @NonNull
  public final View separatorFour;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView detailValueText;

  /**
   * Wraps the view found under id header. The tax-year screen below uses the same binding class
   * under the same id.
   */
  @NonNull
  public final ContributionsHeaderLayoutBinding header;

  @NonNull
  public final View separatorFive;

  @NonNull
  public final AppCompatTextView footerLabelText;

  @NonNull
  public final AppCompatTextView footerValueText;

  /**
   * Filled from id footer_text, so the field name and the layout id differ.
   */
  @NonNull
  public final AppCompatTextView footerNoteText;

  /**
   * Private, so bind is the only way to obtain an instance. Arguments are positional and many
   * share a type such as AppCompatTextView, so swapping two in bind's call still compiles but
   * binds the wrong views.
   */
  private FragmentContributionReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout containerLayout,
      @NonNull View headerDivider, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull TextView labelText,
      @NonNull AppCompatButton actionButton,
      @NonNull LayoutMobileCheckDepositCheckPlaceholderBinding checkPlaceholder,
      @NonNull LinearLayoutCompat optionsList,
      @NonNull ConstraintLayout sectionLayoutOne,
      @NonNull ConstraintLayout sectionLayoutTwo,
      @NonNull ConstraintLayout sectionLayoutThree,
      @NonNull ConstraintLayout sectionLayoutFour,
      @NonNull ConstraintLayout sectionLayoutFive,
      @NonNull ConstraintLayout sectionLayoutSix,
      @NonNull ConstraintLayout sectionLayoutSeven, @NonNull NestedScrollView scrollView,
      @NonNull ImageView iconImageOne, @NonNull ImageView iconImageTwo,
      @NonNull ImageView iconImageThree, @NonNull ImageView iconImageFour,
      @NonNull ImageView iconImageFive, @NonNull ImageView iconImageSix,
      @NonNull View separatorOne, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView amountText, @NonNull TextView dateText,
      @NonNull TextView statusText, @NonNull TextView noteText, @NonNull View separatorTwo,
      @NonNull AppCompatTextView labelTwoText, @NonNull AppCompatTextView valueTwoText,
      @NonNull ImageView arrowIcon, @NonNull AppCompatTextView captionText,
      @NonNull View separatorThree, @NonNull AppCompatTextView lineOneText,
      @NonNull AppCompatTextView lineTwoText, @NonNull View separatorFour,
      @NonNull AppCompatTextView detailText, @NonNull AppCompatTextView detailValueText,
      @NonNull ContributionsHeaderLayoutBinding header, @NonNull View separatorFive,
      @NonNull AppCompatTextView footerLabelText, @NonNull AppCompatTextView footerValueText,
      @NonNull AppCompatTextView footerNoteText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.containerLayout = containerLayout;
    this.headerDivider = headerDivider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.actionButton = actionButton;
    this.checkPlaceholder = checkPlaceholder;
    this.optionsList = optionsList;
    this.sectionLayoutOne = sectionLayoutOne;
    this.sectionLayoutTwo = sectionLayoutTwo;
    this.sectionLayoutThree = sectionLayoutThree;
    this.sectionLayoutFour = sectionLayoutFour;
    this.sectionLayoutFive = sectionLayoutFive;
    this.sectionLayoutSix = sectionLayoutSix;
    this.sectionLayoutSeven = sectionLayoutSeven;
    this.scrollView = scrollView;
    this.iconImageOne = iconImageOne;
    this.iconImageTwo = iconImageTwo;
    this.iconImageThree = iconImageThree;
    this.iconImageFour = iconImageFour;
    this.iconImageFive = iconImageFive;
    this.iconImageSix = iconImageSix;
    this.separatorOne = separatorOne;
    this.valueText = valueText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.noteText = noteText;
    this.separatorTwo = separatorTwo;
    this.labelTwoText = labelTwoText;
    this.valueTwoText = valueTwoText;
    this.arrowIcon = arrowIcon;
    this.captionText = captionText;
    this.separatorThree = separatorThree;
    this.lineOneText = lineOneText;
    this.lineTwoText = lineTwoText;
    this.separatorFour = separatorFour;
    this.detailText = detailText;
    this.detailValueText = detailValueText;
    this.header = header;
    this.separatorFive = separatorFive;
    this.footerLabelText = footerLabelText;
    this.footerValueText = footerValueText;
    this.footerNoteText = footerNoteText;
  }

  /**
   * Returns the top view of the inflated layout, the same object bind received, so it can be added
   * to a parent or returned as a screen's content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes from XML have no parent to build layout params
   * from, so they are not applied until the view is added somewhere.
   */
  @NonNull
  public static FragmentContributionReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent: parent.addView is called on it directly,
   * so a null parent with true throws NullPointerException.
   */
  @NonNull
  public static FragmentContributionReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, even when the caller asks to attach.
    // With true, LayoutInflater returns the parent instead of the layout's root, and bind needs
    // the root. The parent is still passed so the root's layout params are generated for it.
    View root = inflater.inflate(R.layout.fragment_contribution_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if bind throws, the half-usable view is already in the
    // parent.
    return bind(root);
  }

  /**
   * Throws instead of returning null when a required view is absent. Only the first absent id in
   * the lookup order below is reported. For example, if both title_text and footer_text are
   * missing, the message names title_text.
   */
  @NonNull
  public static FragmentContributionReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // A break leaves this labeled block and skips the return, falling through to the throw after
    // it. The return at the end is reached only when every lookup found its view.
    missingId: {
      id = R.id.card_view;
      // findChildViewById is generic, so the cast to CardView happens at this assignment. A view
      // of a different class under this id throws ClassCastException here rather than reaching the
      // null check.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.container_layout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.check_placeholder;
      // Looked up as a plain View because it is an include, then wrapped in its own binding on the
      // next line.
      View checkPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (checkPlaceholder == null) {
        break missingId;
      }
      // Its binding is built before the remaining lookups. Any failure inside that bind surfaces
      // here, ahead of a missing view further down.
      LayoutMobileCheckDepositCheckPlaceholderBinding binding_checkPlaceholder = LayoutMobileCheckDepositCheckPlaceholderBinding.bind(checkPlaceholder);

      id = R.id.options_list;
      LinearLayoutCompat optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.section_layout_one;
      ConstraintLayout sectionLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayoutOne == null) {
        break missingId;
      }

      id = R.id.section_layout_two;
      ConstraintLayout sectionLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayoutTwo == null) {
        break missingId;
      }

      id = R.id.section_layout_three;
      ConstraintLayout sectionLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayoutThree == null) {
        break missingId;
      }

      id = R.id.section_layout_four;
      ConstraintLayout sectionLayoutFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayoutFour == null) {
        break missingId;
      }

      id = R.id.section_layout_five;
      ConstraintLayout sectionLayoutFive = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayoutFive == null) {
        break missingId;
      }

      id = R.id.section_layout_six;
      ConstraintLayout sectionLayoutSix = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayoutSix == null) {
        break missingId;
      }

      id = R.id.section_layout_seven;
      ConstraintLayout sectionLayoutSeven = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayoutSeven == null) {
        break missingId;
      }

      id = R.id.content_container;
      // The id content_container is read here as a NestedScrollView. The tax-year screen reads the
      // same id as a RecyclerView, so each layout must declare its own matching class under it.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.icon_image_one;
      ImageView iconImageOne = ViewBindings.findChildViewById(rootView, id);
      if (iconImageOne == null) {
        break missingId;
      }

      id = R.id.icon_image_two;
      ImageView iconImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconImageTwo == null) {
        break missingId;
      }

      id = R.id.icon_image_three;
      ImageView iconImageThree = ViewBindings.findChildViewById(rootView, id);
      if (iconImageThree == null) {
        break missingId;
      }

      id = R.id.icon_image_four;
      ImageView iconImageFour = ViewBindings.findChildViewById(rootView, id);
      if (iconImageFour == null) {
        break missingId;
      }

      id = R.id.icon_image_five;
      ImageView iconImageFive = ViewBindings.findChildViewById(rootView, id);
      if (iconImageFive == null) {
        break missingId;
      }

      id = R.id.icon_image_six;
      ImageView iconImageSix = ViewBindings.findChildViewById(rootView, id);
      if (iconImageSix == null) {
        break missingId;
      }

      id = R.id.separator_one;
      View separatorOne = ViewBindings.findChildViewById(rootView, id);
      if (separatorOne == null) {
        break missingId;
      }

      id = R.id.value_text;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.separator_two;
      View separatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (separatorTwo == null) {
        break missingId;
      }

      id = R.id.label_two_text;
      AppCompatTextView labelTwoText = ViewBindings.findChildViewById(rootView, id);
      if (labelTwoText == null) {
        break missingId;
      }

      id = R.id.value_two_text;
      AppCompatTextView valueTwoText = ViewBindings.findChildViewById(rootView, id);
      if (valueTwoText == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.caption_text;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.separator_three;
      View separatorThree = ViewBindings.findChildViewById(rootView, id);
      if (separatorThree == null) {
        break missingId;
      }

      id = R.id.line_one_text;
      AppCompatTextView lineOneText = ViewBindings.findChildViewById(rootView, id);
      if (lineOneText == null) {
        break missingId;
      }

      id = R.id.line_two_text;
      AppCompatTextView lineTwoText = ViewBindings.findChildViewById(rootView, id);
      if (lineTwoText == null) {
        break missingId;
      }

      id = R.id.separator_four;
      View separatorFour = ViewBindings.findChildViewById(rootView, id);
      if (separatorFour == null) {
        break missingId;
      }

      id = R.id.detail_text;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.detail_value_text;
      AppCompatTextView detailValueText = ViewBindings.findChildViewById(rootView, id);
      if (detailValueText == null) {
        break missingId;
      }

      id = R.id.header;
      // The same include pattern as check_placeholder: find the view, then wrap it in
      // ContributionsHeaderLayoutBinding.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ContributionsHeaderLayoutBinding binding_header = ContributionsHeaderLayoutBinding.bind(header);

      id = R.id.separator_five;
      View separatorFive = ViewBindings.findChildViewById(rootView, id);
      if (separatorFive == null) {
        break missingId;
      }

      id = R.id.footer_label_text;
      AppCompatTextView footerLabelText = ViewBindings.findChildViewById(rootView, id);
      if (footerLabelText == null) {
        break missingId;
      }

      id = R.id.footer_value_text;
      AppCompatTextView footerValueText = ViewBindings.findChildViewById(rootView, id);
      if (footerValueText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      // This is the last required lookup. If it succeeds, id still holds R.id.footer_text, but the
      // throw below is never reached.
      AppCompatTextView footerNoteText = ViewBindings.findChildViewById(rootView, id);
      if (footerNoteText == null) {
        break missingId;
      }

      // The root is cast, not looked up. Passing bind a view that is not a ConstraintLayout throws
      // ClassCastException here, after all child lookups have succeeded.
      return new FragmentContributionReviewBinding((ConstraintLayout) rootView, cardView,
          containerLayout, headerDivider, titleText, subtitleText, labelText, actionButton,
          binding_checkPlaceholder, optionsList, sectionLayoutOne, sectionLayoutTwo,
          sectionLayoutThree, sectionLayoutFour, sectionLayoutFive, sectionLayoutSix,
          sectionLayoutSeven, scrollView, iconImageOne, iconImageTwo, iconImageThree, iconImageFour,
          iconImageFive, iconImageSix, separatorOne, valueText, amountText, dateText, statusText,
          noteText, separatorTwo, labelTwoText, valueTwoText, arrowIcon, captionText, separatorThree,
          lineOneText, lineTwoText, separatorFour, detailText, detailValueText, binding_header,
          separatorFive, footerLabelText, footerValueText, footerNoteText);
    }
    // id holds the last id assigned before the break, which is the one that was not found.
    // getResourceName turns it into a name of the form package:id/title_text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure comes at bind time, so a layout that drops or renames a required view fails as
    // soon as the screen binds it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
