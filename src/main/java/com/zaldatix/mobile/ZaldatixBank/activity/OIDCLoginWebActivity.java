package com.zaldatix.mobile.ZaldatixBank.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.MobileAuthCredentials;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.MobileAuthRequest;
import com.ob.ws.dom.message.MobileAuthResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.enums.TcFlagType;
import com.zaldatix.mobile.ZaldatixBank.fragment.AccountPreviewFragment;
import com.zaldatix.mobile.ZaldatixBank.fragment.BiometricDialog;
import com.zaldatix.mobile.ZaldatixBank.rest.TokenManager;
import com.zaldatix.mobile.ZaldatixBank.utils.Callback;
import com.zaldatix.mobile.ZaldatixBank.loki.activity.LokiSVActivity;
import com.zaldatix.mobile.ZaldatixBank.object.Prevalidation;
import com.zaldatix.mobile.ZaldatixBank.object.PrevalidationMain;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.object.User;
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.utils.Util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sign-in: shows the web sign-in page; when it redirects back to the app with an authorization
 * code, the code is exchanged for the session tokens, the session is loaded (participant, rules,
 * holidays, business date) and the dashboard opens. With a stored sign-in and the quick preview
 * switched on, the balance preview is shown first.
 */
public class OIDCLoginWebActivity extends BaseActivity implements AccountPreviewFragment.Listener, BiometricDialog.Callback {

    /** Where the sign-in page sends the browser back to the app, with code or error. */
    public static final String REDIRECT_URI = "zaldatixbank://oidc/callback";

    private static final Logger logger = LoggerFactory.getLogger(OIDCLoginWebActivity.class);
    /**
     * Static: requests started by completeLogin for any activity are held here, not in that
     * screen's own disposables, so they are not cleared when that screen is destroyed.
     */
    private static final CompositeDisposable disposables = new CompositeDisposable();

    private WebView webView;

    public static CompositeDisposable getDisposables() {
        return disposables;
    }

