/*
 * Binds an already inflated RelativeLayout header that holds two MaterialButtons and a title
 * TextView, exposing them as typed fields. bind casts the root and then looks up button_back,
 * button_close and title in that order. It builds the binding only when all three are found;
 * otherwise it throws a NullPointerException naming the first missing ID. The root is stored both
 * as the private value returned by getRoot and as the public contentLayout.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pririmex.R;

public final class SupportHeaderLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    private final RelativeLayout rootLayout;

    private SupportHeaderLayoutBinding(@NonNull RelativeLayout rootLayout, @NonNull RelativeLayout contentLayout,
            @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
    }

    @NonNull
    public static SupportHeaderLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Failing branches set id and leave this labeled block, so all misses share the single
        // throw after it.
        missingId: {
            // The root is cast before any child lookup, so a root that is not a RelativeLayout
            // fails here with a ClassCastException.
            RelativeLayout contentLayout = (RelativeLayout) rootView;
            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.button_back);
            if (primaryButton != null) {
                MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.button_close);
                if (secondaryButton != null) {
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                    if (titleText != null) {
                        // contentLayout is passed as both root and content, so getRoot and
                        // contentLayout return the same object.
                        return new SupportHeaderLayoutBinding(contentLayout, contentLayout, primaryButton,
                                secondaryButton, titleText);
                    }
                    id = R.id.title;
                } else {
                    id = R.id.button_close;
                }
            } else {
                // button_back is checked first, so when it is absent the error names it even if
                // the other two views are also missing.
                id = R.id.button_back;
            }
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
