package com.zaldatix.mobile.ZaldatixBank.enums;

/**
 * Descriptor for the purpose of the Mobile payment
 */
public enum PaymentType {
    UNKNOWN,
    PAYMENT,
    REIMBURSEMENT,
    CLOSED_EXPENSE

}
