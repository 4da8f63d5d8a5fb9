/*
 * Returns a TextView held in a private field as the root view required by the ViewBinding
 * interface.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpinnerListItemBinding implements ViewBinding {
    @NonNull
    private TextView rootText;

    @NonNull
    @Override
    public TextView getRoot() {
        return this.rootText;
    }
}
