/*
 * Binds the support call-times layout, rooted in a LinearLayoutCompat, to typed fields. inflate
 * creates the view tree from R.layout.fragment_support_call_times and passes its root to bind,
 * which finds a header include, a MaterialButton and three TextViews by id. The header include is
 * wrapped in SupportHeaderLayoutBinding, while the other views are stored as found. A missing view
 * ends bind with a NullPointerException that names that view's resource entry.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentSupportCallTimesBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final SupportHeaderLayoutBinding header;

    @NonNull
    public final MaterialButton callButton;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    private FragmentSupportCallTimesBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull SupportHeaderLayoutBinding header, @NonNull MaterialButton callButton,
            @NonNull TextView firstLabel, @NonNull TextView secondLabel,
            @NonNull TextView thirdLabel) {
        this.rootView = rootView;
        this.header = header;
        this.callButton = callButton;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSupportCallTimesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; addView below attaches when asked, and a
        // null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.fragment_support_call_times, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSupportCallTimesBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each view is checked right after its lookup; a null breaks to the shared error path, so
        // later views are not searched.
        missingId: {
            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            SupportHeaderLayoutBinding binding_header = SupportHeaderLayoutBinding.bind(header);

            id = R.id.call_button;
            // The generic lookup casts to the assigned type, so a view with this id that is not a
            // MaterialButton throws ClassCastException instead of reaching the error path.
            MaterialButton callButton = ViewBindings.findChildViewById(rootView, id);
            if (callButton == null) {
                break missingId;
            }

            // firstLabel, secondLabel and thirdLabel take the views with ids call_hours_title,
            // call_hours_text and value_text, in that order.
            id = R.id.call_hours_title;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.call_hours_text;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            return new FragmentSupportCallTimesBinding((LinearLayoutCompat) rootView,
                    binding_header, callButton, firstLabel, secondLabel, thirdLabel);
        }
        // Example: if value_text is absent, id still holds R.id.value_text here, so the message
        // ends in id/value_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
