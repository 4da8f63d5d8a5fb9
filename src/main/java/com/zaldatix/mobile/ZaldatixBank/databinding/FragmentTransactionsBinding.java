/*
 * Implements ViewBinding for a layout rooted in a LinearLayout; getRoot returns the stored
 * rootView field.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentTransactionsBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
