/*
 * Holds the app's process-wide state in static fields: session credentials, the signed-in
 * participant, product lists and per-product caches, the REST clients and a shared thread pool.
 * onCreate stores the application context that most static helpers read, so calls made before it
 * runs see a null context. Most collection getters create their container on first use and return
 * that same instance, so callers and clearSession work on the same objects. Product queries read
 * the products repository's list and filter on the "OC" platform type and the "EV1-EV1" account
 * name. Process start and stop cancel or schedule a one-time log-out job through WorkManager.
 */
package com.zaldatix.mobile.ZaldatixBank;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Beneficiary;
import com.ob.ws.dom.DebitCard;
import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Participant;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.UniqueId;
import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.Transaction;
import com.ob.ws.dom.message.MobileAuthResponse;
import com.ob.ws.dom.message.MobileAuthTokenResponse;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.enums.FrequencyType;
import com.zaldatix.mobile.ZaldatixBank.enums.ProductType;
import com.zaldatix.mobile.ZaldatixBank.interfaces.BaseListener;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.Notification;
import com.zaldatix.mobile.ZaldatixBank.object.NotificationDataManager;
import com.zaldatix.mobile.ZaldatixBank.object.ParticipantRules;
import com.zaldatix.mobile.ZaldatixBank.object.ProductReimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.ProductRules;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.rba.RBAAuthDirector;
import com.zaldatix.mobile.ZaldatixBank.repository.DenielLettersRepo;
import com.zaldatix.mobile.ZaldatixBank.repository.ProductsRepo;
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager;
import com.zaldatix.mobile.ZaldatixBank.rest.RestClient;
import com.zaldatix.mobile.ZaldatixBank.rest.RestClientBuilderUtils;
import com.zaldatix.mobile.ZaldatixBank.rest.TokenManager;
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface;
import com.zaldatix.mobile.ZaldatixBank.service.LogoutSessionCountdownWorker;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.AppLogger;
import com.zaldatix.mobile.ZaldatixBank.tools.CryptoUtils;
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils;
import com.zaldatix.mobile.ZaldatixBank.webview.WebviewCookieManager;
import com.squareup.leakcanary.LeakCanary;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Triple;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import ws.dom.ProviderSearch;

/**
 * Everything but onCreate, the WorkManager configuration and two private helpers is static, so one
 * copy of this state exists per process and lives until the process ends or clearSession resets
 * it.
 */
public class ZaldatixApplication extends MultiDexApplication implements Configuration.Provider
{

    private static Logger logger = LoggerFactory.getLogger(ZaldatixApplication.class);
    /**
     * Built once when the class loads from Build.DEVICE, Build.MODEL and the SDK level, so on SDK
     * 30 the string ends in "; SDK 30)".
     */
    public static final String userAgent = "Android - Harbor Wallet/2.0.3 (" + Build.DEVICE + " " + Build.MODEL + "; SDK " + Build.VERSION.SDK_INT + ")";
    /**
     * The three session strings start empty rather than null, and clearSession puts them back to
     * "".
     */
    private static String accessToken = "";
    private static String sessionId = "";
    private static String sessionKey = "";

    /**
     * While this is null or holds no token, isSsoTokenExpired reports the token as expired.
     */
    private static MobileAuthTokenResponse ssoTokenResponse = null;
    /**
     * Empty means getTimestamp captures the current time on its next call.
     */
    private static String timestamp = "";
    private static RestClient restClient;
    private static RestClient secondaryRestClient;
    private static String deviceId = "";
    private static Disposable pendingDisposable;
    private static Participant participant;
    /**
     * A non-null value is what makes the process onStop callback schedule the log-out countdown.
     */
    private static Long participantId;
    private static ParticipantRules participantRules;
    private static Long userId;
    private static Context appContext;
    private static boolean dataLoaded = false;
    /**
     * Keyed by whatever text the caller passes to putNotification; a second put with the same text
     * replaces the first.
     */
    private static HashMap<String, Notification> notificationsByKey = new HashMap<>();
    public static NotificationDataManager notificationDataManager = NotificationDataManager.getInstance();

    private static Boolean authStatus = false;
    private static boolean productsLoaded = false;
    private static boolean hasNonNotional = false;
    private static boolean hasNotional = false;
    private static boolean sessionCleared = false;
    private static boolean ready;
    private static boolean hasMsa = false;
    private static boolean hasParking = false;
    private static boolean hasTransit = false;

    private static boolean setupDone = false;
    /**
     * Filled on first use by getProductsById from the non-OC products; clearSession drops it so it
     * can be rebuilt.
     */
    private static Map<Long, Product> productsById;


    private static Map<Long, ProductReimbursement> reimbursementsById;
    private static boolean sessionActive = false;
    private static boolean pendingRefresh = false;
    private static boolean productsRefreshing = false;
    private static CryptoUtils cryptoUtils;


    private static int counter = 0;

    /**
     * Emptied by clearSession; nothing else in this class reads or writes it.
     */
    private static HashMap<String, Boolean> flagsByKey = new HashMap<>();
    private static boolean featureEnabled = true;
    private static Map<Long, ProductRules> productRulesById;

    private static Map<Long, List<Dependent>> dependentsByProduct;

    private static List<Triple<String, String, String>> pendingTriples;

    private static List<Date> dates;

    private static Map<String, String> stringMap;

