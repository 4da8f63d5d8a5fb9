package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.EditDocumentDeliveryFragment;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

/**
 * Asks for the document delivery preferences of the product passed as JSON in EXTRA_PRODUCT once
 * its terms have been accepted (after sign-in). The fragment shows its save and skip buttons;
 * saving or skipping goes on to the dashboard.
 */
public class DocumentDeliveryActivity extends BaseActivity {
    public static final String EXTRA_PRODUCT = "EXTRA_PRODUCT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No activity title is set here; the title is handed to the fragment instead.
        setContentView(R.layout.activity_document_delivery);

        // Only on first creation; after recreation the fragment manager restores the fragment
        // together with its arguments.
        if (savedInstanceState == null) {
            Product product = StringTools.fromJson(getIntent().getStringExtra(EXTRA_PRODUCT), Product.class);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, EditDocumentDeliveryFragment.newInstanceWithTitle(product, true,
                            getString(R.string.document_delivery_title)), "EditDocumentDeliveryFragment")
                    .commit();
        }
    }
}
