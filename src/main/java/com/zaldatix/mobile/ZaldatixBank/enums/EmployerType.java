/*
 * Employer kinds, with UNKNOWN and OTHER besides two named employers.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum EmployerType {

    UNKNOWN,
    OTHER,
    Zaldatix,
    UnitedHealthCare
}
