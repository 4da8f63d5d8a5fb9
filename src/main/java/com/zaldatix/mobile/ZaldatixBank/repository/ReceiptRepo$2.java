package com.zaldatix.mobile.ZaldatixBank.repository;

import io.reactivex.functions.BiFunction;

/**
 * Zip combiner that keeps the first source's value and drops the second.
 */
class ReceiptRepo$2
implements BiFunction {
    ReceiptRepo$2() {
    }

    @Override
    public Object apply(Object object, Object object2) throws Exception {
        return object;
    }
}
