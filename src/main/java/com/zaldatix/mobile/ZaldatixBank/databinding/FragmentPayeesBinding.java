/*
 * Implements ViewBinding with a CoordinatorLayout root type: getRoot returns the single private
 * field, and the class exposes nothing else.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentPayeesBinding implements ViewBinding {
    @NonNull
    private CoordinatorLayout rootView;

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
