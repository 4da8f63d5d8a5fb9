/*
 * Binds a layout rooted in a ConstraintLayout that holds a Guideline, a reimbursement header
 * include, a NestedScrollView, a bottom button include and a message text view. inflate creates it
 * from the layout resource given as a literal id and hands the root to bind. bind resolves each
 * view by id in turn, wraps the two includes in ReimbursementHeaderLayoutBinding and
 * LayoutReimbursementBottomButtonBinding, and passes everything to the private constructor. The
 * first view not found ends bind with a NullPointerException that names its resource.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zaldatix.mobile.ZaldatixBank.R;

public final class FragmentSvBankHoldBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Guideline is looked up like the other views, so it must exist under id guideline or bind
     * throws.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * Wraps the include found under id include_top_menu_header.
     */
    @NonNull
    public final ReimbursementHeaderLayoutBinding headerBinding;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Wraps the include found under id bottom_buttons.
     */
    @NonNull
    public final LayoutReimbursementBottomButtonBinding bottomButtonBinding;

    @NonNull
    public final AppCompatTextView messageText;

    private FragmentSvBankHoldBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guideline, @NonNull ReimbursementHeaderLayoutBinding headerBinding,
            @NonNull NestedScrollView scrollView,
            @NonNull LayoutReimbursementBottomButtonBinding bottomButtonBinding,
            @NonNull AppCompatTextView messageText) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.headerBinding = headerBinding;
        this.scrollView = scrollView;
        this.bottomButtonBinding = bottomButtonBinding;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSvBankHoldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so only layout params come from the parent; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(2131558749, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSvBankHoldBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each null lookup breaks out of this block to the error path below, so views after the
        // first missing one are never searched.
        missingId: {
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.include_top_menu_header;
            View headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding == null) {
                break missingId;
            }
            // A view missing inside the header include throws from
            // ReimbursementHeaderLayoutBinding.bind before scroll_view is looked up.
            ReimbursementHeaderLayoutBinding binding_headerBinding = ReimbursementHeaderLayoutBinding.bind(headerBinding);

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.bottom_buttons;
            View bottomButtonBinding = ViewBindings.findChildViewById(rootView, id);
            if (bottomButtonBinding == null) {
                break missingId;
            }
            // The bottom button include gets its own binding, whose fields give access to the
            // buttons inside it.
            LayoutReimbursementBottomButtonBinding binding_bottomButtonBinding = LayoutReimbursementBottomButtonBinding.bind(bottomButtonBinding);

            id = 2131363706;
            // This lookup uses a literal id, so the name shown in an error for it comes only from
            // getResourceName at runtime.
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new FragmentSvBankHoldBinding((ConstraintLayout) rootView, guideline,
                    binding_headerBinding, scrollView, binding_bottomButtonBinding, messageText);
        }
        // Reached only by a break; id names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
