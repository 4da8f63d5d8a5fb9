/*
 * Custom-tabs screen for HSID sign-in. It sets its own layout and supplies an OAuth 2.0
 * authorization URL to CustomTabsActivity.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import com.zaldatix.mobile.ZaldatixBank.R;

import java.util.UUID;

public class HSIDCustomTabsActivity extends CustomTabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hsid_custom_tabs);
    }


    @Override
    protected String getAuthorizationUrl() {

        // state and nonce each get a new random UUID on every call, so each call builds a
        // different URL; response_type=code requests an authorization code.
        return "https://stage-sso.login.example/ext/as/authorization.oauth2?pfidpadapterid=ADAPTER_ID&client_id=CLIENT_ID&scope=openid+profile&redirect_uri=https://api.partner.example/login-success&state=" + UUID.randomUUID() + "&response_type=code&nonce=" + UUID.randomUUID();
    }
}
