/*
 * Binds the transaction details layout, rooted in a FrameLayout, to eighteen typed fields: a save
 * button, text views, containers, a toolbar header, a receipts item and ten summary rows. inflate
 * creates the tree from R.layout.fragment_v2_transaction_details and passes it to bind, which
 * looks up all eighteen ids in a fixed order. Every summary row is bound separately with
 * LayoutBaseReimburseSummaryBinding, so the rows share one binding type but each holds its own
 * views. The toolbar and receipts includes use TransactionHeaderLayoutBinding and
 * LayoutReviewSummaryReceiptItemBinding. The first id not found ends bind with a
 * NullPointerException that names that resource.
 */
package com.zaldatix.mobile.ZaldatixBank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pririmex.R;

public final class FragmentV2TransactionDetailsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds the button found under id transaction_details_save_button.
     */
    @NonNull
    public final MaterialButton button;

    /**
     * summary1 to summary4 hold the rows with ids transaction_details_claim_id,
     * transaction_details_service_date, transaction_details_denied_amount and
     * transaction_details_denied_reason, in that order.
     */
    @NonNull
    public final LayoutBaseReimburseSummaryBinding summary1;

    @NonNull
    public final LayoutBaseReimburseSummaryBinding summary2;

    @NonNull
    public final LayoutBaseReimburseSummaryBinding summary3;

    @NonNull
    public final LayoutBaseReimburseSummaryBinding summary4;

    /**
     * Holds the view found under id transaction_details_amount.
     */
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Holds the LinearLayout found under id transaction_details_header, which is separate from
     * headerBinding.
     */
    @NonNull
    public final LinearLayout layout;

    /**
     * Holds the view found under id transaction_details_description.
     */
    @NonNull
    public final AppCompatTextView amountText;

    /**
     * Holds the LinearLayoutCompat found under id transaction_details_content.
     */
    @NonNull
    public final LinearLayoutCompat contentLayout;

    /**
     * Wraps the include found under id transaction_details_toolbar.
     */
    @NonNull
    public final TransactionHeaderLayoutBinding headerBinding;

    /**
     * Row found under id transaction_details_posting_date.
     */
    @NonNull
    public final LayoutBaseReimburseSummaryBinding summary5;

    /**
     * Wraps the include found under id transaction_details_receipts.
     */
    @NonNull
    public final LayoutReviewSummaryReceiptItemBinding receiptItem;

    /**
     * Row found under id transaction_details_recipient.
     */
    @NonNull
    public final LayoutBaseReimburseSummaryBinding summary6;

    /**
     * Holds the NestedScrollView found under id scroll_view.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * summary7 to summary10 hold the rows with ids transaction_details_submitted_amount,
     * transaction_details_transaction_id, transaction_details_status and transaction_details_type,
     * in that order.
     */
    @NonNull
    public final LayoutBaseReimburseSummaryBinding summary7;

    @NonNull
    public final LayoutBaseReimburseSummaryBinding summary8;

    @NonNull
    public final LayoutBaseReimburseSummaryBinding summary9;

    @NonNull
    public final LayoutBaseReimburseSummaryBinding summary10;

    /**
     * Parameters follow the order in which bind looks views up, so summary5 and summary6 sit among
     * the other views. All ten rows share one type, so two swapped summary arguments would still
     * compile but would bind the wrong rows.
     */
    private FragmentV2TransactionDetailsBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialButton button, @NonNull LayoutBaseReimburseSummaryBinding summary1,
            @NonNull LayoutBaseReimburseSummaryBinding summary2,
            @NonNull LayoutBaseReimburseSummaryBinding summary3,
            @NonNull LayoutBaseReimburseSummaryBinding summary4,
            @NonNull AppCompatTextView titleText, @NonNull LinearLayout layout,
            @NonNull AppCompatTextView amountText, @NonNull LinearLayoutCompat contentLayout,
            @NonNull TransactionHeaderLayoutBinding headerBinding,
            @NonNull LayoutBaseReimburseSummaryBinding summary5,
            @NonNull LayoutReviewSummaryReceiptItemBinding receiptItem,
            @NonNull LayoutBaseReimburseSummaryBinding summary6,
            @NonNull NestedScrollView scrollView,
            @NonNull LayoutBaseReimburseSummaryBinding summary7,
            @NonNull LayoutBaseReimburseSummaryBinding summary8,
            @NonNull LayoutBaseReimburseSummaryBinding summary9,
            @NonNull LayoutBaseReimburseSummaryBinding summary10) {
        this.rootView = rootView;
        this.button = button;
        this.summary1 = summary1;
        this.summary2 = summary2;
        this.summary3 = summary3;
        this.summary4 = summary4;
        this.titleText = titleText;
        this.layout = layout;
        this.amountText = amountText;
        this.contentLayout = contentLayout;
        this.headerBinding = headerBinding;
        this.summary5 = summary5;
        this.receiptItem = receiptItem;
        this.summary6 = summary6;
        this.scrollView = scrollView;
        this.summary7 = summary7;
        this.summary8 = summary8;
        this.summary9 = summary9;
        this.summary10 = summary10;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentV2TransactionDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params; attaching happens
        // below, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_v2_transaction_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentV2TransactionDetailsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Example: if transaction_details_claim_id resolves but transaction_details_service_date
        // does not, the button and summary1 are already found and bound, id holds the service_date
        // id, and the break skips the rest, so that id is the one reported.
        missingId: {
            id = R.id.transaction_details_save_button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.transaction_details_claim_id;
            View summary1 = ViewBindings.findChildViewById(rootView, id);
            if (summary1 == null) {
                break missingId;
            }
            // Each summary include is bound right after its lookup, so a failure inside
            // LayoutBaseReimburseSummaryBinding.bind surfaces before later ids are searched.
            LayoutBaseReimburseSummaryBinding binding_summary1 = LayoutBaseReimburseSummaryBinding.bind(summary1);

            id = R.id.transaction_details_service_date;
            View summary2 = ViewBindings.findChildViewById(rootView, id);
            if (summary2 == null) {
                break missingId;
            }
            LayoutBaseReimburseSummaryBinding binding_summary2 = LayoutBaseReimburseSummaryBinding.bind(summary2);

            id = R.id.transaction_details_denied_amount;
            View summary3 = ViewBindings.findChildViewById(rootView, id);
            if (summary3 == null) {
                break missingId;
            }
            LayoutBaseReimburseSummaryBinding binding_summary3 = LayoutBaseReimburseSummaryBinding.bind(summary3);

            id = R.id.transaction_details_denied_reason;
            View summary4 = ViewBindings.findChildViewById(rootView, id);
            if (summary4 == null) {
                break missingId;
            }
            LayoutBaseReimburseSummaryBinding binding_summary4 = LayoutBaseReimburseSummaryBinding.bind(summary4);

            id = R.id.transaction_details_amount;
            // The generic lookup casts to AppCompatTextView, so a view of another type under this
            // id throws ClassCastException instead of reaching the error path.
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.transaction_details_header;
            // This LinearLayout is kept directly, not wrapped in a nested binding.
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.transaction_details_description;
            AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.transaction_details_content;
            LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.transaction_details_toolbar;
            View headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding == null) {
                break missingId;
            }
            // The toolbar include is wrapped in TransactionHeaderLayoutBinding and stored as
            // headerBinding.
            TransactionHeaderLayoutBinding binding_headerBinding = TransactionHeaderLayoutBinding.bind(headerBinding);

            id = R.id.transaction_details_posting_date;
            View summary5 = ViewBindings.findChildViewById(rootView, id);
            if (summary5 == null) {
                break missingId;
            }
            LayoutBaseReimburseSummaryBinding binding_summary5 = LayoutBaseReimburseSummaryBinding.bind(summary5);

            id = R.id.transaction_details_receipts;
            View receiptItem = ViewBindings.findChildViewById(rootView, id);
            if (receiptItem == null) {
                break missingId;
            }
            // The receipts include is the only one bound with
            // LayoutReviewSummaryReceiptItemBinding.
            LayoutReviewSummaryReceiptItemBinding binding_receiptItem = LayoutReviewSummaryReceiptItemBinding.bind(receiptItem);

            id = R.id.transaction_details_recipient;
            View summary6 = ViewBindings.findChildViewById(rootView, id);
            if (summary6 == null) {
                break missingId;
            }
            LayoutBaseReimburseSummaryBinding binding_summary6 = LayoutBaseReimburseSummaryBinding.bind(summary6);

            id = R.id.scroll_view;
            // The lookup is confined to this root's descendants, so this id resolves only within
            // this layout's tree.
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.transaction_details_submitted_amount;
            View summary7 = ViewBindings.findChildViewById(rootView, id);
            if (summary7 == null) {
                break missingId;
            }
            LayoutBaseReimburseSummaryBinding binding_summary7 = LayoutBaseReimburseSummaryBinding.bind(summary7);

            id = R.id.transaction_details_transaction_id;
            View summary8 = ViewBindings.findChildViewById(rootView, id);
            if (summary8 == null) {
                break missingId;
            }
            LayoutBaseReimburseSummaryBinding binding_summary8 = LayoutBaseReimburseSummaryBinding.bind(summary8);

            id = R.id.transaction_details_status;
            View summary9 = ViewBindings.findChildViewById(rootView, id);
            if (summary9 == null) {
                break missingId;
            }
            LayoutBaseReimburseSummaryBinding binding_summary9 = LayoutBaseReimburseSummaryBinding.bind(summary9);

            id = R.id.transaction_details_type;
            View summary10 = ViewBindings.findChildViewById(rootView, id);
            if (summary10 == null) {
                break missingId;
            }
            LayoutBaseReimburseSummaryBinding binding_summary10 = LayoutBaseReimburseSummaryBinding.bind(summary10);

            // All eighteen found views are passed in lookup order. The cast throws
            // ClassCastException if the root is not a FrameLayout.
            return new FragmentV2TransactionDetailsBinding((FrameLayout) rootView, button,
                    binding_summary1, binding_summary2, binding_summary3, binding_summary4, titleText,
                    layout, amountText, contentLayout, binding_headerBinding, binding_summary5,
                    binding_receiptItem, binding_summary6, scrollView, binding_summary7,
                    binding_summary8, binding_summary9, binding_summary10);
        }
        // Reached only through a break, with id naming the first view not found; getResourceName
        // turns it into a package:id/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
