/*
 * Holds typed references to the notification detail views: an included header, an icon, three text
 * views and the LinearLayoutCompat root. inflate builds the tree from the layout resource,
 * attaches it to the parent if asked, then calls bind. bind finds each child by id in a fixed
 * order, wraps the header in its own ReimbursementHeaderLayoutBinding, and throws a
 * NullPointerException naming the first id that is absent.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentNotificationDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;
    @NonNull
    public final ReimbursementHeaderLayoutBinding headerBinding;
    /**
     * The same object as the root view. bind assigns it by casting rootView rather than by a child
     * lookup, so it can never trigger the missing-id path.
     */
    @NonNull
    public final LinearLayoutCompat contentLayout;
    @NonNull
    public final ImageView iconImageView;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final TextView thirdTextView;

    private FragmentNotificationDetailBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ReimbursementHeaderLayoutBinding headerBinding,
            @NonNull LinearLayoutCompat contentLayout, @NonNull ImageView iconImageView,
            @NonNull TextView firstTextView, @NonNull TextView secondTextView,
            @NonNull TextView thirdTextView) {
        this.rootView = rootView;
        this.headerBinding = headerBinding;
        this.contentLayout = contentLayout;
        this.iconImageView = iconImageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachment, so inflate returns the new root rather than the parent. The
        // parent, when given, only supplies layout parameters until the addView below.
        View root = inflater.inflate(R.layout.fragment_notification_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.header;
            View headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding == null) {
                break missingId;
            }
            // Any exception thrown by the nested header bind passes straight out of this method
            // instead of through the missing-id message.
            ReimbursementHeaderLayoutBinding binding_headerBinding = ReimbursementHeaderLayoutBinding.bind(headerBinding);

            // No lookup and no id update happen here, so id still holds R.id.header. The cast
            // requires the root to be a LinearLayoutCompat and throws ClassCastException
            // otherwise.
            LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

            id = R.id.iv_notification_icon;
            ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
                break missingId;
            }

            // If the header and icon are found but tv_notification_content is missing, id is
            // R.id.tv_notification_content when the block exits, and that name appears in the
            // exception message.
            id = R.id.tv_notification_content;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.tv_notification_time;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = R.id.tv_notification_extra;
            TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            // rootView is cast a second time here, so getRoot and contentLayout return the same
            // instance.
            return new FragmentNotificationDetailBinding((LinearLayoutCompat) rootView, binding_headerBinding,
                    contentLayout, iconImageView, firstTextView, secondTextView, thirdTextView);
        }
        // Turns the failing numeric id into its resource name, so the message names the view that
        // is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
