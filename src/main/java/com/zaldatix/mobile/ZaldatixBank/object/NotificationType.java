/*
 * String constants naming notification kinds; as compile-time constants they are copied into
 * callers when built.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

public class NotificationType {
    public static final String LOADING = "LOADING";
    public static final String DENIED_PAYMENT = "DENIED_PAYMENT";
    public static final String NO_NOTIFICATION = "NO_NOTIFICATION";
    public static final String DENIED_REIMBURSEMENT = "DENIED_REIMBURSEMENT";
    public static final String CARD_NOT_ACTIVATED = "CARD_NOT_ACTIVATED";
}
