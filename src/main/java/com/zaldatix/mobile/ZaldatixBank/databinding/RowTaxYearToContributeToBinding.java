/*
 * Wraps a LinearLayout row with a title TextView, an ImageView and a value TextView, so callers
 * reach them through typed fields. inflate builds the view tree from a layout resource and passes
 * the root to bind. bind casts the root first, then looks up the three children by ID in a fixed
 * order. An absent child stops the lookups at once and raises a NullPointerException carrying that
 * child's resource name. Otherwise the root is stored both as the private getRoot value and as the
 * public contentLayout.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class RowTaxYearToContributeToBinding implements ViewBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView valueText;

    private RowTaxYearToContributeToBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout contentLayout,
            @NonNull TextView titleText, @NonNull ImageView iconImage, @NonNull TextView valueText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
    }

    @NonNull
    public static RowTaxYearToContributeToBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent false the inflater returns the row itself rather than the parent; it
        // is added to the parent only on request, and bind then receives the row.
        View root = inflater.inflate(2131559018, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowTaxYearToContributeToBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root that is not a LinearLayout fails here with
        // a ClassCastException before any child is checked.
        LinearLayout contentLayout = (LinearLayout) rootView;
        // id always holds the ID of the lookup in progress, so whichever else branch runs reports
        // the view that was not found.
        int id = 2131362796;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.icon_image;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = 2131364354;
                TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (valueText != null) {
                    // rootView is cast again here, so the private root and the public
                    // contentLayout end up as the same object.
                    return new RowTaxYearToContributeToBinding((LinearLayout) rootView, contentLayout, titleText,
                                                                    iconImage, valueText);
                } else {
                    String missingId = rootView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
            } else {
                String missingId = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        } else {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
