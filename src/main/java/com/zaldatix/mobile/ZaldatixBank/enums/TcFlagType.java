/*
 * Terms acceptance state, accepted or unaccepted.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum TcFlagType {
    ACCEPTED, UNACCEPTED
}
