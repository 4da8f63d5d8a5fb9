/*
 * Binds the fragment_expense_type layout into one object whose public final fields hold its
 * required children, two of them as nested bindings. inflate creates the layout, optionally
 * attaches it, and hands the root to bind, which can also be called directly on an existing view.
 * bind checks eight children by id in a fixed order, starting with the header, and turns the
 * header and bottom_buttons views into ReimbursementHeaderLayoutBinding and
 * LayoutReimbursementBottomButtonBinding. The private constructor runs only after every lookup has
 * succeeded, and getRoot returns the ConstraintLayout searched.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentExpenseTypeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding made from the view with id header, exposing that included layout's own
     * children rather than the bare view.
     */
    @NonNull
    public final ReimbursementHeaderLayoutBinding header;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextInputEditText inputEditText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Nested binding made from the bottom_buttons view, so its buttons are reached through this
     * object rather than by separate lookups.
     */
    @NonNull
    public final LayoutReimbursementBottomButtonBinding bottomButtons;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Filled from the view with id provider_list_label, so the field name and the layout id
     * differ.
     */
    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, after all eight lookups have returned non-null
     * views.
     */
    private FragmentExpenseTypeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ReimbursementHeaderLayoutBinding header, @NonNull Guideline guideline,
            @NonNull TextInputEditText inputEditText, @NonNull RecyclerView recyclerView,
            @NonNull NestedScrollView scrollView, @NonNull LayoutReimbursementBottomButtonBinding bottomButtons,
            @NonNull TextInputLayout inputLayout, @NonNull TextView title) {
        this.rootView = rootView;
        this.header = header;
        this.guideline = guideline;
        this.inputEditText = inputEditText;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.bottomButtons = bottomButtons;
        this.inputLayout = inputLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout params, then adds the
     * root by hand; attachToParent true with a null parent throws a NullPointerException at
     * addView.
     */
    @NonNull
    public static FragmentExpenseTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_expense_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step sets id before its lookup, so a null result breaks out with id naming that view.
     * For example, if header, guideline and input_edit_text are found but recycler_view is not,
     * the fourth check breaks, the message names recycler_view, and the remaining views are never
     * searched.
     */
    @NonNull
    public static FragmentExpenseTypeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The header is checked first here, so a layout lacking it fails with that id before
            // any other view is searched.
            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Wrapping happens right after the null check, so
            // ReimbursementHeaderLayoutBinding.bind is only given a found view.
            ReimbursementHeaderLayoutBinding binding_header = ReimbursementHeaderLayoutBinding.bind(header);

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.input_edit_text;
            TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
            if (inputEditText == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.bottom_buttons;
            View bottomButtons = ViewBindings.findChildViewById(rootView, id);
            if (bottomButtons == null) {
                break missingId;
            }
            // Same order as the header: the bare view is checked for null, then wrapped in its
            // nested binding.
            LayoutReimbursementBottomButtonBinding binding_bottomButtons = LayoutReimbursementBottomButtonBinding.bind(bottomButtons);

            id = R.id.input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.provider_list_label;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast to ConstraintLayout throws a ClassCastException if the root passed to bind
            // is of another type.
            return new FragmentExpenseTypeBinding((ConstraintLayout) rootView, binding_header,
                    guideline, inputEditText, recyclerView, scrollView, binding_bottomButtons,
                    inputLayout, title);
        }
        // Reached only through a break; getResourceName turns the numeric id into a
        // package:type/name string for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
