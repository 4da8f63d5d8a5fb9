/*
 * Direction of single sign-on: inbound or outbound.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

public enum SsoPartnerType {
    INBOUND,
   OUTBOUND
}
