/*
 * Wraps Firebase Analytics and Crashlytics to send named events with or without parameters, record
 * exceptions and build a timing bundle for request durations. The timing bundle is tagged with a
 * per-installation UUID. That UUID is generated on first use and kept in the preferences exposed
 * by the application's crypto utilities, so later calls reuse the same value.
 */
package com.zaldatix.mobile.ZaldatixBank.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirebaseAnalyticsUtils {

  private static Logger logger = LoggerFactory.getLogger(FirebaseAnalyticsUtils.class);

  public static Bundle createTimingBundle(long requestStartTimeInMs, long requestEndTimeInMs) {

    final Bundle bundle = new Bundle();

    bundle.putString("tracking_id", getOrCreateInstallationUuid());
    bundle.putLong("request_start_time_in_ms", requestStartTimeInMs);
    bundle.putLong("request_end_time_in_ms", requestEndTimeInMs);
    // Converts elapsed milliseconds to seconds, so a start of 1500 and an end of 4000 give 2.5.
    bundle.putFloat("scn_load_time_in_sec", ( requestEndTimeInMs - requestStartTimeInMs ) / 1000f);

    return bundle;
  }


  public static String getOrCreateInstallationUuid() {

    String uuid = "";

    try {
      uuid = ZaldatixApplication.getCryptoUtils().getPreferences()
              .getString("DEVICE_INSTALLATION_UNIQUE_UUID_CONSTANT", "");
      // An empty stored value means no id exists yet, so a random UUID is created and saved with
      // apply, which writes in the background.
      if (uuid.isEmpty()) {
        uuid = UUID.randomUUID().toString();
        ZaldatixApplication.getCryptoUtils().getPreferences().edit().putString("DEVICE_INSTALLATION_UNIQUE_UUID_CONSTANT", uuid)
                .apply();
      }
    } catch (ClassCastException ex) {
      // This is thrown if the stored value is not a string, and the empty default is then
      // returned.
      logger.error("Exception", ex);
    }

    return uuid;
  }

  public static void logEvent(@Nullable Context context, String eventName) {

    logger.debug("firing event {}", eventName);

    // Without a context the event is only logged locally and is not sent.
    if(context == null) return;
    FirebaseAnalytics.getInstance(context)
                     .logEvent(eventName, null);
  }

  public static void logEventWithBundle(Context context, String name, Bundle bundle) {

    logger.debug("firing event {} bundle", name + "::" + bundle.toString());

    FirebaseAnalytics.getInstance(context)
                     .logEvent(name, bundle);
  }

  public static void logEventWithAppContext(String eventName) {

    logger.debug("firing event {}", eventName);

    if(ZaldatixApplication.getAppContext() == null) return;
    FirebaseAnalytics.getInstance(ZaldatixApplication.getAppContext())
            .logEvent(eventName, null);
  }

  public static void logException(Exception ex) {

    logger.error("Exception", ex);
    FirebaseCrashlytics.getInstance().recordException(ex);
  }
}
