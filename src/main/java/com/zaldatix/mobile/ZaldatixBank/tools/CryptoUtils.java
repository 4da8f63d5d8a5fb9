package com.zaldatix.mobile.ZaldatixBank.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;

/**
 * The app's private preference store: flags, the stored sign-in response and other session values,
 * kept in one private SharedPreferences file; objects are stored as JSON strings.
 */
public class CryptoUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(CryptoUtils.class);
    private static final String PREFERENCES_NAME = "zaldatix_bank_secure_preferences";
    /**
     * Unknown JSON keys are ignored, so stored values with extra fields still read.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static boolean initialized = false;

    private final SharedPreferences preferences;

    public CryptoUtils(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Static and set by any constructor: true once an instance was made in this process, never
        // reset.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public void saveString(String key, String value) {
        // apply() writes to disk in the background; reads right after already see the new value.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Reads the JSON stored under the key; null when nothing (or something unreadable) is stored.
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        // An empty string counts as nothing stored.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException exception) {
            // Only the key and type are logged, never the stored text.
            LOGGER.warn("stored value of " + key + " is not a " + type.getSimpleName());
            return null;
        }
    }
}
