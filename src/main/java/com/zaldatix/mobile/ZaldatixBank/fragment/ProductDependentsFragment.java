/*
 * A dependents screen that also holds a product, parsed in onCreate from the JSON string argument
 * "ARG_PRODUCT". The product stays null without arguments.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;

import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

public class ProductDependentsFragment extends DependentsFragment {

    private static final String ARG_PRODUCT = "ARG_PRODUCT";
    private Product product;

    public ProductDependentsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String productJson = getArguments().getString(ARG_PRODUCT);
            product = StringTools.fromJson(productJson, Product.class);
        }
    }
}
