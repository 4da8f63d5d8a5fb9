/*
 * Picks the client platform from device identifiers, defaulting to web when neither identifier is
 * present.
 */
package com.zaldatix.mobile.ZaldatixBank.enums;

import org.apache.commons.lang3.StringUtils;

public enum ClientType {
    ANDROID,
    IPHONE,
    WEB;

    public static ClientType getClient(String useragent, String iPhoneId, String androidId) {

        // The iPhone id is checked first, so when both ids are non-empty the result is IPHONE;
        // isNotEmpty treats null and "" alike.
        if (StringUtils.isNotEmpty(iPhoneId))
            return IPHONE;
        else if (StringUtils.isNotEmpty(androidId))
            return ANDROID;
        else
            return WEB;

    }
}
