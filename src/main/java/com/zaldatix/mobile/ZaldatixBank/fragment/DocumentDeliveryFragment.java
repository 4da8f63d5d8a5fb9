/*
 * Shows a product's delivery preferences for statements, tax documents, privacy statements and
 * future documents as Online or Mail labels. Each row is shown only when the product's rules
 * permit it, and the edit button opens EditDocumentDeliveryActivity to change them. The product
 * arrives as JSON in the arguments, is parsed in onCreate, and is bound to the view in
 * onCreateView.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.EditDocumentDeliveryActivity;
import com.zaldatix.mobile.ZaldatixBank.enums.StatementPreferenceType;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ProductRules;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class DocumentDeliveryFragment extends BaseFragment {

    private DerivedProduct product;

    /**
     * An empty or null value, ELECTRONIC or NONE gives "Online"; PAPER gives "Mail"; any other
     * value gives an empty label. Matching ignores case, so "paper" gives "Mail".
     */
    private String toDeliveryLabel(@NonNull final String statementPreference) {

        String result = "";

        if (StringUtils.isEmpty(statementPreference)) {
            result = "Online";
        } else if (statementPreference.equalsIgnoreCase(StatementPreferenceType.ELECTRONIC.name()) || statementPreference.equalsIgnoreCase(StatementPreferenceType.NONE.name())) {
            result = "Online";
        } else if (statementPreference.equalsIgnoreCase(StatementPreferenceType.PAPER.name())) {
            result = "Mail";
        }

        return result;
    }

    public static DocumentDeliveryFragment newInstance(Product product) {
        DocumentDeliveryFragment fragment = new DocumentDeliveryFragment();
        final Bundle args = new Bundle();
        args.putString("ARG_PRODUCT", StringTools.toJson(product));
        fragment.setArguments(args);
        return fragment;
    }

    private void bindPreferences(@NonNull final View v, @NonNull final DerivedProduct product) {

        // With no product, nothing is bound and the edit button gets no listener.
        if (product == null) {
            return;
        }

        final ProductRules productRules = ZaldatixApplication.getProductRules(product.getId());

        // Missing rules make every flag false, which hides all four preference rows.
        boolean statementView = BooleanUtils.isTrue(productRules != null && productRules.getPreferencesStatementsStatementView());
        setViewVisibilityById(v, R.id.statements_pref_container, statementView);
        setChildText(v, R.id.statements_status,
                toDeliveryLabel(product.getStatementPref()));

        boolean taxDocumentView = BooleanUtils.isTrue(productRules != null && productRules.getPreferencesStatementsTaxDocumentView());
        setViewVisibilityById(v, R.id.taxdocument_pref_container, taxDocumentView);
        setChildText(v, R.id.taxdocument_status,
                toDeliveryLabel(product.getTaxDocumentPref()));

        boolean privacyStatementView = BooleanUtils.isTrue(productRules != null && productRules.getPreferencesStatementsPrivacyStatementView());
        setViewVisibilityById(v, R.id.privacystatement_pref_container, privacyStatementView);
        setChildText(v, R.id.privacystatement_status,
                toDeliveryLabel(product.getPrivacyStatementPref()));

        boolean futureDocumentView = BooleanUtils.isTrue(productRules != null && productRules.getPreferencesStatementsFutureDocumentView());
        setViewVisibilityById(v, R.id.futuredocuments_pref_container, futureDocumentView);
        setChildText(v, R.id.futuredocuments_status,
                toDeliveryLabel(product.getFutureDocumentPref()));

        View editButton = v.findViewById(R.id.editDelivery);
        // The listener holds a reference to this fragment and forwards clicks to openEditDelivery.
        editButton.setOnClickListener(new DocumentDeliveryClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String jsonProduct = getArguments().getString("ARG_PRODUCT");
            if (StringUtils.isNotEmpty(jsonProduct)) {
                // newInstance serializes a Product, but the JSON is read back here as a
                // DerivedProduct.
                product = StringTools.fromJson(jsonProduct, DerivedProduct.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_document_delivery_list, container, false);
        bindPreferences(v, product);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The activity receives the product as JSON under EXTRA_PRODUCT.
     */
    private void openEditDelivery(View v) {
        Intent startIntent = new Intent(getContext(), EditDocumentDeliveryActivity.class);
        startIntent.putExtra("EXTRA_PRODUCT", StringTools.toJson(product));
        startActivity(startIntent);
    }

    /**
     * Static nested class that keeps only an explicit fragment reference and forwards each click
     * to it.
     */
    public static class DocumentDeliveryClickListener implements View.OnClickListener {

        private DocumentDeliveryFragment fragment;

        public DocumentDeliveryClickListener(DocumentDeliveryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.openEditDelivery(v);
        }
    }

    /** Bridge for the tracked DocumentDeliveryClickListener. */
    public static void onEditClick(DocumentDeliveryFragment fragment, View view) {
        fragment.openEditDelivery(view);
    }
}
