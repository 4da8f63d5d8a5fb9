/*
 * Implements the ViewBinding contract for a layout whose root is a LinearLayout, returning the
 * stored rootView field from getRoot.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentContributionsCalculatorBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