    private static Map<Long, List<Transaction>> transactionsByProduct;

    private static Map<Long, List<BankAccount>> bankAccountsByProduct;

    /**
     * Created when the class loads; clearSession cancels and purges it.
     */
    private static Timer timer = new Timer();

    private static List<Beneficiary> beneficiaries;

    private static Map<String, FrequencyType> frequencyTypes;

    private static Map<Long, List<DebitCard>> debitCardsByProduct;

    private static boolean appLaunchTracked = false;

    private static List<ProviderSearch> providerSearches;
    private static Handler handler;

    private static List<Expense> expenses;

    private static List<Receipt> receipts;
    private static RepositoryManager repositoryManager = RepositoryManager.getInstance();

    /**
     * Replaced outright by setDerivedProducts and by clearSession, so a list obtained earlier from
     * getDerivedProducts may no longer be the current one.
     */
    private static ArrayList<DerivedProduct> derivedProducts = new ArrayList<>();
    /**
     * Created in onCreate by initExecutor; until then getExecutorScheduler has no pool to wrap.
     */
    private static ThreadPoolExecutor executor;

    /**
     * Rebuilt as a side effect of each getActiveDerivedProducts call.
     */
    private static ArrayList<DerivedProduct> expiredDerivedProducts = new ArrayList<>();


    public static Long getAppUserId() {
        // A missing user id is reported as 0 and stored, so later calls return the same Long until
        // clearSession sets it back to null.
        if (userId == null) {
            userId = 0L;
        }

        return userId;
    }

    public static boolean hasOcProduct() {
        return getOcProduct() != null;
    }

    public static String getTimestamp() {
        // The first call after the value was blank captures the current local time in
        // ISO_LOCAL_DATE_TIME form (date, "T", time with optional fractional seconds); it then
        // stays fixed until setTimestamp or clearSession changes it.
        if (StringUtils.isBlank(ZaldatixApplication.timestamp)) {
            ZaldatixApplication.timestamp = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
        }

        return ZaldatixApplication.timestamp;
    }

    public static LocalDateTime getTimestampDateTime() {
        // Parses with the default ISO local date-time format, so a value stored through
        // setTimestamp in any other form makes this throw a DateTimeParseException.
        return LocalDateTime.parse(getTimestamp());
    }


    public static boolean isSsoTokenExpired() {
        // Both the response and its token must be present before the response's own expiry check
        // is asked; any missing part counts as expired.
        if(ZaldatixApplication.ssoTokenResponse != null && ZaldatixApplication.ssoTokenResponse.getToken() != null) {
            return ZaldatixApplication.ssoTokenResponse.isTokenExpired();
        } else {
            return true;
        }
    }


    public static Product getFirstNonNotionalProduct() {
        // Walks the non-OC products in repository order and keeps the first that
        // DerivedProduct.isNonNotional accepts; blockingFirst(null) yields null instead of
        // throwing when none match.
        return Observable.fromIterable(getNonOcProducts())
                         .filter(DerivedProduct::isNonNotional)
                         .blockingFirst(null);
    }


    public static List<Product> getReportableProducts() {
        List<Product> productList = ZaldatixApplication.getProductsRepo().getProducts2();
        ArrayList<Product> products = new ArrayList<>();
        for (Product next : productList) {
            // Both getters must return non-null here. The account name check ignores case, unlike
            // getReimbursements, which also skips null names.
            if (!next.getPlatformType().equalsIgnoreCase("OC") && !next.getGlobalNavAccountName().equalsIgnoreCase("EV1-EV1")) {
                products.add(next);
            }
        }

        return products;
    }


    public static boolean isPendingRefresh() {
        return ZaldatixApplication.pendingRefresh;
    }


    public static RestClient getSecondaryRestClient() {
        // Created on first use, as the primary client is in getRestClient.
        if ((ZaldatixApplication.secondaryRestClient == null)) {
            ZaldatixApplication.secondaryRestClient = new RestClient(ZaldatixApplication.getAppContext(), false);
        }
        return ZaldatixApplication.secondaryRestClient;
    }


    public static boolean isSetupDone() {
        return ZaldatixApplication.setupDone;
    }


    public static Product getOcProduct() {
        List<Product> productList = ZaldatixApplication.getProductsRepo().getProducts2();
        for (Product next : productList) {
            // Returns the first OC product in repository order, or null when the list has none.
            if (next.getPlatformType().equalsIgnoreCase("OC")) {
                return next;
            }
        }

        return null;
    }

    public static void putNotification(String text, Notification notification) {
        ZaldatixApplication.notificationsByKey.put(text, notification);
    }


    public static Boolean getAuthStatus() {
        return ZaldatixApplication.authStatus;
    }

    public static void resetRestClients() {
        // Cookies of the old clients are removed before the references are replaced, so no cookie
        // carries over into the new clients.
        if (ZaldatixApplication.restClient != null) {
            ZaldatixApplication.restClient.removeAllCookies();
        }


        if (ZaldatixApplication.secondaryRestClient != null) {
            ZaldatixApplication.secondaryRestClient.removeAllCookies();
        }

        ZaldatixApplication.restClient = null;
        ZaldatixApplication.restClient = new RestClient(ZaldatixApplication.getAppContext());

        // Unlike the lazy getters, both clients are rebuilt right away.
        ZaldatixApplication.secondaryRestClient = new RestClient(ZaldatixApplication.getAppContext(), false);
    }


