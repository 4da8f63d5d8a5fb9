/*
 * Holds typed references to the notification list layout: a title text view, a MaterialButton and
 * a RecyclerView under a LinearLayoutCompat root. inflate creates the view tree and passes it to
 * bind. bind resolves the three children by id in order and builds the instance, or throws a
 * NullPointerException with the resource name of the first missing id.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentNotificationListBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;
    @NonNull
    public final TextView titleText;
    /**
     * Found under notification_list_close_button. Because the field is a MaterialButton, the view
     * with that id must be a MaterialButton or a subclass, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final RecyclerView notificationsList;

    private FragmentNotificationListBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull TextView titleText, @NonNull MaterialButton actionButton,
            @NonNull RecyclerView notificationsList) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.notificationsList = notificationsList;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachment so that inflate returns the inflated root itself rather than
        // the parent. Attaching happens through addView when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_notification_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // If the title is present but the button is not, id becomes
        // R.id.notification_list_close_button. The break then skips the RecyclerView lookup, and
        // the throw reports that name.
        missingId: {
            id = R.id.notification_list_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.notification_list_close_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.notifications_list;
            RecyclerView notificationsList = ViewBindings.findChildViewById(rootView, id);
            if (notificationsList == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed. The root is cast, so the layout's
            // top-level element must be a LinearLayoutCompat.
            return new FragmentNotificationListBinding((LinearLayoutCompat) rootView, titleText,
                    actionButton, notificationsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