    /** Ends the session and opens the sign-in page as a new task. */
    public static void restartLogin(Context context) {
        // The session is cleared before the sign-in page starts.
        ZaldatixApplication.clearSession();
        Intent intent = new Intent(context, OIDCLoginWebActivity.class);
        // NEW_TASK lets a non-activity context start it; CLEAR_TASK removes every screen of the
        // task, so back cannot return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oidc_login);
        setTitle(R.string.sign_in_title);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // True stops the WebView loading the URL; false lets the page load it.
                return handleRedirect(request.getUrl().toString());
            }
        });
        // Only on a fresh start, with a stored sign-in and the preview switched on (off by
        // default).
        if (savedInstanceState == null && ZaldatixApplication.hasStoredAuthResponse()
                && ZaldatixApplication.getCryptoUtils().getPreferences().getBoolean("pref_preview_enabled", false)) {
            findViewById(R.id.swipe_refresh_layout).setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new AccountPreviewFragment(), "AccountPreviewFragment")
                    .commit();
            if (savedInstanceState == null) {
                offerBiometrics();
            }
        } else if (savedInstanceState != null || !offerBiometrics()) {
            showSignInPage();
        }
    }

    /**
     * With a stored sign-in, biometric sign-in switched on (the default) and biometrics set up on
     * the device, the biometric prompt stands in for the sign-in page.
     */
    private boolean offerBiometrics() {
        if (ZaldatixApplication.hasStoredAuthResponse()
                && ZaldatixApplication.getCryptoUtils().getPreferences().getBoolean("pref_touchid_enabled", true)
                && BiometricDialog.canAuthenticate(this)) {
            BiometricDialog.show(this);
            return true;
        }
        return false;
    }

    /**
     * The stored sign-in is renewed (the token manager reports success through onFailure) and the
     * session loaded; when the balance preview has already renewed it, the session is loaded at once.
     */
    @Override
    public void onBiometricSucceeded() {
        showLoading(this);
        // The preview already renewed the sign-in and found the participant, so no token refresh.
        if (ZaldatixApplication.getParticipantId() != null) {
            loadSession(this);
            return;
        }
        TokenManager.getInstance().refreshAccessToken(new Callback() {
            @Override
            public void onSuccess(Object... args) {
                dismissLoadingDialog();
                showSignInPage();
            }

            @Override
            public void onFailure(Object... args) {
                // Uses the access token the refresh just stored.
                disposables.add(ZaldatixApplication.getZaldatixApi().getParticipantId(ZaldatixApplication.getAccessToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResponseSubscriber<User>() {
                            @Override
                            public void onNextVerified(User user) {
                                ZaldatixApplication.setParticipantId(user.getParticipant().getId());
                                loadSession(OIDCLoginWebActivity.this);
                            }

                            @Override
                            public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                                dismissLoadingDialog();
                                showSignInPage();
                            }
                        }));
            }
        });
    }

    @Override
    public void onBiometricFailed() {
        // A failed prompt is handled like a cancelled one.
        onBiometricCancelled();
    }

    /** Without the preview on screen, the sign-in page takes the prompt's place. */
    @Override
    public void onBiometricCancelled() {
        // With the preview on screen, it stays and the sign-in page is not loaded.
        if (getSupportFragmentManager().findFragmentByTag("AccountPreviewFragment") == null) {
            showSignInPage();
        }
    }

    @Override
    public boolean isBottomNavEnabled() {
        return false;
    }

    private void showSignInPage() {
        findViewById(R.id.swipe_refresh_layout).setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(URLs.getLoginUrlWithParams());
    }

    /**
     * Handles the sign-in page's redirect back to the app; other URLs load in the page.
     */
    boolean handleRedirect(@NonNull String url) {
        if (!url.startsWith(REDIRECT_URI)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // Decoded query value: "?code=abc&state=x" gives "abc".
        String code = uri.getQueryParameter("code");
        if (code != null) {
            completeLogin(this, code);
        } else {
            logger.warn("sign-in refused: " + uri.getQueryParameter("error"));
            showSimpleDialog(this, getString(R.string.sign_in_failed));
            showSignInPage();
        }
        // True for every redirect, so the WebView never tries to load the app's own scheme.
        return true;
    }

    /**
     * Exchanges the authorization code for the session tokens, then starts the session.
     */
    public static void completeLogin(BaseActivity activity, String code) {
        MobileAuthRequest request = new MobileAuthRequest();
        request.setCode(code);
        showLoading(activity);
        disposables.add(ZaldatixApplication.getZaldatixApi().authenticate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<MobileAuthResponse>() {
                    @Override
                    public void onNextVerified(MobileAuthResponse response) {
                        startSession(activity, response);
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        dismissLoadingDialog();
                        new ErrorHelper().showErrorResponse(activity, response);
                    }
                }));
    }

    /**
     * Keeps the tokens (stored for the next start, and as the session's headers), finds the
     * participant of the signed-in user and loads the session.
     */
    private static void startSession(BaseActivity activity, MobileAuthResponse response) {
        MobileAuthCredentials credential = response.getCredential();
        ZaldatixApplication.getCryptoUtils().saveString("KEY_MOBILE_AUTH_RESPONSE", StringTools.toJson(response));
        // Type and access joined by a space, e.g. "Bearer" and "abc" give "Bearer abc".
        ZaldatixApplication.setSessionId(credential.getType() + " " + credential.getAccess());
        ZaldatixApplication.setSessionKey("read");
        ZaldatixApplication.setAccessToken(credential.getUuid());
        // Done before the participant request below is made.
        Util.updateBaseUrl(credential.getUuid());
        disposables.add(ZaldatixApplication.getZaldatixApi().getParticipantId(credential.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<User>() {
                    @Override
                    public void onNextVerified(User user) {
                        ZaldatixApplication.setParticipantId(user.getParticipant().getId());
                        loadSession(activity);
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        dismissLoadingDialog();
                        new ErrorHelper().showErrorResponse(activity, response);
                    }
                }));
    }

    /**
     * Loads the participant, its rules, the holidays, the business date, the products and their
     * rules, publishes the products to the LiveData the dashboard observes (its first open lists
     * them from there), then opens the dashboard, which loads the accounts' balances.
     */
    private static void loadSession(BaseActivity activity) {
        RepositoryManager manager = ZaldatixApplication.getRepositoryManager();
        Long participantId = ZaldatixApplication.getParticipantId();
        // Each repository call takes the next one's Observable as its argument, starting from
        // Observable.just(TRUE).
        Observable<Object> session = manager.getParticipantRepo().loadParticipant(participantId,
                manager.getParticipantRepo().loadParticipantRules(participantId,
                        manager.getOtherApiRepo().loadHolidays(
                                manager.getOtherApiRepo().loadNextBusinessDate(Observable.just(Boolean.TRUE)))));
        // Products and their rules are fetched only after the session emits.
        Observable<Object> products = session
                .flatMap(loaded -> manager.getProductsRepo().fetchProductList(participantId))
                .flatMap(list -> (Observable<Object>) manager.getProductRulesMapRepo().fetchProductRules(list, null));
        disposables.add(products
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(loaded -> manager.getProductsRepo().getCachedProducts())
                .subscribeWith(new ResponseSubscriber<Object>() {
                    @Override
                    public void onNextVerified(Object loaded) {
                        dismissLoadingDialog();
                        // Signed in before the access timer starts and before any terms screen
                        // opens.
                        ZaldatixApplication.setAuthStatus(true);
                        TokenManager.getInstance().doRegisterAccessTimer();
                        // images (receipts) load through Fresco with the signed-in user's headers
                        ZaldatixApplication.initFresco();
                        Product unaccepted = productWithTermsToAccept();
                        if (unaccepted != null) {
                            Intent terms = new Intent(activity, TermsNConditionsActivity.class);
                            terms.putExtra(TermsNConditionsActivity.EXTRA_PRODUCT, StringTools.toJson(unaccepted));
                            activity.startActivity(terms);
                            // Finished so back from the terms does not return to the sign-in page.
                            activity.finish();
                        } else {
                            verifyOrOpenMain(activity);
                        }
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        dismissLoadingDialog();
                        new ErrorHelper().showErrorResponse(activity, response);
                    }
                }));
    }

    /** The first product whose terms the participant has not accepted yet, or null. */
    private static Product productWithTermsToAccept() {
        for (Product product : ZaldatixApplication.getProductsRepo().getProducts2()) {
            // Compared on the constant's side, so a product with a null flag does not match.
            if (TcFlagType.UNACCEPTED.name().equals(product.getTcFlag())) {
                return product;
            }
        }
        return null;
    }

    /**
     * An account whose prevalidation is not yet verified goes through the security verification
     * (LokiSVActivity, whose PREVALIDATION_STATUS extra tells success from cancel and lock) before
     * the dashboard opens.
     */
    private static void verifyOrOpenMain(BaseActivity activity) {
        disposables.add(ZaldatixApplication.getZaldatixApi().getPrevalidation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<PrevalidationMain>() {
                    @Override
                    public void onNextVerified(PrevalidationMain main) {
                        Prevalidation prevalidation = main.getPrevalidation();
                        // No prevalidation, or a status of "Verified" in any case, goes straight
                        // to the dashboard.
                        if (prevalidation != null && !"Verified".equalsIgnoreCase(prevalidation.getAccount_status())) {
                            // The result comes to the caller's onActivityResult; this class
                            // handles it when the caller is this activity.
                            activity.startActivityForResult(new Intent(activity, LokiSVActivity.class), LokiSVActivity.RESULT_CODE);
                        } else {
                            openMainActivity(activity, true);
                            activity.finish();
                        }
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        // A failed prevalidation request does not hold the user back: the
                        // dashboard opens.
                        openMainActivity(activity, true);
                        activity.finish();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LokiSVActivity.RESULT_CODE) {
            // RESULT_CODE is both request and result code; success also needs the data and its
            // status extra.
            if (resultCode == LokiSVActivity.RESULT_CODE && data != null && "PREVALIDATION_STATUS_SUCCESS"
                    .equals(data.getStringExtra(LokiSVActivity.EXTRA_PREVALIDATION_STATUS))) {
                openMainActivity(this, true);
                finish();
            } else {
                // not verified: signed out as the sign-off does, back on the sign-in page
                TokenManager.getInstance().revokeToken();
                ZaldatixApplication.clearSession();
                showSignInPage();
            }
        }
    }

    @Override
    public void onContinue() {
        showSignInPage();
    }

    @Override
    public void setLoadState(boolean loadSkipped, boolean loadFailed) {
        // Only a skipped load brings up the sign-in page; a failed one leaves the preview on
        // screen.
        if (loadSkipped) {
            showSignInPage();
        }
    }
}