    public static ZaldatixApiInterface getZaldatixApi() {
        return ZaldatixApplication.getRestClient().getZaldatixApiInterface();
    }


    public static void sendBiometricDefaultEvent() {
        // The flag sits in the CryptoUtils preferences, which clearSession and
        // clearStoredAuthResponse leave alone, so the event is logged once per stored preference
        // set, not once per sign-in.
        boolean alreadySent = ZaldatixApplication.getCryptoUtils().getPreferences().getBoolean("KEY_BIOMETRIC_EVENT_SENT", false);

        if (!alreadySent) {
            // The flag is written before the event is logged, so a second call never logs it
            // again.
            ZaldatixApplication.getCryptoUtils().getPreferences().edit().putBoolean("KEY_BIOMETRIC_EVENT_SENT", true).apply();

            FirebaseAnalyticsUtils.logEvent(appContext, "OB_BIOMETRIC_DEFAULT_ENABLED");
        } else {
            logger.debug("biometric default enabled event already sent");
        }
    }

    public static ZaldatixApiInterface getSecondaryZaldatixApi() {
        return getSecondaryRestClient().getZaldatixApiInterface();
    }


    public static void setSessionId(String sessionId) {
        ZaldatixApplication.sessionId = sessionId;
    }


    public static Participant getParticipant() {
        return participant;
    }

    public static void setProductsRefreshing(boolean productsRefreshing) {
        ZaldatixApplication.productsRefreshing = productsRefreshing;
    }


    public static Long getParticipantId() {
        return ZaldatixApplication.participantId;
    }


    public static void setReady(boolean ready) {
        ZaldatixApplication.ready = ready;
    }

    public static ParticipantRules getParticipantRules() {
        return ZaldatixApplication.participantRules;
    }

    public static void setDeviceId(String deviceId) {
        ZaldatixApplication.deviceId = deviceId;
    }

    public static Map<String, String> getStringMap() {
        if (ZaldatixApplication.stringMap == null) {
            ZaldatixApplication.stringMap = new LinkedHashMap<>();
        }

        return ZaldatixApplication.stringMap;
    }

    public static void setHasMsa(boolean hasMsa) {
        ZaldatixApplication.hasMsa = hasMsa;
    }


    public static List<Payee> getPayees() {

        // clearSession empties whatever list this returns.
        return repositoryManager.getPayeesRepo().getPayees2();
    }


    public static void setHasNonNotional(boolean hasNonNotional) {
        ZaldatixApplication.hasNonNotional = hasNonNotional;
    }


    public static Product getProductById(Long id) {
        List<Product> list = ZaldatixApplication.getProductsRepo().getProducts2();
        for (Product next : list) {
            // Compares primitive values, so two different Long objects holding the same number
            // match; a null id throws a NullPointerException when unboxed.
            if (next.getId().longValue() == id.longValue()) {
                return next;
            }
        }

        return null;
    }


    public static void setHasNotional(boolean hasNotional) {
        ZaldatixApplication.hasNotional = hasNotional;
    }


    public static Product getProductByName(String name) {
        List<Product> list = ZaldatixApplication.getNonOcProducts();
        for (Product next : list) {
            // Searches only non-OC products and returns the first whose name matches, ignoring
            // case, or null.
            if (next.getName().equalsIgnoreCase(name)) {
                return next;
            }
        }

        return null;
    }


    public static void setHasParking(boolean hasParking) {
        ZaldatixApplication.hasParking = hasParking;
    }


    public static ProductRules getProductRules(Long productId) {
        // Null when no rules were stored for that id; this class only reads the map and clears it.
        return getProductRulesMap().get(productId);
    }


    public static void setHasTransit(boolean hasTransit) {
        ZaldatixApplication.hasTransit = hasTransit;
    }


    public static List<Product> getNonOcProducts() {
        List<Product> productList = ZaldatixApplication.getProductsRepo().getProducts2();
        ArrayList<Product> products = new ArrayList<>();
        for (Product next : productList) {
            // Result is unused; only the platform type filters the list.
            next.getProductType().equalsIgnoreCase(ProductType.HSA.name());
            // A fresh list is built on each call, so callers can change it without touching the
            // repository's list.
            if (!next.getPlatformType().equalsIgnoreCase("OC")) {
                products.add(next);
            }
        }
        return products;
    }


    public static void setUserId(@NonNull Long userId) {
        ZaldatixApplication.userId = userId;
    }


    public static Map<Long, Product> getProductsById() {
        if (ZaldatixApplication.productsById == null) {
            ZaldatixApplication.productsById = new LinkedHashMap<>();
        }

        // The map is filled only while empty, so after the first fill it is a snapshot: later
        // repository changes show up only after clearSession drops it. With no non-OC products it
        // stays empty and the scan repeats on every call.
        if (ZaldatixApplication.productsById.isEmpty()) {
            List<Product> productList = getNonOcProducts();
            for (Product next : productList) {
                productsById.put(next.getId(), next);
            }
        }
        return ZaldatixApplication.productsById;
    }


    public static void setProductsLoaded(boolean productsLoaded) {
        ZaldatixApplication.productsLoaded = productsLoaded;
    }

    public static boolean isProductsLoaded() {
        return productsLoaded;
    }

    public static ProductsRepo getProductsRepo() {
        return getRepositoryManager().getProductsRepo();
    }

