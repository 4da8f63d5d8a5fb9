package com.zaldatix.mobile.ZaldatixBank.interfaces;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Receives connection events from the Custom Tabs service.
 */
public interface ServiceConnectionCallback {
    /**
     * Called when the service is connected.
     * @param client a CustomTabsClient
     */
    void onCustomTabsConnected(CustomTabsClient client);

    /**
     * Called when the service is disconnected.
     */
    void onServiceDisconnected();
}
