package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of POST mobile/token/sso: the signed-in user's id (the HSID uuid the app keeps as its
 * access token), for example {"user_id":"0f8e…"}.
 */
public class UserId {

    @JsonProperty("user_id")
    private final String userId;

    /**
     * Jackson builds the object through this constructor, because the final field has no setter
     * and there is no no-argument constructor.
     */
    @JsonCreator
    public UserId(@JsonProperty("user_id") String userId) {
        this.userId = userId;
    }
}