    public static void setDataLoaded(boolean dataLoaded) {
        ZaldatixApplication.dataLoaded = dataLoaded;
    }

    public static Map<Long, ProductRules> getProductRulesMap() {
        // A LinkedHashMap keeps the order in which rules were added.
        if (ZaldatixApplication.productRulesById == null) {
            ZaldatixApplication.productRulesById = new LinkedHashMap<>();
        }

        return ZaldatixApplication.productRulesById;
    }


    public static void setFeatureEnabled(boolean featureEnabled) {
        ZaldatixApplication.featureEnabled = featureEnabled;
    }

    public static List<ProviderSearch> getProviderSearches() {
        if (ZaldatixApplication.providerSearches == null) {
            ZaldatixApplication.providerSearches = new ArrayList<>();
        }

        return ZaldatixApplication.providerSearches;
    }

    public static void setTimestamp(String timestamp) {
        ZaldatixApplication.timestamp = timestamp;
    }

    public static List<Receipt> getReceipts() {
        if (ZaldatixApplication.receipts == null) {
            ZaldatixApplication.receipts = new ArrayList<>();
        }

        return ZaldatixApplication.receipts;
    }

    public static void setAuthStatus(Boolean authStatus) {
        ZaldatixApplication.authStatus = authStatus;
    }

    public static List<ProductReimbursement> getReimbursements(BaseListener baseListener, boolean forceRefresh) {
        // The listener and forceRefresh go straight to the repository; this method only filters
        // what comes back.
        List<ProductReimbursement> productReimbursementList = ZaldatixApplication.getProductsRepo().fetchReimbursements(baseListener, forceRefresh);

        List<ProductReimbursement> list = new ArrayList<>();
        for (ProductReimbursement n : productReimbursementList) {
            // Drops OC entries, entries with no account name, and the exact, case-sensitive name
            // "EV1-EV1".
            if (!n.getPlatformType().equalsIgnoreCase("OC") && (n.getGlobalNavAccountName() != null) &&
                !n.getGlobalNavAccountName().equals("EV1-EV1")) {
                list.add(n);
            }
        }
        return list;
    }

    public static void setAccessToken(String accessToken) {
        ZaldatixApplication.accessToken = accessToken;
    }

    public static Map<Long, ProductReimbursement> getReimbursementsByIdMap(BaseListener baseListener) {
        if (ZaldatixApplication.reimbursementsById == null) {
            ZaldatixApplication.reimbursementsById = new LinkedHashMap<>();
        }

        // Filled only while empty, always with forceRefresh true; the listener is used only on
        // that call. An empty fetch leaves the map empty, so the next call fetches again.
        if (ZaldatixApplication.reimbursementsById.isEmpty()) {
            List<ProductReimbursement> productReimbursementList = ZaldatixApplication.getReimbursements(baseListener, true);
            for (ProductReimbursement next : productReimbursementList) {
                reimbursementsById.put(next.getId(), next);
            }
        }

        return ZaldatixApplication.reimbursementsById;
    }


    public static void setParticipant(Participant participant) {
        ZaldatixApplication.participant = participant;
    }


    public static Boolean hasReimbursementsAllowable() {
        // True as soon as any one non-OC product has rules with reimbursements allowed; products
        // without stored rules count as not allowing them.
        Boolean status = false;
        List<Product> productList = ZaldatixApplication.getNonOcProducts();
        for (Product next : productList) {
            if (ZaldatixApplication.getProductRules(next.getId()) != null && ZaldatixApplication.getProductRules(next.getId()).getReimbursementsAllowable()) {
                status = true;
            }
        }

        if (status) {
            return true;
        }

        return false;
    }

    public static RepositoryManager getRepositoryManager() {

        return repositoryManager;
    }


    public static void setParticipantId(Long participantId) {
        ZaldatixApplication.participantId = participantId;

        // The id is saved in encrypted storage only when non-null; setting null, as clearSession
        // does, leaves the saved value in place.
        if (participantId != null) {
            ZaldatixApplication.getCryptoUtils().saveString("KEY_PARTICIPANT_ID", participantId.toString());
        }
    }

    public static void clearSessionAndStorage() {
        // Clears the in-memory session first, then removes the stored sign-in response.
        clearSession();
        clearStoredAuthResponse();
    }


    public static RestClient getRestClient() {
        if ((ZaldatixApplication.restClient == null)) {
            ZaldatixApplication.restClient = new RestClient(ZaldatixApplication.getAppContext());
        }
        return ZaldatixApplication.restClient;
    }


    public static void setParticipantRules(ParticipantRules participantRules) {
        ZaldatixApplication.participantRules = participantRules;
    }

    public static void clearStoredAuthResponse() {
        CryptoUtils cryptoUtils = ZaldatixApplication.getCryptoUtils();
        // getCryptoUtils has already recreated the helper if needed; if it still is not
        // initialized nothing is written. Putting a null string removes the key from
        // SharedPreferences, so hasStoredAuthResponse then returns false.
        if (CryptoUtils.isInitialized()) {
            cryptoUtils.getPreferences().edit().putString("KEY_MOBILE_AUTH_RESPONSE", null).apply();
        }
    }

    public static MobileAuthTokenResponse getSsoTokenResponse() {
        return ssoTokenResponse;
    }

