/*
 * Three counter modes, each tied to an int code.
 */
package com.zaldatix.mobile.ZaldatixBank.view.inputlayout;

public enum CounterMode {
    DESCENDING(0),
    ASCENDING(1),
    STANDARD(2);

    int value;
    CounterMode(int value) {
        this.value= value;
    }

    /**
     * Finds the mode by its code; any other code throws IllegalArgumentException.
     */
    public static CounterMode fromValue(int value) {
        for(CounterMode type : CounterMode.values()) {
            if(type.value == value) {
                return type;
            }
        }

        throw new IllegalArgumentException();
    }
}
