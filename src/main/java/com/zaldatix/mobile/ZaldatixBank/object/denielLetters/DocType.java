/*
 * Converts the three document-type codes to and from their exact JSON strings, so Jackson reads
 * and writes this enum only through those strings.
 */
package com.zaldatix.mobile.ZaldatixBank.object.denielLetters;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.IOException;

public enum DocType {
    DCFU_E, DL, DLR;

    @JsonCreator
    public static DocType forValue(String value) throws IOException {
        if (value.equals("DCFU_E")) return DCFU_E;
        if (value.equals("DL")) return DL;
        if (value.equals("DLR")) return DLR;
        throw new IOException("Cannot deserialize DocType");
    }

    @JsonValue
    public String toValue() {
        switch (this) {
            case DCFU_E: return "DCFU_E";
            case DL: return "DL";
            case DLR: return "DLR";
        }
        // Every constant returns inside the switch, and Java still requires a return after a
        // switch statement.
        return null;
    }
}