    /**
     * Only ever sets the has-flags to true. clearSession() resets all of them to false.
     */
    public static void classifyProduct(@NonNull Product product) {
        // The checks are independent, not else-if, so one product can set several flags, e.g. a
        // product that is both notional and transit sets both.
        if (DerivedProduct.isNonNotional(product)) {
            setHasNonNotional(true);
        }


        if (DerivedProduct.isNotional(product)) {
            setHasNotional(true);
        }


        if (DerivedProduct.isMSA(product)) {
            setHasMsa(true);
        }


        if (DerivedProduct.isParking(product)) {
            setHasParking(true);
        }

        if (DerivedProduct.isTransit(product)) {
            setHasTransit(true);
        }
    }

    public static void clearSession() {
        // Resets the risk-based auth director and the web view cookies before the in-memory state.
        RBAAuthDirector.getInstance().reset();
        WebviewCookieManager.getInstance(null).clearCookies();
        notificationsByKey.clear();
        accessToken = "";
        sessionId = "";
        sessionKey = "";
        ssoTokenResponse = null;
        timestamp = "";
        setDataLoaded(false);

        // These maps are nulled rather than cleared, so their lazy getters build new ones on next
        // use.
        productsById = null;
        reimbursementsById = null;
        participant = null;
        participantRules = null;
        participantId = null;
        userId = null;
        sessionActive = false;

        // Passing null writes nothing to storage.
        setParticipantId(null);
        flagsByKey.clear();
        productsLoaded = false;
        hasNonNotional = false;
        hasNotional = false;
        sessionCleared = false;
        productsRefreshing = false;
        hasMsa = false;
        hasParking = false;
        hasTransit = false;
        // A new list replaces the old one, so lists handed out earlier keep their items; the
        // expired list below is instead emptied in place.
        derivedProducts = new ArrayList<>();
        expiredDerivedProducts.clear();
        getTransactionsByProduct().clear();

        // The repository's product list is emptied in place, so every product query above returns
        // nothing afterwards. This must come before getProductsById below: that getter recreates
        // the nulled map and refills it from this now-empty list, so the clear that follows acts
        // on an empty map.
        getProductsRepo().getProducts2().clear();
        getProductsRepo().getUserProductsInfo().reset();
        getNonOcProducts().clear();
        getPendingTriples().clear();
        getDates().clear();
        getPayees().clear();
        getDependents().clear();
        getDependentsByProduct().clear();
        getProductsById().clear();
        getStringMap().clear();
        getProductRulesMap().clear();
        getDebitCardsByProduct().clear();
        getBankAccountsByProduct().clear();
        getExpenses().clear();
        getReceipts().clear();
        // Clears the notification manager's shared list through its static getter.
        NotificationDataManager.getNotifications().clear();
        getBeneficiaries().clear();

        timer.cancel();
        timer.purge();

        try {
            // cleanDirectory deletes the cache contents now; forceDeleteOnExit also registers the
            // cache directory for deletion when the VM exits. Any failure here is logged and does
            // not stop the sign-out.
            FileUtils.cleanDirectory(getAppContext().getCacheDir());
            FileUtils.forceDeleteOnExit(getAppContext().getCacheDir());
        } catch (Exception exception) {
            logger.error("Exception", exception);
        }
    }

    public static String getSessionKey() {
        return sessionKey;
    }


    public static void setSsoTokenResponse(@Nullable MobileAuthTokenResponse ssoTokenResponse) {
        logger.debug("setting sso token");
        ZaldatixApplication.ssoTokenResponse = ssoTokenResponse;
    }

    public static void trackAppLaunch() {
        // Tracked at most once per process; clearSession does not reset this flag, so signing out
        // and in again sends no second event.
        if (!appLaunchTracked) {
            AnalyticsHelper.getInstance().trackActionFlagged("App_Launched", true);
            appLaunchTracked = true;
        }
    }

    public static List<Triple<String, String, String>> getPendingTriples() {
        if (ZaldatixApplication.pendingTriples == null) {
            ZaldatixApplication.pendingTriples = new ArrayList<>();
        }

        return ZaldatixApplication.pendingTriples;
    }

    public static void setSessionKey(String sessionKey) {
        ZaldatixApplication.sessionKey = sessionKey;
    }

    public static Scheduler getExecutorScheduler() {
        // Each call wraps the same shared pool in a new Scheduler.
        return Schedulers.from(executor);
    }

    public static MobileAuthResponse getStoredAuthResponse() {
        CryptoUtils cryptoUtils = ZaldatixApplication.getCryptoUtils();
        // Null when the crypto helper is not initialized; otherwise the stored response is read
        // back as a MobileAuthResponse.
        return (CryptoUtils.isInitialized())
               ? cryptoUtils.getObject("KEY_MOBILE_AUTH_RESPONSE", MobileAuthResponse.class)
               : null;
    }


    public static void setSessionActive(boolean value) {
        sessionActive = value;
    }


    public static String getSessionId() {
        return ZaldatixApplication.sessionId;
    }


    public static ArrayList<DerivedProduct> getDerivedProducts() {
        return derivedProducts;
    }


    public static void setDerivedProducts(ArrayList<DerivedProduct> derivedProducts) {
        // The old list is emptied before the reference moves, so anyone still holding it sees it
        // empty; the caller's list is then kept as the live one.
        ZaldatixApplication.derivedProducts.clear();
        ZaldatixApplication.derivedProducts = derivedProducts;
    }

