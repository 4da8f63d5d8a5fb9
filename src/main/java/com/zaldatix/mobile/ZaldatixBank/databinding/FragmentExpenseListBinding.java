/*
 * Implements ViewBinding for a layout whose top view is a DrawerLayout, with getRoot returning the
 * rootView field typed as DrawerLayout.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentExpenseListBinding implements ViewBinding {
    @NonNull
    private DrawerLayout rootView;

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }
}
