/*
 * Binds the views of the fragment_contributions_confirmation_v2 layout into one object whose
 * public final fields hold its required children. Callers either go through inflate, which creates
 * the layout and passes its root to bind, or give an existing root straight to bind. bind looks up
 * nine children by id in a fixed order and wraps the confirmation_header view in its own
 * ContributionsHeaderLayoutBinding. Only then does it call the private constructor, so an instance
 * never exists with one of those views missing. getRoot returns the ConstraintLayout that the
 * lookups were run against.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pririmex.R;

public final class FragmentContributionsConfirmationV2Binding implements ViewBinding {
    /**
     * Root that every lookup in bind searches under; bind casts it to ConstraintLayout, so a root
     * of any other type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final TextView title;

    /**
     * Holds a nested binding built from the view with id confirmation_header rather than that view
     * itself, so callers reach the included layout's children through it.
     */
    @NonNull
    public final ContributionsHeaderLayoutBinding header;

    /**
     * Private, so instances come only from bind, which passes each argument only after its lookup
     * has returned non-null.
     */
    private FragmentContributionsConfirmationV2Binding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guideline, @NonNull ImageView imageView,
            @NonNull MaterialButton actionButton, @NonNull TextView amountText,
            @NonNull TextView descriptionText, @NonNull NestedScrollView scrollView,
            @NonNull ImageView headerImage, @NonNull TextView title,
            @NonNull ContributionsHeaderLayoutBinding header) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.amountText = amountText;
        this.descriptionText = descriptionText;
        this.scrollView = scrollView;
        this.headerImage = headerImage;
        this.title = title;
        this.header = header;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
     */
    @NonNull
    public static FragmentContributionsConfirmationV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout params, then attaches by
     * hand when asked; attachToParent true with a null parent throws a NullPointerException at
     * addView.
     */
    @NonNull
    public static FragmentContributionsConfirmationV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_contributions_confirmation_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs even when the root was just attached, so a layout missing a required view
        // still fails here.
        return bind(root);
    }

    /**
     * Each step stores its id before searching, so when a lookup returns null the break leaves id
     * naming that view. For example, if guideline is found but confirmation_image is not, the
     * second check breaks out, the message names confirmation_image, and the later views are never
     * searched.
     */
    @NonNull
    public static FragmentContributionsConfirmationV2Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.confirmation_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.confirmation_action_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.confirmation_amount_text;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.confirmation_description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.confirmation_header_image;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The header is the last view checked; only the non-null view reaches
            // ContributionsHeaderLayoutBinding.bind, so that bind is never given null.
            id = R.id.confirmation_header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            ContributionsHeaderLayoutBinding binding_header = ContributionsHeaderLayoutBinding.bind(header);

            // The cast succeeds only when the root passed in is a ConstraintLayout, which getRoot
            // relies on to return that type.
            return new FragmentContributionsConfirmationV2Binding((ConstraintLayout) rootView, guideline,
                    imageView, actionButton, amountText, descriptionText, scrollView, headerImage, title,
                    binding_header);
        }
        // Reached only through a break; getResourceName turns the numeric id into a
        // package:type/name string for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
