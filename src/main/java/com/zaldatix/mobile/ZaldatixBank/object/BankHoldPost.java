package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request body that carries a user id and a reason, serialized under snake_case JSON keys.
 */
public class BankHoldPost {

    @JsonProperty("user_id")
    private String user_id;

    @JsonProperty("reason")
    private String reason;

    /**
     * @return The user_id
     */
    public String getUser_id() {
        return user_id;
    }

    /**
     * @param user_id The user_id
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * @return The reason
     */
    public String getReason() {
        return reason;
    }

    /**
     * @param reason The reason
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

}
