package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.EditDocumentDeliveryFragment;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

/**
 * Edits the document delivery preferences of the product passed as JSON in EXTRA_PRODUCT (from the
 * account details). Saving finishes this screen; the account details reload the product when they
 * resume.
 */
public class EditDocumentDeliveryActivity extends BaseActivity {
    public static final String EXTRA_PRODUCT = "EXTRA_PRODUCT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_delivery);
        // The title is set on the activity itself, and the fragment is built without a title
        // argument.
        setTitle(R.string.document_delivery_title);

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // The product JSON is parsed only when the fragment is first built.
            Product product = StringTools.fromJson(getIntent().getStringExtra(EXTRA_PRODUCT), Product.class);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, EditDocumentDeliveryFragment.newInstance(product), "EditDocumentDeliveryFragment")
                    .commit();
        }
    }
}
