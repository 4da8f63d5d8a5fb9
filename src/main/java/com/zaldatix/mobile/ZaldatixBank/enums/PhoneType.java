/*
 * Phone kinds, with UNKNOWN and OTHER among five.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum PhoneType {
    UNKNOWN,
    HOME,
    WORK,
    MOBILE,
    OTHER
}
