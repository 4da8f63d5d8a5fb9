package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for an account info block: a title, an icon and a value under a LinearLayoutCompat root.
 */
public final class SupportAccountInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView valueText;

    private SupportAccountInfoBinding(@NonNull LinearLayoutCompat rootLayout,
            @NonNull TextView titleText, @NonNull ImageView iconImage, @NonNull TextView valueText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
    }

    /**
     * Binds an existing view. Children are checked in the order title, icon, value, and the first
     * one missing is reported.
     */
    @NonNull
    public static SupportAccountInfoBinding bind(@NonNull View rootView) {
        int id;
        // Every successful path returns from inside this block, so leaving it means a child was
        // not found and id is set.
        missingId: {
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131361850);
            if (titleText != null) {
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131362246);
                if (iconImage != null) {
                    TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, 2131362632);
                    if (valueText != null) {
                        // The root must be a LinearLayoutCompat, otherwise this cast throws
                        // ClassCastException.
                        return new SupportAccountInfoBinding((LinearLayoutCompat) rootView, titleText, iconImage,
                                valueText);
                    }
                    id = 2131362632;
                } else {
                    id = 2131362246;
                }
            } else {
                id = 2131361850;
            }
        }
        // Turns the id of the missing child into its resource name for the exception message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }
}
