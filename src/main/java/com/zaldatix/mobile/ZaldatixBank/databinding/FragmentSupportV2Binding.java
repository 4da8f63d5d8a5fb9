/*
 * Binds the support screen layout, rooted in a RelativeLayout, to nine typed fields. inflate
 * creates the tree from R.layout.fragment_support_v2 and passes the root to bind, which looks up
 * each view by id in a fixed order. The header and quick_links includes are wrapped in
 * SupportHeaderLayoutBinding and SupportQuickLinksBinding. The other views, including two
 * RecyclerViews and a NestedScrollView, are kept as found. A binding can be built only through
 * bind, and bind stops at the first missing view with a NullPointerException that names that
 * view's resource.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pririmex.R;

public final class FragmentSupportV2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the TextView found under id account_selection_title.
     */
    @NonNull
    public final TextView titleView;

    /**
     * Holds the RecyclerView found under id accounts_list.
     */
    @NonNull
    public final RecyclerView topicsList;

    @NonNull
    public final SupportHeaderLayoutBinding headerBinding;

    @NonNull
    public final MaterialButton contactButton;

    /**
     * Holds the TextView found under id faq_subtitle.
     */
    @NonNull
    public final TextView subtitleView;

    /**
     * Holds the RecyclerView found under id faq_list.
     */
    @NonNull
    public final RecyclerView linksList;

    /**
     * Wraps the include found under id quick_links, giving access to that include's own child
     * views.
     */
    @NonNull
    public final SupportQuickLinksBinding quickLinksBinding;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Holds the LinearLayoutCompat found under id support_content.
     */
    @NonNull
    public final LinearLayoutCompat contentLayout;

    private FragmentSupportV2Binding(@NonNull RelativeLayout rootView,
            @NonNull TextView titleView, @NonNull RecyclerView topicsList,
            @NonNull SupportHeaderLayoutBinding headerBinding,
            @NonNull MaterialButton contactButton, @NonNull TextView subtitleView,
            @NonNull RecyclerView linksList, @NonNull SupportQuickLinksBinding quickLinksBinding,
            @NonNull NestedScrollView scrollView, @NonNull LinearLayoutCompat contentLayout) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.topicsList = topicsList;
        this.headerBinding = headerBinding;
        this.contactButton = contactButton;
        this.subtitleView = subtitleView;
        this.linksList = linksList;
        this.quickLinksBinding = quickLinksBinding;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSupportV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params; attaching happens
        // below, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_support_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSupportV2Binding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Lookups run in the order shown and stop at the first null. For example, if both faq_list
        // and scrollView are missing, only faq_list is reported.
        missingId: {
            id = R.id.account_selection_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.accounts_list;
            RecyclerView topicsList = ViewBindings.findChildViewById(rootView, id);
            if (topicsList == null) {
                break missingId;
            }

            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Binding the header include here means that a view missing inside it throws from
            // SupportHeaderLayoutBinding before contact_button is looked up.
            SupportHeaderLayoutBinding binding_header = SupportHeaderLayoutBinding.bind(header);

            id = R.id.contact_button;
            MaterialButton contactButton = ViewBindings.findChildViewById(rootView, id);
            if (contactButton == null) {
                break missingId;
            }

            id = R.id.faq_subtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.faq_list;
            RecyclerView linksList = ViewBindings.findChildViewById(rootView, id);
            if (linksList == null) {
                break missingId;
            }

            id = R.id.quick_links;
            // The quick_links include is found as a plain View and then bound through
            // SupportQuickLinksBinding, which resolves its own child fields.
            View quickLinksBinding = ViewBindings.findChildViewById(rootView, id);
            if (quickLinksBinding == null) {
                break missingId;
            }
            SupportQuickLinksBinding binding_quickLinksBinding = SupportQuickLinksBinding.bind(quickLinksBinding);

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.support_content;
            LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. The two RecyclerViews have
            // the same type, so swapping them would still compile. The cast throws
            // ClassCastException for any root other than a RelativeLayout.
            return new FragmentSupportV2Binding((RelativeLayout) rootView, titleView, topicsList,
                    binding_header, contactButton, subtitleView, linksList, binding_quickLinksBinding,
                    scrollView, contentLayout);
        }
        // id still holds the lookup that failed, and getResourceName turns it into a
        // package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
