/*
 * Wraps the card-digits layout in one object that holds typed references to its views, so callers
 * reach each view without looking it up again. inflate builds the view tree from the layout
 * resource, adds it to the parent if asked, and passes it to bind. bind finds each required child
 * by id in a fixed order and wraps the two included sub-layouts in their own binding types. It
 * then hands everything to the private constructor, or throws a NullPointerException naming the
 * first id that is absent.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentLokiSvZaldatixCardBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts the view it receives to ConstraintLayout, so the layout's
     * top-level element must be one or the cast throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;
    @NonNull
    public final LinearLayout layoutContainer;
    @NonNull
    public final TextInputEditText inputEditText;
    /**
     * Holds the binding of the included header rather than the raw view, built by
     * ReimbursementHeaderLayoutBinding.bind on the view found under include_top_menu_header.
     */
    @NonNull
    public final ReimbursementHeaderLayoutBinding headerBinding;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * Holds the binding of the included bottom button layout, built from the view found under
     * bottom_buttons in the same way as the header.
     */
    @NonNull
    public final LayoutReimbursementBottomButtonBinding buttonBinding;
    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Private, so bind is the only way to get an instance, and every argument it passes has
     * already been found and checked for null.
     */
    private FragmentLokiSvZaldatixCardBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull Guideline guideline, @NonNull AppCompatTextView firstTextView,
            @NonNull AppCompatTextView secondTextView,
            @NonNull LinearLayout layoutContainer,
            @NonNull TextInputEditText inputEditText,
            @NonNull ReimbursementHeaderLayoutBinding headerBinding,
            @NonNull NestedScrollView scrollView,
            @NonNull LayoutReimbursementBottomButtonBinding buttonBinding,
            @NonNull TextInputLayout inputLayout) {
        this.rootLayout = rootLayout;
        this.guideline = guideline;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.layoutContainer = layoutContainer;
        this.inputEditText = inputEditText;
        this.headerBinding = headerBinding;
        this.scrollView = scrollView;
        this.buttonBinding = buttonBinding;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentLokiSvZaldatixCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false for attachment, so inflate returns the inflated root itself rather than the
        // parent, and the parent only supplies layout parameters. Attaching happens through the
        // addView below when the caller asks for it.
        View root = inflater.inflate(R.layout.fragment_loki_sv_zaldatix_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLokiSvZaldatixCardBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // id is set before each lookup, so when a break leaves the labeled block it still holds
        // the id that failed. For example, if guideline and sv_card_help_link are found but
        // check_deposit_amount_error is not, id equals R.id.check_deposit_amount_error at the
        // throw.
        missingId: {
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.sv_card_help_link;
            AppCompatTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.check_deposit_amount_error;
            AppCompatTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = R.id.sv_card_error_container;
            LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutContainer == null) {
                break missingId;
            }

            id = R.id.sv_card_digits_input;
            TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
            if (inputEditText == null) {
                break missingId;
            }

            id = R.id.include_top_menu_header;
            View headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding == null) {
                break missingId;
            }
            // Runs only after the include's root view was found. Any exception thrown by the
            // nested bind passes straight out of this method instead of going through the
            // missing-id message below.
            ReimbursementHeaderLayoutBinding binding_headerBinding = ReimbursementHeaderLayoutBinding.bind(headerBinding);

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.bottom_buttons;
            View buttonBinding = ViewBindings.findChildViewById(rootView, id);
            if (buttonBinding == null) {
                break missingId;
            }
            LayoutReimbursementBottomButtonBinding binding_buttonBinding = LayoutReimbursementBottomButtonBinding.bind(buttonBinding);

            id = R.id.sv_card_digits_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed. The root is cast rather than looked up,
            // so it never takes part in the missing-id check.
            return new FragmentLokiSvZaldatixCardBinding((ConstraintLayout) rootView, guideline,
                    firstTextView, secondTextView, layoutContainer, inputEditText,
                    binding_headerBinding, scrollView, binding_buttonBinding, inputLayout);
        }
        // Turns the numeric id into its package:type/entry resource name, so the exception message
        // identifies the missing view by name instead of by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
