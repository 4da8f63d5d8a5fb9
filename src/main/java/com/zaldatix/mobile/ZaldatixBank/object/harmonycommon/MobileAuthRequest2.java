package com.zaldatix.mobile.ZaldatixBank.object.harmonycommon;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of POST authenticate/refresh: the refresh token as "code" and the user's "uuid".
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileAuthRequest2 {

    @JsonProperty("code")
    private String code;

    @JsonProperty("uuid")
    private String uuid;

    /**
     * A field that is never set stays null and is left out of the body rather than sent as null.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
