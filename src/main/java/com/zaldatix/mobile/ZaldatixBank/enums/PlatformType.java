/*
 * Platforms keyed by a numeric system code, with an int lookup that falls back to UNKNOWN.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum PlatformType {
    UNKNOWN(0),
    EV1(2),
    CORE(4),
    CAMS(7);

    private int syscode;

    PlatformType(int syscode) {
        this.syscode = syscode;
    }

    /**
     * This overloads the implicit valueOf(String): 7 gives CAMS, while any unlisted code, such as
     * 3, gives UNKNOWN instead of throwing.
     */
    public static PlatformType valueOf(int syscode) {

        for (PlatformType platformType : PlatformType.values()) {
            if (platformType.syscode == syscode) {
                return platformType;
            }
        }
        return UNKNOWN;
    }
}
