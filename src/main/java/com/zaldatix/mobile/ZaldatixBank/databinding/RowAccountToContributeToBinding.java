/*
 * Binds a row whose root is a LinearLayout holding four TextViews and an ImageView, so callers
 * reach them through typed fields instead of repeated lookups. inflate builds the view tree from a
 * layout resource and hands its root to bind. bind looks up each child by ID in a fixed order and
 * either returns a binding or throws a NullPointerException naming the first absent view. The root
 * LinearLayout is stored both as the private value returned by getRoot and as the public
 * contentLayout field.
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

public final class RowAccountToContributeToBinding implements ViewBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView iconImage;

    private RowAccountToContributeToBinding(@NonNull LinearLayout rootLayout, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
            @NonNull LinearLayout contentLayout, @NonNull ImageView iconImage) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
    }

    @NonNull
    public static RowAccountToContributeToBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToParent false lets the inflater use the parent for layout
        // params without attaching, so inflate returns the row itself; the row is added to the
        // parent afterwards only when the caller asks.
        View root = inflater.inflate(2131559017, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAccountToContributeToBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null and control drops out
        // of the nested ifs, id still holds the ID that failed; for example, a missing
        // account_row_number leaves id at R.id.account_row_number.
        int id = R.id.account_row_name;
        TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            id = R.id.account_row_employer;
            TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
                id = R.id.account_row_number;
                TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (thirdText != null) {
                    id = R.id.account_row_balance;
                    TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (fourthText != null) {
                        // This cast is reached only after the four text views are found, so a root
                        // that is not a LinearLayout surfaces as a ClassCastException rather than
                        // as the missing-view message.
                        LinearLayout rootLayout = (LinearLayout) rootView;
                        id = R.id.icon_image;
                        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (iconImage != null) {
                            return new RowAccountToContributeToBinding(rootLayout, firstText,
                                    secondText, thirdText, fourthText, rootLayout, iconImage);
                        }
                    }
                }
            }
        }

        // getResourceName turns the failing numeric ID into its resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
