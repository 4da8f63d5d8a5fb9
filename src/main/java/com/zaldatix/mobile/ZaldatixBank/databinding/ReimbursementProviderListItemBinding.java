/*
 * Returns a LinearLayout held in a private field as the root view required by the ViewBinding
 * interface, and has no other members.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ReimbursementProviderListItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootLayout;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
