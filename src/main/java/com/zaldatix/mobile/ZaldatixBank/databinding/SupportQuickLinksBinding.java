/*
 * Binds an already inflated LinearLayout that holds a title TextView and four MaterialButtons,
 * exposing them as typed fields. bind looks up call_times, legal_notices, manage_cards, the title
 * and then wire_and_ach, in that fixed order. It builds the binding only when all five are
 * present; otherwise it throws a NullPointerException that names the first absent ID. getRoot
 * returns the root view that bind received.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class SupportQuickLinksBinding implements ViewBinding {
    @NonNull
    public final MaterialButton firstButton;

    @NonNull
    public final MaterialButton secondButton;

    @NonNull
    public final MaterialButton thirdButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final MaterialButton fourthButton;

    private SupportQuickLinksBinding(@NonNull LinearLayout rootLayout,
            @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
            @NonNull MaterialButton thirdButton, @NonNull TextView titleText,
            @NonNull MaterialButton fourthButton) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.titleText = titleText;
        this.fourthButton = fourthButton;
    }

    @NonNull
    public static SupportQuickLinksBinding bind(@NonNull View rootView) {
        int id;
        // Each miss records its ID and falls out of this labeled block to the one shared throw, so
        // only the first absent view in lookup order is reported.
        missingId: {
            MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.quick_link_call_times);
            if (firstButton != null) {
                MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.quick_link_legal_notices);
                if (secondButton != null) {
                    MaterialButton thirdButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.quick_link_manage_cards);
                    if (thirdButton != null) {
                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.quick_links_title);
                        if (titleText != null) {
                            // The fourth button is looked up after the title, so if both it and
                            // the title are missing, the error names the title.
                            MaterialButton fourthButton = (MaterialButton) ViewBindings.findChildViewById(rootView,
                                    R.id.quick_link_wire_and_ach);
                            if (fourthButton != null) {
                                // The root is cast to LinearLayout only after all five children
                                // are found, so a root of another type fails with a
                                // ClassCastException here rather than with the missing-view
                                // message.
                                return new SupportQuickLinksBinding((LinearLayout) rootView, firstButton, secondButton,
                                        thirdButton, titleText, fourthButton);
                            }
                            // Reached when the first four lookups succeed; for example, a layout
                            // lacking only quick_link_wire_and_ach ends with id set to that ID.
                            id = R.id.quick_link_wire_and_ach;
                        } else {
                            id = R.id.quick_links_title;
                        }
                    } else {
                        id = R.id.quick_link_manage_cards;
                    }
                } else {
                    id = R.id.quick_link_legal_notices;
                }
            } else {
                id = R.id.quick_link_call_times;
            }
        }
        // getResourceName turns the recorded ID into its resource name for the exception text.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
