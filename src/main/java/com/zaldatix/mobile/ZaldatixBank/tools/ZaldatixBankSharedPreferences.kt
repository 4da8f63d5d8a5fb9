/*
 * Stores whether the push notification subscription is active as one boolean in a private
 * preferences file, reopened by name on each call.
 */
package com.zaldatix.mobile.ZaldatixBank.tools

import android.content.Context

class ZaldatixBankSharedPreferences(
        context: Context
) {
    companion object {
        private val sharedPreferencesName = "shared_preferences_zaldatix_bank_app_key"
        private val subscriptionKey = "is_commhubb_push_notifications_subcription_active_key_V2"
    }

    private val context = context

    /**
     * Returns false when the flag was never written.
     */
    fun isPushNotificationSubscriptionActive(): Boolean {
        return context.getSharedPreferences(
                sharedPreferencesName,
                Context.MODE_PRIVATE
        ).getBoolean(subscriptionKey, false)
    }

    /**
     * apply() writes to disk asynchronously, but later reads in the same process already see the
     * new value.
     */
    fun setPushNotificationSubscriptionActive(isActive: Boolean) {
        context.getSharedPreferences(
                sharedPreferencesName,
                Context.MODE_PRIVATE
        ).edit().putBoolean(subscriptionKey, isActive).apply()
    }
}
