/*
 * Implements ViewBinding with a FrameLayout root type: one private field is returned by getRoot,
 * with no other members.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentReceiptImageItemBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
