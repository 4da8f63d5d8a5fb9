/*
 * Maps integer request codes to the actions that can open the RBA/HRT flow.
 */
package com.zaldatix.mobile.ZaldatixBank.rba;

/**
 * Actions that may start the RBA/HRT flow, keyed by their request code.
 */
public enum HRTAction {
	NO_HRT_ACTION(1001),
	CHANGE_PHONE_NUMBER(1002),
	CHANGE_EMAIL(1003),
	CHANGE_ADDRESS(1004),
	ADD_EXT_BANK_ACCOUNT(1005),
	ADD_NEW_PAYEE(1006);

	private final int code;

	HRTAction(int requestCode) {
		this.code = requestCode;
	}

	/**
	 * Codes 1002 to 1006 get their own constant; any other code, 1001 included, gives
	 * NO_HRT_ACTION, so this never returns null.
	 */
	public static HRTAction fromCode(int requestCode) {
		switch (requestCode) {
			case 1002: return CHANGE_PHONE_NUMBER;
			case 1003: return CHANGE_EMAIL;
			case 1004: return CHANGE_ADDRESS;
			case 1005: return ADD_EXT_BANK_ACCOUNT;
			case 1006: return ADD_NEW_PAYEE;
			default: return NO_HRT_ACTION;
		}
	}

	/**
	 * Checks every constant, so 1001 gives true, while 999 gives false.
	 */
	public static boolean hasCode(int requestCode) {
		for (HRTAction action : HRTAction.values()) {
			if (action.getCode() == requestCode) {
				return true;
			}
		}

		return false;
	}

	public int getCode() {
		return code;
	}
}
