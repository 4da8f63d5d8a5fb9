/*
 * UNKNOWN comes before the three real verification states.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

/**
 * Account verification status
 */
public enum VerificationStatusType {
    UNKNOWN,
    UNVERIFIED,
    PENDING,
    VERIFIED
}