    public static Map<Long, List<BankAccount>> getBankAccountsByProduct() {
        if (ZaldatixApplication.bankAccountsByProduct == null) {
            ZaldatixApplication.bankAccountsByProduct = new LinkedHashMap<>();
        }

        return ZaldatixApplication.bankAccountsByProduct;
    }


    public static Handler getHandler() {
        if (ZaldatixApplication.handler == null) {
            // The no-argument Handler constructor binds to the calling thread's Looper, so the
            // first call must come from a thread that has one, such as the main thread.
            ZaldatixApplication.handler = new Handler();
        }
        return ZaldatixApplication.handler;
    }


    public static void setHandler(Handler handler) {
        ZaldatixApplication.handler = handler;
    }

    public static String getApiDomain() {
        return URLs.ZALDATIX_API_FULL_DOMAIN;
    }

    public static Map<Long, List<Transaction>> getTransactionsByProduct() {

        if (transactionsByProduct == null) {
            ZaldatixApplication.transactionsByProduct = new LinkedHashMap<>();
        }

        return ZaldatixApplication.transactionsByProduct;
    }


    public static void setAccessTokenAndClearActivity(String accessToken) {
        // Also resets BaseActivity's static help menu state along with the new token.
        ZaldatixApplication.accessToken = accessToken;
        BaseActivity.helpMenuState = null;
    }

    public static List<Beneficiary> getBeneficiaries() {
        if (ZaldatixApplication.beneficiaries == null) {
            ZaldatixApplication.beneficiaries = new ArrayList<>();
        }

        return ZaldatixApplication.beneficiaries;
    }


    public static String getAccessToken() {
        return accessToken;
    }



    public static void setPendingDisposable(Disposable pendingDisposable) {
        ZaldatixApplication.pendingDisposable = pendingDisposable;
    }


    public static Context getAppContext() {
        return appContext;
    }


    public static Disposable getPendingDisposable() {
        return pendingDisposable;
    }


    public static void setPendingRefresh(boolean pendingRefresh) {
        ZaldatixApplication.pendingRefresh = pendingRefresh;
    }


    // Recurring options only; unlike getFrequencyTypes() there is no one-time entry.
    public static Map<String, FrequencyType> getRecurringFrequencyTypes() {
        // A new map is built on each call, with labels read from resources in the current locale
        // and insertion order kept for display.
        Map<String, FrequencyType> map = new LinkedHashMap<>();
        map.put(appContext.getString(2131953041), FrequencyType.WEEKLY);
        map.put(appContext.getString(2131953035), FrequencyType.TWO_WEEKS);
        map.put(appContext.getString(2131953037), FrequencyType.FOUR_WEEKS);
        map.put(appContext.getString(2131953040), FrequencyType.MONTHLY);
        map.put(appContext.getString(2131953034), FrequencyType.TWO_MONTHS);
        map.put(appContext.getString(2131953036), FrequencyType.THREE_MONTHS);
        map.put(appContext.getString(2131953038), FrequencyType.SIX_MONTHS);
        map.put(appContext.getString(2131953039), FrequencyType.ANNUALLY);
        return map;
    }


    public static void setSetupDone(boolean setupDone) {
        ZaldatixApplication.setupDone = setupDone;
    }


    // Recreates the helper when it is missing or no longer usable.
    public static CryptoUtils getCryptoUtils() {
        if (cryptoUtils == null || !CryptoUtils.isInitialized()) {
            cryptoUtils = new CryptoUtils(appContext);
        }
        return cryptoUtils;
    }


    public static boolean areAllProductsNotional() {
        // Returns true for an empty product list, since no product fails the check.
        for (Product product : getProductsRepo().getProducts2()) {
            if (!DerivedProduct.isNotional(product)) {
                return false;
            }
        }
        return true;
    }


    public static List<DerivedProduct> getActiveDerivedProducts() {
        // Emptied first so the expired list reflects only this call.
        getExpiredDerivedProducts().clear();
        List<DerivedProduct> products = getSortedDerivedProducts();
        Iterator<DerivedProduct> iterator = products.iterator();
        while (iterator.hasNext()) {
            DerivedProduct product = iterator.next();
            // && binds tighter than ||: a product is dropped when its account name is exactly
            // "EV1-EV1", when it is expired, or when it is both from the previous year and on a
            // non-expiring plan.
            if (product.getGlobalNavAccountName().equals("EV1-EV1") || DerivedProduct.isExpiredProduct(product)
                    || DerivedProduct.isPreviousYearProduct(product) && DerivedProduct.isNonExpiringPlan(product)) {
                iterator.remove();
            }
            // Runs even for products just removed, so a removed product can still be flagged and
            // recorded as expired; e.g. an expired product on an expiring plan leaves the result
            // but lands in the expired list.
            if (DerivedProduct.isPreviousYearProduct(product)) {
                product.setIsPreviousYearProduct(Boolean.TRUE);
            }
            if (!DerivedProduct.isNonExpiringPlan(product) && DerivedProduct.isExpiredProduct(product)) {
                getExpiredDerivedProducts().add(product);
            }
        }
        return products;
    }


    public static void incrementCounter() {
        counter++;
    }


