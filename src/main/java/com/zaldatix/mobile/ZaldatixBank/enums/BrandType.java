/*
 * Brand kinds, with UNKNOWN and OTHER besides two named brands.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum BrandType {
    UNKNOWN,
    UHC_MEDICAL,
    PRUDENTIAL,
    OTHER
}
