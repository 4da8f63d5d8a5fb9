/*
 * Transaction categories, mixing kinds such as FEES with states such as PENDING.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum TransactionType {
    UNKNOWN,
    REIMBURSEMENT,
    CONTRIBUTION,
    PAYMENT,
    FEES,
    DEBIT_CARD,
    PENDING,
    PROCESSED,
    RECENT,
    SCHEDULED,
    SCHEDULEDPAYMENT,
    SCHEDULEDCONTRIBUTION,
    SCHEDULEDREIMBURSEMENT,
    CLAIM
}
