/*
 * Fetches the rules for each given product and stores them in the application-wide product rules
 * map, keyed by product id. One request is built per product, and all are zipped together so that
 * the result emits only after every product has answered. The emitted value is always 0, because
 * callers only need the completion and the filled map.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.rest.models.response.ProductRulesResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

public class ProductRulesMapRepo extends BaseRepository {

    private static ObservableSource cacheProductRules(Product product, ProductRulesResponse response) throws Exception {
        // Remove and then put replaces any earlier rules for this product. The rules are also
        // emitted so that zip receives a value from each source.
        ZaldatixApplication.getProductRulesMap().remove(product.getId());
        ZaldatixApplication.getProductRulesMap().put(product.getId(), response.getProductRules());
        return Observable.just(response.getProductRules());
    }

    private static Integer zipResults(Object[] results) throws Exception {
        // The zipped values are not used.
        return 0;
    }

    /**
     * Nothing is requested until the result is subscribed. Under zip, a failure for any one
     * product fails the whole result.
     */
    public Observable fetchProductRules(List<Product> products, Observable zipped) {
        List<Observable> observables = new ArrayList<>();

        for (Product product :
                products) {
            Observable obs =
                    ZaldatixApplication.getZaldatixApi().getProductRules(product.getId())
                            .subscribeOn(getUiScheduler())
                            .observeOn(getIoScheduler())
                            .flatMap( (response) -> cacheProductRules(product, response));

            observables.add(obs);
        }

        if (zipped != null) {
            // When another observable is given, it is zipped with the combined rule observables and
            // the second value is kept.
            return zipped.zipWith(Observable.zip((List) observables, results -> zipResults(results)), new BiFunction() {

                @Override
                public Object apply(Object o, Object o2) throws Exception {
                    return o2;
                }
            });
        } else {
            return Observable.zip((List) observables, results -> zipResults(results));
        }
    }
}
