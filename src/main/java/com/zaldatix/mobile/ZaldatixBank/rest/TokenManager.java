/*
 * Manages login tokens through one lazily created instance that owns a one-shot refresh timer.
 * refreshAccessToken reads the stored auth response from encrypted storage, resets the REST
 * clients and posts the saved refresh value and uuid. On success it writes the new session id and
 * scope and re-arms the timer for another hour, so the timer and the refresh keep restarting each
 * other. getAuthHeaders builds request headers from the same application state, and revokeToken
 * uses them after cancelling the timer. Network calls run on the io scheduler and deliver their
 * results on the main thread.
 */
package com.zaldatix.mobile.ZaldatixBank.rest;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.MobileAuthCredentials;
import com.ob.ws.dom.message.MobileAuthRequest;
import com.ob.ws.dom.message.MobileAuthResponse;
import com.ob.ws.dom.message.MobileAuthTokenResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.object.UserId;
import com.zaldatix.mobile.ZaldatixBank.object.harmonycommon.MobileAuthRequest2;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.utils.Callback;
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils;
import com.zaldatix.mobile.ZaldatixBank.utils.Util;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TokenManager {
    public static final String TAG = "TokenManager";
    /**
     * 60 min × 60 s × 1000 ms = 3,600,000, the delay handed to Timer.schedule.
     */
    private static final int ONE_HOUR_MILISECS = 3600000;
    /**
     * Created by the first getInstance call and kept for the life of the process; the refresh
     * timer lives on this instance.
     */
    private static TokenManager accessTokenManager;
    private static Logger LOGGER = LoggerFactory.getLogger(TokenManager.class);
    /**
     * Null until the first registration. A new Timer replaces it on each registration because a
     * cancelled Timer cannot schedule again.
     */
    private Timer accessTokenRefreshTimer;

    private TokenManager() {
    }

    /** Refreshes the access token in an hour; started once the session is loaded, again after each refresh. */
    public void doRegisterAccessTimer() {
        registerAccessTokenTimer(ONE_HOUR_MILISECS);
    }

    /**
     * Builds a new map on each call from application state, so the headers reflect the latest
     * session id and scope. UUID is added only when a stored auth response with a credential
     * exists; every other header is put unconditionally. PortalSource is Legacy when isReady
     * returns true and HSID otherwise. The source host takes the stage prefix when
     * isDisabledFeature returns true.
     */
    public static HashMap<String, String> getAuthHeaders() {
        MobileAuthResponse authResponse = ZaldatixApplication.getStoredAuthResponse();
        MobileAuthCredentials credential = authResponse != null ? authResponse.getCredential() : null;
        HashMap<String, String> headers;
        headers = new HashMap<>();

        if (credential != null) {
            headers.put("UUID", credential.getUuid());
        }
        headers.put("Authorization", ZaldatixApplication.getSessionId());
        headers.put("Content-type", "application/json");
        headers.put("scope", ZaldatixApplication.getSessionKey());
        headers.put("Connection", "keep-alive");
        headers.put("PortalSource", ZaldatixApplication.isReady() ? "Legacy" : "HSID");
        headers.put("actor", "engage");
        headers.put("source", (ZaldatixApplication.isDisabledFeature() ? "stage-sso" : "sso") + ".uhc.com");
        return headers;
    }

    /**
     * Lazy creation: the first caller creates the instance and later callers get the same one.
     */
    public static TokenManager getInstance() {
        if (accessTokenManager == null) {
            accessTokenManager = new TokenManager();
        }
        return accessTokenManager;
    }

    /**
     * Cancels any pending refresh before arming a new Timer, so this instance has at most one
     * refresh waiting. The task runs once after delay on the timer's background thread and calls
     * refreshAccessToken with no callback. A successful refresh calls doRegisterAccessTimer, which
     * comes back here.
     */
    private void registerAccessTokenTimer(long delay) {
        TokenManager.stopTimer(this.accessTokenRefreshTimer);
        this.accessTokenRefreshTimer = new Timer();
        LOGGER.debug("registering refresh timer for delay " + delay);

        TimerTask t = new TimerTask() {
            @Override
            public void run() {
                refreshAccessToken(null);
            }
        };

        this.accessTokenRefreshTimer.schedule(t, delay);
    }

    /**
     * The null check covers the field before the first registration. cancel discards the scheduled
     * tasks, and purge then removes the cancelled tasks from the queue.
     */
    private static void stopTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    @SuppressLint("CheckResult")
    public void refreshAccessToken(final Callback callback) {

        MobileAuthResponse storedResponse = ZaldatixApplication.getCryptoUtils().getObject("KEY_MOBILE_AUTH_RESPONSE", MobileAuthResponse.class);

        if (storedResponse != null) {
            MobileAuthCredentials credSave = storedResponse.getCredential();
            if (credSave != null) {
                String access = credSave.getUuid();
                ZaldatixApplication.setAccessTokenAndClearActivity(access);
                Util.updateBaseUrl(access);
                ZaldatixApplication.resetRestClients();

                MobileAuthRequest2 request = new MobileAuthRequest2();

                // The request carries the saved refresh value as its code, together with the saved
                // uuid.
                request.setCode(credSave.getRefresh());
                request.setUuid(credSave.getUuid());

                // The subscriber captures credSave and callback, and it disposes itself after
                // either outcome.
                new SimpleRestClient(URLs.getBaseMobileDomain())
                        .getZaldatixApiInterface()
                        .proxyRefreshAuth2(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResponseSubscriber<MobileAuthResponse>() {
                            @Override
                            public void onErrorVerified(@NonNull Throwable exception, @Nullable Response errorResponse) {
                                if (exception != null) {
                                    LOGGER.debug("Exception: " + exception.getMessage());
                                    FirebaseAnalyticsUtils.logException(new Exception(exception.getMessage()));
                                }
                                if (errorResponse != null) {
                                    if (errorResponse.getStatus() != null) {
                                        LOGGER.debug("Response: " + errorResponse.getStatus().getMessage());
                                    }
                                    // Only this error message clears the stored auth response.
                                    // After that, refreshAccessToken finds nothing stored and
                                    // returns without making a call. Other errors leave the stored
                                    // response in place, but no error path re-arms the timer.
                                    if (new ErrorHelper().hasErrorMessage(errorResponse, "Invalid/expired refresh token")) {
                                        LOGGER.debug("clearing saved auth response");
                                        ZaldatixApplication.getCryptoUtils().getPreferences()
                                                .edit()
                                                .putString("KEY_MOBILE_AUTH_RESPONSE", null)
                                                .apply();
                                    }
                                }
                                if (callback != null) {
                                    callback.onSuccess();
                                }

                                dispose();
                            }

                            @Override
                            public void onNextVerified(MobileAuthResponse mobileAuthResponse) {
                                // When the response or its credential is null, nothing is updated,
                                // the timer is not re-armed and the callback is not invoked.
                                if (mobileAuthResponse != null && mobileAuthResponse.getCredential() != null) {
                                    MobileAuthCredentials newCredential = mobileAuthResponse.getCredential();

                                    LOGGER.debug("loginOIDC() AccessToken received");
                                    LOGGER.debug("LoginOIDC() Refresh Token received");
                                    String access = credSave.getUuid();
                                    // This becomes the Authorization header for later calls: the
                                    // type, a space, then the access value, so type Bearer and
                                    // access abc give Bearer abc. The scope header becomes read.
                                    ZaldatixApplication.setSessionId(newCredential.getType() + " " + newCredential.getAccess());
                                    ZaldatixApplication.setSessionKey("read");
                                    ZaldatixApplication.setAccessToken(access);
                                    // Re-arms the one-hour timer, which keeps the refresh chain
                                    // going.
                                    doRegisterAccessTimer();
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                                dispose();
                            }
                        });
            } else if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /**
     * Tries 0 and 1 may retry once more each, so one call makes at most three requests. Results
     * come back on the main thread.
     */
    @SuppressLint("CheckResult")
    public void refreshSSOToken(Context context, final int tryNum, ResponseSubscriber<MobileAuthTokenResponse> subscriber) {
        // Results arrive on the main thread, where the error path can dismiss the loading dialog
        // and show the error.
        Scheduler workerScheduler = AndroidSchedulers.mainThread();
        final ResponseSubscriber<MobileAuthTokenResponse> responseSubscriber = subscriber;

        ZaldatixApplication.getSecondaryZaldatixApi()
                .getSSOToken(new UserId(ZaldatixApplication.getAccessToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(workerScheduler)
                .subscribeWith(new ResponseSubscriber<MobileAuthTokenResponse>() {
                    @Override
                    public void onErrorVerified(@NonNull Throwable exception, @Nullable Response errorResponse) {
                        // When the caller supplied a subscriber, the error is passed on unchanged,
                        // and the stored SSO response is neither cleared nor retried. Only the
                        // path without a subscriber clears it and may retry or show the error.
                        if (responseSubscriber != null) {
                            responseSubscriber.onErrorVerified(exception, errorResponse);
                            dispose();
                            return;
                        }

                        ZaldatixApplication.setSsoTokenResponse(null);
                        // Retries only for PROCESSING or TRANSPORT errors. The retry passes a null
                        // subscriber.
                        if (tryNum < 2 && errorResponse != null && new ErrorHelper().hasErrors(errorResponse, "PROCESSING", "TRANSPORT")) {
                            // Example: a call without a subscriber at try 0 that fails with
                            // TRANSPORT every time goes on to tries 1 and 2. Try 2 fails the
                            // tryNum < 2 test and goes to the error dialog.
                            int nextTry = tryNum + 1;
                            TokenManager.getLogger().debug("Retry number: " + nextTry);
                            refreshSSOToken(context, nextTry, null);
                        } else {
                            BaseActivity.dismissLoadingDialog();
                            new ErrorHelper().showErrorResponse(context, errorResponse);
                        }

                        dispose();
                    }

                    @Override
                    public void onNextVerified(MobileAuthTokenResponse mobileAuthTokenResponse) {
                        // Stamps the receipt time in epoch milliseconds and stores the response
                        // before the caller's subscriber sees it.
                        mobileAuthTokenResponse.setTokenRecievedTimeStamp(new Date().getTime());
                        ZaldatixApplication.setSsoTokenResponse(mobileAuthTokenResponse);
                        if (responseSubscriber != null) {
                            responseSubscriber.onNextVerified(mobileAuthTokenResponse);
                        }
                        dispose();
                    }
                });
    }

    /**
     * Fire-and-forget. Outcomes are only logged, and nothing is sent without a stored credential.
     * The pending hourly refresh is cancelled first.
     */
    @SuppressLint("CheckResult")
    public void revokeToken() {
        // Cancelling first stops a pending refresh even when there turns out to be nothing to
        // revoke.
        stopTimer(this.accessTokenRefreshTimer);
        MobileAuthResponse responseSave = ZaldatixApplication.getStoredAuthResponse();
        if (responseSave == null)
            return;

        MobileAuthCredentials storedCredential = responseSave.getCredential();

        if (responseSave.getCredential() != null) {

            MobileAuthRequest request = new MobileAuthRequest();
            // The revoke request sends the access value, not the refresh value, as its code.
            request.setCode(storedCredential.getAccess());

            // Headers come from getAuthHeaders at this moment, so they carry the current session
            // id and scope. Stored credentials are not cleared by this method.
            OkHttpClient client = RestClientBuilderUtils.buildClient(false, getAuthHeaders());

            RestClientBuilderUtils
                    .buildApiInterface(URLs.ZALDATIX_API_FULL_DOMAIN, client)
                    .revokeToken(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResponseSubscriber<MobileAuthResponse>() {
                        @Override
                        public void onErrorVerified(@NonNull Throwable exception, @Nullable Response errorResponse) {
                            LOGGER.debug("Error:" + exception.getMessage());
                            dispose();
                        }

                        @Override
                        public void onNextVerified(MobileAuthResponse mobileAuthResponse) {
                            LOGGER.debug("MobileAuthResponse:" + mobileAuthResponse.toString());
                            dispose();
                        }
                    });
        }
    }

    /**
     * Package-private access to the shared logger; the SSO retry path logs through it.
     */
    static Logger getLogger() {
        return LOGGER;
    }
}
