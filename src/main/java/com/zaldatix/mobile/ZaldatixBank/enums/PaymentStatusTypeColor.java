/*
 * Maps payment status names to Android color resource ids from the app's R class. The lookup is
 * case-insensitive by constant name, and anything unmatched falls back to UNKNOWN.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

import com.zaldatix.mobile.ZaldatixBank.R;

public enum PaymentStatusTypeColor {

    PAID(PaymentStatusType.PAID.name(), R.color.button_green),
    UNPAID(PaymentStatusType.UNPAID.name(), R.color.inactive_item_value),
    PENDING(PaymentStatusType.PENDING.name(), R.color.link),
    CLOSED(PaymentStatusType.CLOSED.name(), R.color.text_color),
    OTHER(PaymentStatusType.OTHER.name(), R.color.text_color),
    UNKNOWN(PaymentStatusType.UNKNOWN.name(), R.color.text_color);

    /**
     * Set to the matching PaymentStatusType name, which equals this constant's own name().
     */
    private String name;
    private int colorValue;

    PaymentStatusTypeColor(String name, int colorValue) {
        this.name = name;
        this.colorValue = colorValue;
    }

    /**
     * PaymentStatusType has SUBMITTED but this enum does not, so "SUBMITTED" returns UNKNOWN and
     * gets text_color. Null input returns UNKNOWN too.
     */
    public static PaymentStatusTypeColor getPaymentStatusTypeColor(String statusType) {
        for (PaymentStatusTypeColor status : PaymentStatusTypeColor.values()) {
            if (status.name().equalsIgnoreCase(statusType))
                return status;
        }
        return UNKNOWN;
    }

    public int getColorValue() {
        return colorValue;
    }
}
