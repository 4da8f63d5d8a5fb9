/*
 * Binds an already inflated AppBarLayout header holding a MaterialButton, an AppCompatImageButton,
 * a Toolbar and a title TextView, exposing them as typed fields. bind casts the root, then looks
 * up the support button, back button, toolbar and title in that order. It builds the binding only
 * when all four are found; otherwise it throws a NullPointerException naming the first missing ID.
 * The root is stored both as the private value returned by getRoot and as the public
 * contentAppBar.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class TransactionHeaderLayoutBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootAppBar;

    @NonNull
    public final AppBarLayout contentAppBar;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final AppCompatImageButton backButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    private TransactionHeaderLayoutBinding(@NonNull AppBarLayout rootAppBar,
            @NonNull AppBarLayout contentAppBar, @NonNull MaterialButton actionButton,
            @NonNull AppCompatImageButton backButton, @NonNull Toolbar toolbar,
            @NonNull TextView titleText) {
        this.rootAppBar = rootAppBar;
        this.contentAppBar = contentAppBar;
        this.actionButton = actionButton;
        this.backButton = backButton;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @NonNull
    public static TransactionHeaderLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Failing branches record their ID and drop out of this labeled block to the single shared
        // throw, so only the first absent view in lookup order is named.
        missingId: {
            // The root is cast before any lookup, so a root that is not an AppBarLayout fails with
            // a ClassCastException before any child is checked.
            AppBarLayout contentAppBar = (AppBarLayout) rootView;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.transaction_header_support_button);
            if (actionButton != null) {
                AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView,
                        R.id.transaction_header_back_button);
                if (backButton != null) {
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.transaction_header_toolbar);
                    if (toolbar != null) {
                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.transaction_header_title);
                        if (titleText != null) {
                            // contentAppBar is passed as both root and content, so getRoot and
                            // contentAppBar return the same object.
                            return new TransactionHeaderLayoutBinding(contentAppBar, contentAppBar,
                                    actionButton, backButton, toolbar, titleText);
                        }
                        // Reached when the button, back button and toolbar exist but the title
                        // does not; for example, such a layout ends with id set to
                        // transaction_header_title.
                        id = R.id.transaction_header_title;
                    } else {
                        id = R.id.transaction_header_toolbar;
                    }
                } else {
                    id = R.id.transaction_header_back_button;
                }
            } else {
                id = R.id.transaction_header_support_button;
            }
        }
        // getResourceName converts the recorded ID into its resource name for the exception
        // message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @NonNull
    @Override
    public AppBarLayout getRoot() {
        return rootAppBar;
    }
}
