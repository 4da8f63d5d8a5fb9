/*
 * Binds an already inflated LinearLayoutCompat holding a label TextView, an ImageView found under
 * R.id.copy_icon and a value TextView, exposing them as typed fields. bind checks the three
 * children in that order and builds the binding only when all three are present. Otherwise it
 * throws a NullPointerException naming the first absent ID. getRoot returns the same root view
 * that bind received.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zaldatix.mobile.ZaldatixBank.R;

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

    @NonNull
    public static SupportAccountInfoBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gathers every failed lookup into the one throw below; each failing
        // branch records its ID and control falls out. For example, a missing copy_icon sets id to
        // R.id.copy_icon, and value_text is never checked.
        missingId: {
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.account_info_label);
            if (titleText != null) {
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.copy_icon);
                if (iconImage != null) {
                    TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, R.id.value_text);
                    if (valueText != null) {
                        // The root is cast to LinearLayoutCompat only once all three children
                        // exist.
                        return new SupportAccountInfoBinding((LinearLayoutCompat) rootView, titleText, iconImage,
                                valueText);
                    }
                    id = R.id.value_text;
                } else {
                    id = R.id.copy_icon;
                }
            } else {
                id = R.id.account_info_label;
            }
        }
        // The recorded ID is turned into its resource name so the exception says which view the
        // layout lacks.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }
}