    public static Map<Long, List<DebitCard>> getDebitCardsByProduct() {
        if (ZaldatixApplication.debitCardsByProduct == null) {
            ZaldatixApplication.debitCardsByProduct = new LinkedHashMap<>();
        }

        return ZaldatixApplication.debitCardsByProduct;
    }


    @Override
    public void onCreate() {
        // The context is stored before any early return, so static helpers work even in the side
        // processes that skip the rest of the setup.
        super.onCreate();
        appContext = this;
        AppLogger.configureLogging();

        // LeakCanary's heap analysis runs in its own process, which needs none of the app setup.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }

        LeakCanary.install(this);

        // The MiSnap process skips the rest of the app setup.
        if (getCurrentProcessName().toLowerCase().contains("misnap")) {
            return;
        }

        // ThreeTen time zone data is loaded before anything can call getTimestamp, and the
        // executor exists before any caller asks for getExecutorScheduler.
        initAnalytics();
        AndroidThreeTen.init(this);
        initExecutor();

        // Leaving the app starts the inactivity log-out countdown of a signed-in session; coming
        // back cancels it.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                // Returning to the foreground cancels any pending countdown, whether or not one
                // was scheduled.
                WorkManager.getInstance(getAppContext()).cancelUniqueWork(LogoutSessionCountdownWorker.WORK_NAME);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                // Scheduled only when a participant id is known; REPLACE restarts the countdown on
                // each stop, so the delay counts from the latest time the app left the foreground.
                if (getParticipantId() != null) {
                    WorkManager.getInstance(getAppContext()).enqueueUniqueWork(LogoutSessionCountdownWorker.WORK_NAME,
                            ExistingWorkPolicy.REPLACE, new OneTimeWorkRequest.Builder(LogoutSessionCountdownWorker.class)
                                    .setInitialDelay(LogoutSessionCountdownWorker.LOGOUT_COUNTDOWN_MINUTES, TimeUnit.MINUTES).build());
                }
            }
        });

        try {
            // Registers the cache directory for deletion when the VM exits; a failure is only
            // logged.
            FileUtils.forceDeleteOnExit(getAppContext().getCacheDir());
        } catch (Exception exception) {
            logger.error("Exception", exception);
        }
    }


    /**
     * WorkManager (the log-out countdown) starts on first use; its work runs in the app's default
     * process, not in the check-capture one.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Pins WorkManager's default process to the main package process.
        return new Configuration.Builder().setDefaultProcessName(getPackageName()).build();
    }

    private void initAnalytics() {
        // Sets up the analytics core before sending the launch action.
        AnalyticsHelper.getInstance().initMobileCore(this, getAppContext());
        AnalyticsHelper.getInstance().trackSimpleAction("Application_Launch");
    }


    public static DenielLettersRepo createDenielLettersRepo(Long voucherId, BaseListener listener) {
        // A new repository is built on every call for the given voucher id and listener.
        return new DenielLettersRepo(voucherId, listener);
    }


    public static void populateFrequencyTypes() {
        // Writes into the frequencyTypes field directly, so the map must already exist, which
        // getFrequencyTypes ensures. The one-time entry comes first, and a label repeated in
        // resources would overwrite the earlier entry.
        frequencyTypes.put(appContext.getString(R.string.freq_onetime), FrequencyType.ONE_TIME);
        frequencyTypes.put(appContext.getString(R.string.freq_weekly), FrequencyType.WEEKLY);
        frequencyTypes.put(appContext.getString(R.string.freq_two_weeks), FrequencyType.TWO_WEEKS);
        frequencyTypes.put(appContext.getString(R.string.freq_four_weeks), FrequencyType.FOUR_WEEKS);
        frequencyTypes.put(appContext.getString(R.string.freq_monthly), FrequencyType.MONTHLY);
        frequencyTypes.put(appContext.getString(R.string.freq_two_months), FrequencyType.TWO_MONTHS);
        frequencyTypes.put(appContext.getString(R.string.freq_three_months), FrequencyType.THREE_MONTHS);
        frequencyTypes.put(appContext.getString(R.string.freq_six_months), FrequencyType.SIX_MONTHS);
        frequencyTypes.put(appContext.getString(R.string.freq_annually), FrequencyType.ANNUALLY);
    }

    private String getCurrentProcessName() {
        // Stays empty when no running process matches this pid, in which case onCreate finds no
        // "misnap" and does the full setup.
        String procName = "";
        int myPid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo rai : list) {
            if (rai.pid == myPid) {
                procName = rai.processName;
                break;
            }
        }
        return procName;
    }


    public static List<Dependent> getDependents() {
        // clearSession empties whatever list this returns.
        return repositoryManager.getDependentRepo().getDependents3();
    }


    private void initExecutor() {
        // 7 core threads, up to 15, 60-second keep-alive. With an unbounded queue, tasks beyond 7
        // busy threads wait in the queue instead of starting new threads.
        executor = new ThreadPoolExecutor(7, 15, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // Idle core threads also end after 60 seconds, so an idle pool can shrink to no threads.
        executor.allowCoreThreadTimeOut(true);
    }

    public static Map<Long, List<Dependent>> getDependentsByProduct() {
        if (ZaldatixApplication.dependentsByProduct == null) {
            ZaldatixApplication.dependentsByProduct = new LinkedHashMap<>();
        }

        return ZaldatixApplication.dependentsByProduct;
    }


    public static boolean hasStoredAuthResponse() {
        CryptoUtils cryptoUtils = ZaldatixApplication.getCryptoUtils();
        String storedResponse = "";

        try {
            // Reads the raw stored string; null when the helper is not initialized or the key is
            // absent.
            storedResponse = CryptoUtils.isInitialized()
                             ? cryptoUtils.getPreferences().getString("KEY_MOBILE_AUTH_RESPONSE", null)
                             : null;
        } catch (ClassCastException exception) {
            // A value stored under this key with a non-string type counts as no stored response.
            return false;
        }

        // Null and empty strings both give false.
        return StringUtils.isNotEmpty(storedResponse);
    }

    public static void initFresco() {
        // The image pipeline fetches through an OkHttp client built with the current auth headers
        // and three timeout values of 15.
        OkHttpClient okHttpClient = RestClientBuilderUtils.buildClient(true, TokenManager.getAuthHeaders(), 15L, 15L, 15L);
        ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(appContext, okHttpClient);

        ImagePipelineConfig config;

        // The legacy branch adds a request logging listener and turns Fresco's logging to verbose
        // before initializing.
        if (isLegacyMode()) {
            Set<RequestListener> listeners = new HashSet<>();
            listeners.add(new RequestLoggingListener());
            config = builder.setRequestListeners(listeners).build();
            FLog.setMinimumLoggingLevel(FLog.VERBOSE);
            Fresco.initialize(ZaldatixApplication.appContext, config);
        } else {
            Fresco.initialize(ZaldatixApplication.appContext, builder.build());
        }
    }


    public static List<DerivedProduct> getSortedDerivedProducts() {
        // Derives and filters through BaseActivity, then sorts with BaseActivity.compareProducts,
        // blocking the calling thread; getActiveDerivedProducts removes items from the result
        // through its iterator.
        return Observable.fromIterable(BaseActivity.deriveAndFilterProducts(getNonOcProducts()))
                         .toSortedList(BaseActivity::compareProducts)
                         .blockingGet();
    }


    public static boolean isProductsRefreshing() {
        return productsRefreshing;
    }


    public static List<DerivedProduct> getDerivedNonOcProducts() {
        // Same derivation as getSortedDerivedProducts but left in derivation order.
        return BaseActivity.deriveAndFilterProducts(getNonOcProducts());
    }

    public static boolean isReady() {
        return ready;
    }

    public static List<Expense> getExpenses() {
        if (ZaldatixApplication.expenses == null) {
            ZaldatixApplication.expenses = new ArrayList<>();
        }

        return ZaldatixApplication.expenses;
    }


    public static boolean isLegacyMode() {
        return false;
    }

    public static ArrayList<DerivedProduct> getExpiredDerivedProducts() {
        return expiredDerivedProducts;
    }

    public static boolean isNoOpFeature() {
        return false;
    }

    public static Map<String, FrequencyType> getFrequencyTypes() {
        if (ZaldatixApplication.frequencyTypes == null) {
            ZaldatixApplication.frequencyTypes = new LinkedHashMap<>();
        }

        // Filled only while empty, so labels are read from resources once and then reused until
        // the map is emptied.
        if (ZaldatixApplication.frequencyTypes.isEmpty()) {
            populateFrequencyTypes();

        }

        return ZaldatixApplication.frequencyTypes;
    }


    public static boolean isDisabledFeature() {
        return false;
    }

    public static boolean isDataLoaded() {
        return dataLoaded;
    }

    public static String getAppDeviceId() {
        return deviceId;
    }

    public static boolean alwaysEnabled() {
        return true;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, which counts as not
        // connected.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    public static List<Date> getDates() {
        if (ZaldatixApplication.dates == null) {
            ZaldatixApplication.dates = new ArrayList<>();
        }

        return ZaldatixApplication.dates;
    }

    /**
     * Defaults to true when there is no participant or the brand code is empty. Otherwise the
     * brand code is compared with "ZALDATIX", ignoring case.
     */
    public static boolean isZaldatixBrand() {
        boolean status = true;
        Participant myParticipant = getParticipant();

        if (myParticipant == null) {
            status = true;
        } else {
            String brandCode = myParticipant.getBrandCode();

            if (!StringUtils.isEmpty(brandCode)) {
                status = brandCode.equalsIgnoreCase("ZALDATIX");
            }
        }

        return status;
    }


    public static boolean alwaysDisabled() {
        return false;
    }


    static {
        // Runs once when the class loads, before onCreate, so AppCompat can inflate vector
        // drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Null until a product is selected; clearSession does not reset it.
     */
    private static Long selectedProductId;

    /** Remembers the product the user is working with. */
    public static void setSelectedProductId(Long productId) {
        selectedProductId = productId;
    }

    /**
     * The product the user is working with (its id holder): the one selected, else the first
     * non-notional product (the HSA) once signed in; null when none is known.
     */
    public static UniqueId getCurrentProductId() {
        // A selected id is looked up among all products, OC included, and a stale id with no match
        // gives null rather than the fallback; e.g. selecting id 5 after product 5 leaves the list
        // returns null.
        return selectedProductId == null ? getFirstNonNotionalProduct() : getProductById(selectedProductId);
    }

    /** How to reach customer service, shown in a dialog from the "I want to" menu. */
    public static String getCustomerServiceInfo() {
        // Reads a string resource, so appContext must already be set by onCreate.
        return appContext.getString(R.string.customer_service_info);
    }
}
