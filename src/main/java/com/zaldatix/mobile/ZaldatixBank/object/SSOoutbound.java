/*
 * Holds three string JSON properties, target_url, token and token_param_name, with plain
 * accessors; nothing in this class joins the token to the URL or checks any value.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SSOoutbound {
    @JsonProperty("target_url")
    private String target_url;
    /**
     * Kept as plain text and returned by getToken without change.
     */
    @JsonProperty("token")
    private String token;
    @JsonProperty("token_param_name")
    private String token_param_name;

    public String getTarget_url() {
        return this.target_url;
    }

    public String getToken() {
        return this.token;
    }

    public String getToken_param_name() {
        return this.token_param_name;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setToken_param_name(String token_param_name) {
        this.token_param_name = token_param_name;
    }

}
