/*
 * Payment states, with both OTHER and UNKNOWN.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum PaymentStatusType {
    OTHER,
    PENDING,
    PAID,
    UNPAID,
    UNKNOWN, SUBMITTED,
    CLOSED
}
