/*
 * Statement delivery preferences, each carrying an int: 2, 4 or 0.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum StatementPreferenceType {
    ELECTRONIC(2),
    PAPER(4),
    NONE(0);

    private int value;

    StatementPreferenceType(int i) {
        value = i;
    }

    public int getValue() {
        return value;
    }
}
