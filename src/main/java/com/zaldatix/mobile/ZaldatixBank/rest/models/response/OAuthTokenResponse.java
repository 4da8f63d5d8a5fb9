package com.zaldatix.mobile.ZaldatixBank.rest.models.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of the OAuth 2 token endpoints (auth/oauth/v2/token, token.oauth2), with the standard
 * token response keys. Like MobileAuthCredentials, expires_in is kept as text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OAuthTokenResponse {

    /**
     * Unknown keys are ignored through the class annotation, so extra fields in a token reply do
     * not stop parsing.
     */
    @JsonProperty("access_token")
    private String accessToken;

    @JsonProperty("token_type")
    private String tokenType;

    /**
     * Kept as text: Jackson reads a numeric expires_in into it as its digits, so callers must
     * convert it before any arithmetic.
     */
    @JsonProperty("expires_in")
    private String expiresIn;

    @JsonProperty("refresh_token")
    private String refreshToken;

    @JsonProperty("id_token")
    private String idToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
