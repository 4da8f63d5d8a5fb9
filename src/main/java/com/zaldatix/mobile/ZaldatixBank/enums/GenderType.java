/*
 * Gender values, with UNKNOWN listed last.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum GenderType {

    MALE, FEMALE, UNKNOWN
}
