/*
 * Implements ViewBinding whose root type is ScrollView, stored in a single private field that
 * getRoot returns.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentProfileBinding implements ViewBinding {
    @NonNull
    private ScrollView rootView;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
