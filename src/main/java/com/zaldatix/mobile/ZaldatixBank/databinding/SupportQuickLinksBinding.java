package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for a quick-links block: a title and four MaterialButtons in a LinearLayout root.
 */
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

    /**
     * Binds an existing view. The five children are checked in field order, and the first one
     * missing is reported.
     */
    @NonNull
    public static SupportQuickLinksBinding bind(@NonNull View rootView) {
        int id;
        // Every successful path returns inside this block, so reaching the code after it means a
        // child was not found.
        missingId: {
            MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131362163);
            if (firstButton != null) {
                MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131362797);
                if (secondButton != null) {
                    MaterialButton thirdButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131362916);
                    if (thirdButton != null) {
                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131363900);
                        if (titleText != null) {
                            MaterialButton fourthButton = (MaterialButton) ViewBindings.findChildViewById(rootView,
                                    2131364346);
                            if (fourthButton != null) {
                                // The root must be a LinearLayout, otherwise this cast throws
                                // ClassCastException.
                                return new SupportQuickLinksBinding((LinearLayout) rootView, firstButton, secondButton,
                                        thirdButton, titleText, fourthButton);
                            }
                            id = 2131364346;
                        } else {
                            id = 2131363900;
                        }
                    } else {
                        id = 2131362916;
                    }
                } else {
                    id = 2131362797;
                }
            } else {
                id = 2131362163;
            }
        }
        // Resolves the missing child's id to its resource name for the exception message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
