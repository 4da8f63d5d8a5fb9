/*
 * Brand codes, with UNKNOWN first among six constants.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum BrandCode {
    UNKNOWN,
    OXFORD,
    MYUHC,
    UHCHA,
    UHCRA,
    OHFS
}
