/*
 * Binds an account item whose root is a LinearLayout holding four TextViews and an ImageView, so
 * callers reach them through typed fields. inflate builds the tree from the
 * support_scn_account_item layout and hands its root to bind. bind looks up account_row_name,
 * account_row_employer, account_row_number, account_row_balance and icon_image in that order. It
 * returns a binding only when every lookup succeeds; otherwise it throws a NullPointerException
 * naming the first absent ID. The root LinearLayout is stored both as the private value returned
 * by getRoot and as the public contentLayout.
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

public final class SupportScnAccountItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    private SupportScnAccountItemBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
            @NonNull TextView fourthText, @NonNull LinearLayout contentLayout,
            @NonNull ImageView iconImage) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
    }

    @NonNull
    public static SupportScnAccountItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params but the item is not attached here; it is added only
        // when attachToParent is true, so bind always gets the item root.
        View root = inflater.inflate(R.layout.support_scn_account_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportScnAccountItemBinding bind(@NonNull View rootView) {
        int id;
        // Every failing branch assigns id and leaves this labeled block, so all misses reach the
        // one throw below with the ID that was first absent.
        missingId: {
            TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, R.id.account_row_name);
            if (firstText != null) {
                TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, R.id.account_row_employer);
                if (secondText != null) {
                    TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, R.id.account_row_number);
                    if (thirdText != null) {
                        TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, R.id.account_row_balance);
                        if (fourthText != null) {
                            // The root is cast only after the four text views are found, so a root
                            // that is not a LinearLayout fails with a ClassCastException at this
                            // point.
                            LinearLayout rootLayout = (LinearLayout) rootView;
                            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_image);
                            if (iconImage != null) {
                                // rootLayout is passed twice, making the private root and the
                                // public contentLayout the same object.
                                return new SupportScnAccountItemBinding(rootLayout, firstText, secondText, thirdText,
                                        fourthText, rootLayout, iconImage);
                            }
                            // Reached when all four text views exist but icon_image does not; for
                            // example, such a layout produces a message naming icon_image.
                            id = R.id.icon_image;
                        } else {
                            id = R.id.account_row_balance;
                        }
                    } else {
                        id = R.id.account_row_number;
                    }
                } else {
                    id = R.id.account_row_employer;
                }
            } else {
                id = R.id.account_row_name;
            }
        }
        // The recorded numeric ID is converted to its resource name so the exception identifies
        // the missing view.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
