package com.zaldatix.mobile.ZaldatixBank.fragment;

import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;

import org.apache.commons.collections4.Predicate;

/**
 * Matches account products that pass the employer check in {@link DerivedProduct}.
 */
class EmployerProductPredicate implements Predicate<Product> {

    @Override
    public boolean evaluate(Product product) {
        // The product matches when DerivedProduct.isWalgreensEmployer returns true for it.
        return DerivedProduct.isWalgreensEmployer(product);
    }

}
