/*
 * Identifiers for single sign-on partners, fourteen constants in all.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum SsoPartnerId {
    OXHP,
    PRUD,
    ICUE,
    MYUHC,
    UMR,
    RALLY,
    EV1,
    FLEX,
    HWDS,
    TANGO,
    ORX,
    LWW,
    OFD,
    SUG
}
