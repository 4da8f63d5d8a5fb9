/*
 * Payment methods, with UNKNOWN among five constants.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum PaymentMethodType {
    UNKNOWN,
    EFT,
    DEBIT_CARD,
    CREDIT_CARD,
    CHECK

}
