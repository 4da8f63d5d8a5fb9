/*
 * Transaction statuses, with UNKNOWN first.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum TransactionStatusType {
    UNKNOWN,
    PAID,
    PENDING,
    PROCESSED,
    SCHEDULED,
    EMPLOYER_PAID_TRANSACTIONS
}
