/*
 * Provides the ViewBinding root for a toolbar by returning the AppBarLayout stored in its single
 * private field.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarCustomBinding implements ViewBinding {
    @NonNull
    private AppBarLayout rootAppBar;

    @NonNull
    @Override
    public AppBarLayout getRoot() {
        return this.rootAppBar;
    }
}
