/*
 * Holds typed references to the payees screen views under a RelativeLayout root. These include
 * three buttons, two image views, an included header bound as PayeeHeaderLayoutBinding, a list
 * container, a RecyclerView and a NestedScrollView, a search row with its EditText, and three text
 * views. inflate builds the tree from the payees layout and hands it to bind. bind checks fourteen
 * ids in a fixed order and throws a NullPointerException naming the first one it cannot find.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pririmex.R;

public final class FragmentPayeesV2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Found under add_new_button. It is typed as AppCompatButton while the other two buttons are
     * MaterialButton, so this view may be any AppCompatButton, and MaterialButton is one.
     */
    @NonNull
    public final AppCompatButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final MaterialButton tertiaryButton;
    @NonNull
    public final ImageView firstImageView;
    /**
     * Holds the binding of the include found under include_top_menu_header, built by
     * PayeeHeaderLayoutBinding.bind rather than kept as the raw view.
     */
    @NonNull
    public final PayeeHeaderLayoutBinding headerBinding;
    @NonNull
    public final LinearLayoutCompat listContainer;
    /**
     * Found under payees_list. Like every other child, it is looked up once in bind and never
     * reassigned, since the field is final.
     */
    @NonNull
    public final RecyclerView payeesList;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final EditText searchEditText;
    @NonNull
    public final ImageView secondImageView;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final TextView thirdTextView;

    /**
     * Private, so bind is the only way to create an instance, and every field it receives has
     * passed its null check.
     */
    private FragmentPayeesV2Binding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatButton primaryButton, @NonNull MaterialButton secondaryButton,
            @NonNull MaterialButton tertiaryButton, @NonNull ImageView firstImageView,
            @NonNull PayeeHeaderLayoutBinding headerBinding,
            @NonNull LinearLayoutCompat listContainer, @NonNull RecyclerView payeesList,
            @NonNull NestedScrollView scrollView, @NonNull LinearLayout searchLayout,
            @NonNull EditText searchEditText, @NonNull ImageView secondImageView,
            @NonNull TextView firstTextView, @NonNull TextView secondTextView,
            @NonNull TextView thirdTextView) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.firstImageView = firstImageView;
        this.headerBinding = headerBinding;
        this.listContainer = listContainer;
        this.payeesList = payeesList;
        this.scrollView = scrollView;
        this.searchLayout = searchLayout;
        this.searchEditText = searchEditText;
        this.secondImageView = secondImageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPayeesV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachment, so inflate returns the inflated root rather than the
        // parent. Attaching is done by the addView below when requested.
        View root = inflater.inflate(R.layout.fragment_payees_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPayeesV2Binding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // For example, if the four button and icon ids are found and include_top_menu_header is
        // absent, id is R.id.include_top_menu_header at the break. PayeeHeaderLayoutBinding.bind
        // is then never called, and the message names that id.
        missingId: {
            id = R.id.add_new_button;
            AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.add_first_button;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.clear_search_button;
            MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryButton == null) {
                break missingId;
            }

            // The two image views share a type, so only the id tells them apart: clear_search_icon
            // fills firstImageView here, and search_icon, looked up later, fills secondImageView.
            id = R.id.clear_search_icon;
            ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
            if (firstImageView == null) {
                break missingId;
            }

            id = R.id.include_top_menu_header;
            View headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding == null) {
                break missingId;
            }
            // Runs only after the include's root view was found. Any exception from the nested
            // bind passes straight out, bypassing the missing-id message.
            PayeeHeaderLayoutBinding binding_headerBinding = PayeeHeaderLayoutBinding.bind(headerBinding);

            id = R.id.selection_list_container;
            LinearLayoutCompat listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.payees_list;
            RecyclerView payeesList = ViewBindings.findChildViewById(rootView, id);
            if (payeesList == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.search_layout;
            LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.search_edit_text;
            EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            id = R.id.search_icon;
            ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }

            // Three TextViews share a type, so the ids alone decide the fields: no_payees_text
            // goes to firstTextView, empty_text to secondTextView and no_results_hint to
            // thirdTextView.
            id = R.id.no_payees_text;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = R.id.no_results_hint;
            TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed. The argument order must match the
            // constructor's parameter order, and the compiler checks only types, so swapping two
            // TextViews or the two MaterialButtons would compile but fill the wrong fields.
            return new FragmentPayeesV2Binding((RelativeLayout) rootView, primaryButton,
                    secondaryButton, tertiaryButton, firstImageView, binding_headerBinding,
                    listContainer, payeesList, scrollView, searchLayout, searchEditText,
                    secondImageView, firstTextView, secondTextView, thirdTextView);
        }
        // Turns the numeric id left by the break into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
