/*
 * Runs the settings screen: a licenses entry, a demo-preview switch and a biometric switch. The
 * switch values live in the store from ZaldatixApplication.getCryptoUtils().getPreferences() and
 * are mirrored into the screen's own shared preferences, which the switches read.
 * onCreatePreferences and onResume copy the stored values onto the screen. While the screen is
 * resumed, a change listener sends edits through updateSummary. updateSummary writes each edit
 * back to the store and applies its effect: a shortcut and summary text for preview, an analytics
 * event for biometrics.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.OIDCLoginWebActivity;
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PreferencesFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static Logger log = LoggerFactory.getLogger(PreferencesFragment.class);

    /**
     * Returning true marks the click as handled.
     */
    private boolean openLicenses(Preference preference) {
        Intent intent = new Intent(getActivity(), OssLicensesMenuActivity.class);
        startActivity(intent);
        return true;
    }

    private void updateDynamicShortcuts(boolean enabled) {
        // ShortcutManager exists only from API 25 (N_MR1), so older devices skip shortcut
        // handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Context context = getContext();

            if (context != null) {
                ShortcutManager shortcutManager =
                        context.getSystemService(ShortcutManager.class);

                if (shortcutManager != null) {
                    if (enabled) {
                        Intent shortcutActivity = new Intent(context, OIDCLoginWebActivity.class);
                        shortcutActivity.setAction(Intent.ACTION_VIEW);
                        // setDynamicShortcuts replaces all existing dynamic shortcuts with this
                        // single one, which opens OIDCLoginWebActivity. The action is set because
                        // shortcut intents must carry one.
                        shortcutManager.setDynamicShortcuts(Arrays.asList(
                                new ShortcutInfo.Builder(context, "pref_preview_enabled")
                                        .setShortLabel(getString(R.string.quick_access_enable_demo))
                                        .setLongLabel(getString(R.string.quick_access_enable_demo_long))
                                        .setDisabledMessage(getString(R.string.quick_access_disable_demo))
                                        .setIcon(Icon.createWithResource(context, R.drawable.ic_stat))
                                        .setIntent(new Intent(shortcutActivity))
                                        .build()
                        ));
                    } else {
                        // Turning preview off removes every dynamic shortcut.
                        shortcutManager.removeAllDynamicShortcuts();
                    }
                }
            }
        }
    }

    /**
     * Reads the key's value from the given preferences, defaulting to true for keys containing
     * "pref_touchid_enabled" and false otherwise. It saves the value synchronously to the
     * crypto-utils store, then applies its effect. Keys match by substring. When called from
     * onResume, the source is that same store, so only the effects change anything.
     */
    private void updateSummary(SharedPreferences sharedPreferences, String preferenceKey) {
        boolean newValue = false;
        if (preferenceKey.contains("pref_touchid_enabled")) {
            newValue = sharedPreferences.getBoolean(preferenceKey, true);
        } else {
            newValue = sharedPreferences.getBoolean(preferenceKey, false);
        }

        ZaldatixApplication.getCryptoUtils().getPreferences()
                .edit()
                .putBoolean(preferenceKey, newValue)
                .commit();
        log.debug("updateSummary() " + preferenceKey + ": " + newValue);

        if (preferenceKey.contains("pref_preview_enabled")) {
            Preference preference = findPreference(preferenceKey);
            // The summary follows the value: true shows title_demo_enabled, false shows
            // title_demo_disabled.
            preference.setSummary(newValue ? R.string.title_demo_enabled : R.string.title_demo_disabled);
            updateDynamicShortcuts(newValue);
        } else if (preferenceKey.contains("pref_touchid_enabled")) {
            // Logged on every call for this key, including each resume on a device that can use
            // biometrics.
            FirebaseAnalyticsUtils.logEvent(getContext(), newValue ? "OB_BIOMETRIC_ENABLED" : "OB_BIOMETRIC_DISABLED");
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_general);

        Preference licensesPreference = findPreference(getString(R.string.pref_licenses));
        if (licensesPreference != null) {
            licensesPreference.setOnPreferenceClickListener(this::openLicenses);
        }

        // Copy the stored values into the default preferences that back the switches
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("pref_preview_enabled", ZaldatixApplication.getCryptoUtils().getPreferences().getBoolean("pref_preview_enabled", false)).commit();
        SwitchPreferenceCompat previewSwitch = (SwitchPreferenceCompat) findPreference("pref_preview_enabled");
        previewSwitch.setChecked(ZaldatixApplication.getCryptoUtils().getPreferences().getBoolean("pref_preview_enabled", false));

        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("pref_touchid_enabled", ZaldatixApplication.getCryptoUtils().getPreferences().getBoolean("pref_touchid_enabled", true)).commit();
        SwitchPreferenceCompat touchIdSwitch = (SwitchPreferenceCompat) findPreference("pref_touchid_enabled");
        touchIdSwitch.setChecked(ZaldatixApplication.getCryptoUtils().getPreferences().getBoolean("pref_touchid_enabled", true));


    }

    @Override
    public void onPause() {
        super.onPause();
        // While the fragment is paused, switch changes reach updateSummary only through the resync
        // in onResume.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before the copies below, so those commits can reach
        // onSharedPreferenceChanged when they change a value.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        getPreferenceScreen().getSharedPreferences().edit().putBoolean("pref_preview_enabled", ZaldatixApplication.getCryptoUtils().getPreferences().getBoolean("pref_preview_enabled", false)).commit();
        getPreferenceScreen().getSharedPreferences().edit().putBoolean("pref_touchid_enabled", ZaldatixApplication.getCryptoUtils().getPreferences().getBoolean("pref_touchid_enabled", true)).commit();

        updateSummary(ZaldatixApplication.getCryptoUtils().getPreferences(), "pref_preview_enabled");

        // The biometric switch is hidden when BiometricDialog reports that the device cannot
        // authenticate. Its summary is refreshed only when it is shown.
        if (!BiometricDialog.canAuthenticate(getContext())) {
            findPreference("pref_touchid_enabled").setVisible(false);
        } else {
            updateSummary(ZaldatixApplication.getCryptoUtils().getPreferences(), "pref_touchid_enabled");
            findPreference("pref_touchid_enabled").setVisible(true);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String preferenceKey) {
        // Keys are compared case-insensitively with the resource strings; other preferences are
        // ignored.
        if (StringUtils.equalsIgnoreCase(preferenceKey, getString(R.string.pref_preview_enabled)) ||
                StringUtils.equalsIgnoreCase(preferenceKey, getString(R.string.pref_touchid_enabled))) {
            updateSummary(sharedPreferences, preferenceKey);
        }
    }

}
