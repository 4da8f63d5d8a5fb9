/*
 * Product statuses keyed by codes 0 to 3, reversible through an int lookup.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum ProductStatus {
    UNKNOWN(0),
    ACTIVE(1),
    INACTIVE(2),
    CLOSED(3);

    private int code;

    private ProductStatus(int statusCode) {
        this.code = statusCode;
    }

    /**
     * Codes outside 0 to 3 return UNKNOWN; for example, 2 gives INACTIVE.
     */
    public static ProductStatus valueOf(int statusCode) {

        for (ProductStatus type : ProductStatus.values()) {
            if (type.code == statusCode) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
