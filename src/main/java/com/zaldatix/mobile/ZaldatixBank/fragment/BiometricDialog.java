/*
 * Shows the system biometric prompt on a calling activity and reports the outcome to that activity
 * through Callback. show stores the activity in static fields, and authenticate then builds the
 * prompt text and a new BiometricPrompt. The prompt's callbacks read the stored callback, so
 * outcomes go to whichever activity called show last. canAuthenticate is a separate check that
 * returns true only when the device reports biometric success. When no biometrics are enrolled, it
 * also records an analytics event once and sets the application's products-refreshing flag.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils;

import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BiometricDialog {

    /**
     * Static and shared by every use: show replaces both the callback and the context, so an
     * earlier caller stops getting results once another activity calls show.
     */
    private static Callback callback;
    private static Context context;
    private static BiometricPrompt prompt;
    private static Logger logger = LoggerFactory.getLogger(BiometricDialog.class);

    private static void createPrompt() {
        Executor executor = ContextCompat.getMainExecutor(context);

        // Cancelling the prompt or pressing its negative (Cancel) button counts as a cancellation.
        // Every other error code is reported to the caller as a failure.
        final androidx.biometric.BiometricPrompt.AuthenticationCallback callBack = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                if ( errorCode == BiometricPrompt.ERROR_USER_CANCELED ||  errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON ) {
                    getCallback().onBiometricCancelled();
                } else {
                    getCallback().onBiometricFailed();
                }
                logger.debug("errorCode " + errorCode);
            }

            // An unrecognised attempt is only logged; the prompt stays open for another try, so
            // the caller hears nothing until success or an error ends it.
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                logger.debug("Authentication failed due to fingerprint not being recognized");
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                logger.debug("Authentication was successful");
                result.getCryptoObject();
                getCallback().onBiometricSucceeded();
            }
        };

        // The stored context must be a FragmentActivity; otherwise this cast throws
        // ClassCastException.
        prompt = new BiometricPrompt((FragmentActivity) context, executor, callBack);
    }

    /**
     * Only BIOMETRIC_SUCCESS gives true; no hardware, unavailable hardware, not enrolled and any
     * other status all leave the result false.
     */
    public static Boolean canAuthenticate(Context context){
        Boolean result = false;
        BiometricManager biometricManager = BiometricManager.from(context);

        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                logger.debug("App can authenticate using biometrics.");
                result = true;
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                logger.debug("No biometric features available on this device.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                logger.debug("Northwind", "Biometric features are currently unavailable.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                logger.debug("The user hasn't associated any biometric credentials with their account..");
                // The preference flag limits the analytics event to the first time this case is
                // seen, while the products-refreshing flag is set on every call that lands here.
                if (!ZaldatixApplication.getCryptoUtils().getPreferences().getBoolean("OB_BIOMETRIC_NOT_ENROLLED", false)) {
                    ZaldatixApplication.getCryptoUtils().getPreferences().edit().putBoolean("OB_BIOMETRIC_NOT_ENROLLED", true).apply();
                    FirebaseAnalyticsUtils.logEvent(context, "OB_BIOMETRIC_NOT_ENROLLED");
                }
                ZaldatixApplication.setProductsRefreshing(true);
                break;
        }
        return result;
    }

    /**
     * The activity must be both a FragmentActivity and a Callback, because it is cast to Callback
     * here and to FragmentActivity in createPrompt.
     */
    public static <T extends FragmentActivity & Callback> void show(Activity callingContext) {
        context = callingContext;
        callback = (Callback) callingContext;
        authenticate();
    }

    private static void authenticate() {
        logger.debug("In biometric dialog");
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(R.string.biometric_title))
                .setSubtitle(context.getString(R.string.biometric_reason_validate))
                .setNegativeButtonText(StringTools.fromHtml(context.getString(R.string.cancel)))
                .build();

        // A new prompt is built on each call so that it is bound to the activity just stored by
        // show.
        createPrompt();

        // If authenticate rejects the prompt with IllegalArgumentException, the exception is
        // logged and reported, and the caller gets onBiometricFailed, so it is not left waiting
        // for a result.
        try {
            prompt.authenticate(info);
        } catch (IllegalArgumentException ex) {
            logger.debug("Exception is: " + ex);
            FirebaseAnalyticsUtils.logException(ex);
            callback.onBiometricFailed();
        }
    }

    static Logger getLogger() {
        return logger;
    }

    static Callback getCallback() {
        return callback;
    }

    public interface Callback {
        void onBiometricSucceeded();

        void onBiometricFailed();

        void onBiometricCancelled();
    }

}
