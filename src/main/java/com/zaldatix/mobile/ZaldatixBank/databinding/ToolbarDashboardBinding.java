/*
 * Returns an AppBarLayout held in a private field as the root view required by the ViewBinding
 * interface, with no other members.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarDashboardBinding implements ViewBinding {
    @NonNull
    private AppBarLayout rootAppBar;

    @NonNull
    @Override
    public AppBarLayout getRoot() {
        return this.rootAppBar;
    }
}
