package com.zaldatix.mobile.ZaldatixBank.constants;

/**
 * App-wide constants.
 */
public final class AppConstant {

    /**
     * Characters accepted in free-text fields (names, addresses, payee names, descriptions and
     * account numbers): letters, digits, space and the symbols the field validators allow.
     */
    public static final String allowedCharacters =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 !@#$%&*()_+=-;\"',./?";

    /**
     * The same set, under the name the payee screens use.
     */
    public static final String ALLOWED_INPUT_CHARACTERS = allowedCharacters;

    /**
     * True when payments are viewed and edited in the bill pay flow (BillPayActivity); false sends
     * them to the older PayReimburseOldActivity.
     */
    public static final boolean enabled = true;

    /**
     * Holds constants only. The private constructor stops instances, and final stops subclasses.
     */
    private AppConstant() {
    }
}
