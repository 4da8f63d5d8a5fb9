/*
 * Implements ViewBinding for a layout whose root is a ScrollView, and getRoot returns the rootView
 * field with that type.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentEditProfileBinding implements ViewBinding {
    @NonNull
    private ScrollView rootView;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
