/*
 * Holds the app's endpoint URLs as shared static state. changeBaseUrl picks the mobile,
 * embedded-web and API hosts for CAP or non-CAP mode from IS_TEST_ENV and
 * ZaldatixApplication.isDisabledFeature(), writes them into static fields, and then lets the
 * zaldatix.backend.url system property replace all three. EmbeddedWeb rebuilds its page URLs from
 * whatever host it is given. The product helpers fill the %PRODUCT_ID% placeholder from an id, a
 * Product or the application's current product. HSID fixes its sign-in URLs once, when it loads.
 * The class runs changeBaseUrl(false) as it loads, so the hosts are set before any getter is used.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import androidx.annotation.NonNull;

import com.ob.ws.dom.Image;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.UniqueId;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class setup the domain URL that's use to make API calls
 */

public final class URLs {



    private static Logger LOGGER = LoggerFactory.getLogger(URLs.class);

    /**
     * Fixed once from ZaldatixApplication.alwaysDisabled() when URLs loads, so every branch below
     * that tests it takes the same side for the life of the process.
     */
    public final static boolean IS_TEST_ENV = ZaldatixApplication.alwaysDisabled();

    /**
     * Relative API paths appended to a base domain that ends in '/'. PROD_API_PATH and
     * TEST_API_PATH hold the same text, so only CAP_API_PATH changes the full API domain.
     */
    public static final String CAP_API_PATH = "api/engage360/financial/";
    public static final String PROD_API_PATH = "api/engage360m/financial/";
    public static final String TEST_API_PATH = "api/engage360m/financial/";

    public static final String ZALDATIX_API_DOMAIN = "https://api.api-vendor.example/";
    public static final String OAUTH_ZALDATIX_LAYER_7_API_TEST_DOMAIN = "https://gateway.hsa-portal-qa.example/";
    public static final String OAUTH_ZALDATIX_LAYER_7_API_STAGE_DOMAIN = "https://stg-gateway.hsa-portal.example/";
    public static final String OAUTH_ZALDATIX_LAYER_7_API_PROD_DOMAIN = "https://gateway.hsa-portal.example/";
    public static final String OAUTH_ZALDATIX_LAYER_7_API_CAP_PROD_DOMAIN = "https://gateway.hsa-portal.example/";
    /**
     * Written by buildApiDomainPath; the empty start value lasts only until the static block runs
     * changeBaseUrl.
     */
    public static String ZALDATIX_API_BASE_DOMAIN = "";
    /**
     * Base domain plus API path, the prefix getReceiptDownloadUrl builds on; set to LOCAL_BASE_URL
     * + "api/" when a local backend is configured.
     */
    public static String ZALDATIX_API_FULL_DOMAIN;

    /**
     * Sets both API fields for the mode. IS_TEST_ENV is consulted only when isDisabledFeature() is
     * true, so with it false the production gateway is chosen even in the test environment. The
     * CAP and non-CAP branches give the same full domain except in one case: isDisabledFeature()
     * true and IS_TEST_ENV false, where CAP gives the staging gateway plus CAP_API_PATH and
     * non-CAP gives the staging gateway plus PROD_API_PATH.
     */
    private static void buildApiDomainPath(boolean isCapMobile) {
        if (isCapMobile) {
            if (ZaldatixApplication.isDisabledFeature()) {
                if (IS_TEST_ENV) ZALDATIX_API_BASE_DOMAIN = OAUTH_ZALDATIX_LAYER_7_API_TEST_DOMAIN;
                else
                    ZALDATIX_API_BASE_DOMAIN = OAUTH_ZALDATIX_LAYER_7_API_STAGE_DOMAIN;
            } else {
                ZALDATIX_API_BASE_DOMAIN = OAUTH_ZALDATIX_LAYER_7_API_CAP_PROD_DOMAIN;
            }
            // Outside the test environment, staging CAP uses its own API path
            if (ZaldatixApplication.isDisabledFeature()) {
                if (IS_TEST_ENV)
                    ZALDATIX_API_FULL_DOMAIN = ZALDATIX_API_BASE_DOMAIN + TEST_API_PATH;
                else ZALDATIX_API_FULL_DOMAIN = ZALDATIX_API_BASE_DOMAIN + CAP_API_PATH;
            } else ZALDATIX_API_FULL_DOMAIN = ZALDATIX_API_BASE_DOMAIN + PROD_API_PATH;
        } else {
            if (ZaldatixApplication.isDisabledFeature()) {
                if (IS_TEST_ENV) ZALDATIX_API_BASE_DOMAIN = OAUTH_ZALDATIX_LAYER_7_API_TEST_DOMAIN;
                else
                    ZALDATIX_API_BASE_DOMAIN = OAUTH_ZALDATIX_LAYER_7_API_STAGE_DOMAIN;
            } else
                ZALDATIX_API_BASE_DOMAIN = OAUTH_ZALDATIX_LAYER_7_API_PROD_DOMAIN;
            if (ZaldatixApplication.isDisabledFeature()) {
                if (IS_TEST_ENV)
                    ZALDATIX_API_FULL_DOMAIN = ZALDATIX_API_BASE_DOMAIN + TEST_API_PATH;
                else
                    ZALDATIX_API_FULL_DOMAIN = ZALDATIX_API_BASE_DOMAIN + PROD_API_PATH;
            } else
                ZALDATIX_API_FULL_DOMAIN = ZALDATIX_API_BASE_DOMAIN + PROD_API_PATH;
        }
    }

    /**
     * Set on every changeBaseUrl call. It must stay declared above the static block, or its ""
     * initializer would run after the block and wipe the chosen host.
     */
    private static String baseMobileDomain = "";

    /**
     * Base URL of a local backend to use instead of the production hosts (API under "api/",
     * mobile and sign-in under "mobile/", web pages under "web/"), from the system property
     * zaldatix.backend.url; null, so the production hosts, when it is not set.
     */
    private static final String LOCAL_BASE_URL = System.getProperty("zaldatix.backend.url");

    static {
        // Runs once when URLs first loads. It must stay below LOCAL_BASE_URL, because a static
        // field declared later would still be null here and the local override would be skipped.
        changeBaseUrl(false);
    }

    /**
     * The connections the app's HTTP clients allow: TLS, and plain HTTP as well when a local
     * backend is set, since it serves plain HTTP on this machine.
     */
    public static java.util.List<okhttp3.ConnectionSpec> connectionSpecs() {
        return LOCAL_BASE_URL != null
                ? java.util.Arrays.asList(okhttp3.ConnectionSpec.MODERN_TLS, okhttp3.ConnectionSpec.CLEARTEXT)
                : java.util.Collections.singletonList(okhttp3.ConnectionSpec.MODERN_TLS);
    }

    /**
     * Returns whatever the last changeBaseUrl call chose, including the local mobile/ override
     * when one is set.
     */
    public static String getBaseMobileDomain() {
        return baseMobileDomain;
    }

    /**
     * Switches every host for CAP or non-CAP mode. Here IS_TEST_ENV is checked before
     * isDisabledFeature(), the reverse of buildApiDomainPath. In CAP mode embedded web uses the
     * same host as baseMobileDomain; in non-CAP mode it gets a separate auth-mobile host. The
     * order matters: buildApiDomainPath runs before the local override, so the override's API
     * domain is not overwritten.
     */
    public static void changeBaseUrl(boolean isCapMobile) {
        if (isCapMobile) {
            if (IS_TEST_ENV) {
                baseMobileDomain = "https://tst-cap-mobile.hsa-portal.example/";
            } else {
                if (ZaldatixApplication.isDisabledFeature())
                {
                    baseMobileDomain = "https://stg-cap-mobile.hsa-portal.example/";
                } else {
                    baseMobileDomain = "https://cap-mobile.hsa-portal.example/";
                }
            }
            EmbeddedWeb.changeBaseUrl(baseMobileDomain);
        } else {
            if (IS_TEST_ENV) {
                baseMobileDomain = "https://tst-mobile.hsa-portal.example/";
                EmbeddedWeb.changeBaseUrl("https://tst-auth-mobile.hsa-portal.example/");
            } else {
                if (ZaldatixApplication.isDisabledFeature())
                {
                    baseMobileDomain = "https://stg-mobile.hsa-portal.example/";
                    EmbeddedWeb.changeBaseUrl("https://stg-auth-mobile.hsa-portal.example/");
                } else {
                    baseMobileDomain = "https://mobile.hsa-portal.example/";
                    EmbeddedWeb.changeBaseUrl("https://authenticate-mobile.health-portal.example/");
                }
            }
        }
        buildApiDomainPath(isCapMobile);
        // Applied last, so a local backend replaces all three hosts that the branches above chose.
        if (LOCAL_BASE_URL != null) {
            baseMobileDomain = LOCAL_BASE_URL + "mobile/";
            EmbeddedWeb.changeBaseUrl(LOCAL_BASE_URL + "web/");
            ZALDATIX_API_FULL_DOMAIN = LOCAL_BASE_URL + "api/";
        }
    }

    /**
     * i is unboxed by Long.toString, so a null id throws. replace swaps every %PRODUCT_ID%; with
     * id 42 the terms path becomes account/embedded/42/terms on the current embedded-web host.
     */
    public static final String getTermsUrl(@NonNull  final Long i) {
        return EmbeddedWeb.getTermsWithProductId().replace("%PRODUCT_ID%", Long.toString(i));
    }

    /**
     * Same substitution on the investments template: id 42 gives
     * account/investments/42?mobile=true after the host.
     */
    public static final String getInvestmentsUrl(@NonNull  final Long i) {
        return EmbeddedWeb.getInvestmentWithProductIdUrl().replace("%PRODUCT_ID%", Long.toString(i));
    }

    public static final String getInvestmentOptionsUrl(@NonNull final Long i) {
        return EmbeddedWeb.getInvestmentOptionsWithProductIdUrl().replace("%PRODUCT_ID%", Long.toString(i));
    }

    /**
     * Uses the current product from ZaldatixApplication. It returns null when there is no product or
     * the product has no id, so callers must check for null.
     */
    public static final String getInvestmentOptionsUrl() {
        // Looked up on every call, so the URL follows whichever product ZaldatixApplication
        // currently holds.
        final UniqueId productId = ZaldatixApplication.getCurrentProductId();
        if (productId != null && productId.getId() != null) {
            String investmentOptionsUrl = getInvestmentOptionsUrl(productId.getId());
            LOGGER.debug("" + investmentOptionsUrl);
            return investmentOptionsUrl;
        }
        return null;
    }

    /**
     * Follows the same null rule as the no-argument getInvestmentOptionsUrl: it returns null when
     * there is no current product or that product has no id.
     */
    public static final String getInvestmentsUrl() {
        final UniqueId productId = ZaldatixApplication.getCurrentProductId();
        if (productId != null && productId.getId() != null) {
            String investmentsUrl = getInvestmentsUrl(productId.getId());
            LOGGER.debug("" + investmentsUrl);
            return investmentsUrl;
        }
        return null;
    }

    /**
     * Uses the given product's id first. When the product or its id is null it falls back to the
     * current product, so it returns null only when neither has an id.
     */
    public static final String getInvestmentOptionsUrl(final Product product) {
        if (product != null && product.getId() != null) {
            String investmentOptionsUrl = getInvestmentOptionsUrl(product.getId());
            LOGGER.debug("" + investmentOptionsUrl);
            return investmentOptionsUrl;
        }
        return getInvestmentOptionsUrl();
    }

    /**
     * Same fallback as getInvestmentOptionsUrl(Product), applied to the investments template.
     */
    public static final String getInvestmentsUrl(final Product product) {
        if (product != null && product.getId() != null) {
            String investmentsUrl = getInvestmentsUrl(product.getId());
            LOGGER.debug("" + investmentsUrl);
            return investmentsUrl;
        }
        return getInvestmentsUrl();
    }

    /**
     * Builds a fresh URL on each call: the login URL followed by ?platform=android&trackingid= and
     * a new random UUID, so no two calls share a tracking id. The appended text starts with '?',
     * so the login URL must not already carry a query.
     */
    public static String getLoginUrlWithParams() {
        String loginUrl = HSID.getLoginUrl2();
        loginUrl += getLoginQueryParams();
        return loginUrl;
    }

    /**
     * The same login URL without the platform and tracking query.
     */
    public static String getLoginUrl() {
        return HSID.getLoginUrl2();
    }

    private static String getLoginQueryParams() {
        String queryParam = HSID.PARAM_UUID + "=" + UUID.randomUUID().toString();
        queryParam = "?platform=android&" + queryParam;
        return queryParam;
    }

    /* Embedded Web Urls*/
    public static final class EmbeddedWeb {
        /**
         * Start value taken from IS_TEST_ENV and isDisabledFeature(). The URLs static block calls
         * changeBaseUrl, which replaces it; the page URLs below stay null until that first call.
         */
        public static String embeddedWebZaldatixDomain =
                IS_TEST_ENV ? "https://tst-mobile.hsa-portal.example/" :
                ZaldatixApplication.isDisabledFeature() ? "https://stg-mobile.hsa-portal.example/" : "https://mobile.hsa-portal.example/";

        /**
         * Each page URL is the current host plus its Path entry. changeBaseUrl recomputes them
         * together, so they always share one host.
         */
        private static String termsOfUseUrl;
        private static String hsidSettingsURL;
        private static String faqsUrl;
        private static String contactSupportUrl;
        private static String contactSupportEmailUrl;
        private static String glossaryUrl;
        private static String usefulLinks;
        private static String formsUrl;
        private static String statementUrl;
        private static String termsWithProductId;
        private static String investmentWithProductIdUrl;
        private static String investmentOptionsWithProductIdUrl;
        private static String walletActivated;
        private static String walletDebitcard;
        private static String walletNotActivated;
        private static String hrtUrl;

        /**
         * Called from URLs.changeBaseUrl on each mode switch. newUrl must end with '/' because the
         * Path entries have no leading slash, and every host passed in this file does.
         * DASHBOARD_REDIRECTION is rebuilt here as well.
         */
        protected static void changeBaseUrl(String newUrl) {
            embeddedWebZaldatixDomain = newUrl;

            termsOfUseUrl = embeddedWebZaldatixDomain + Path.TERMS_OF_USE_PDF;
            hsidSettingsURL = embeddedWebZaldatixDomain + Path.HSID_SETTINGS_URL;

            faqsUrl = embeddedWebZaldatixDomain + Path.FAQs;
            contactSupportUrl = embeddedWebZaldatixDomain + Path.CONTACT_SUPPORT;
            contactSupportEmailUrl = embeddedWebZaldatixDomain + Path.CONTACT_SUPPORT_EMAIL;
            glossaryUrl = embeddedWebZaldatixDomain + Path.GLOSSARY;
            usefulLinks = embeddedWebZaldatixDomain + Path.USEFUL_LINKS;
            formsUrl = embeddedWebZaldatixDomain + Path.FORMS;
            statementUrl = embeddedWebZaldatixDomain + Path.STATEMENT;
            termsWithProductId = embeddedWebZaldatixDomain + Path.TERMS_WITH_PRODUCT_ID;
            investmentWithProductIdUrl = embeddedWebZaldatixDomain + Path.INVESTMENTS_WITH_PRODUCT_ID;
            investmentOptionsWithProductIdUrl = embeddedWebZaldatixDomain + Path.INVESTMENTS_OPTIONS_WITH_PRODUCT_ID;
            walletActivated = embeddedWebZaldatixDomain + Path.WALLET_ACTIVATE;
            walletDebitcard = embeddedWebZaldatixDomain + Path.WALLET_DEBIT_CARD;
            walletNotActivated = embeddedWebZaldatixDomain + Path.WALLET_NOT_ACTIVATED;
            hrtUrl = embeddedWebZaldatixDomain + Path.HRT_PATH;
            DASHBOARD_REDIRECTION = embeddedWebZaldatixDomain + Path.DASHBOARD_REDIRECTION_PATH;
        }

        public static String getTermsOfUseUrl() {
            return termsOfUseUrl;
        }

        public static String getHsidSettingsURL() {
            return hsidSettingsURL;
        }

        /**
         * The full dashboard URL, rebuilt by changeBaseUrl. The three constants below are
         * host-relative paths starting with '/' and are returned with no host.
         */
        private static String DASHBOARD_REDIRECTION;
        private final static String ADDDEBITCARD_REDIRECTION = "/account/settings/dependents/new";
        private final static String BETTERMENRT_REDIRECTION = "/account/betterment_sso";
        private final static String SCHWAB_REDIRECTION = "/account/schwab_sso";

        public static String getDashboardUrl() {
            return DASHBOARD_REDIRECTION;
        }

        public static String getAddDebitcardRedirectionUrl() {
            return ADDDEBITCARD_REDIRECTION;
        }

        public static String getBettermentRedirectionUrl() {
            return BETTERMENRT_REDIRECTION;
        }

        public static String getSchwabRedirectionUrl() {
            return SCHWAB_REDIRECTION;
        }

        public static String getFaqsUrl() {
            return faqsUrl;
        }

        public static String getHrtUrl() {
            return hrtUrl;
        }

        public static String getContactSupportUrl() {
            return contactSupportUrl;
        }

        public static String getContactSupportEmailUrl() {
            return contactSupportEmailUrl;
        }

        public static String getGlossaryUrl() {
            return glossaryUrl;
        }

        public static String getUsefulLinks() {
            return usefulLinks;
        }

        public static String getFormsUrl() {
            return formsUrl;
        }

        public static String getStatementUrl() {
            return statementUrl;
        }

        public static String getTermsWithProductId() {
            return termsWithProductId;
        }

        public static String getInvestmentWithProductIdUrl() {
            return investmentWithProductIdUrl;
        }

        public static String getInvestmentOptionsWithProductIdUrl() {
            return investmentOptionsWithProductIdUrl;
        }

        public static String getWalletActivated() {
            return walletActivated;
        }

        public static String getWalletDebitcard() {
            return walletDebitcard;
        }

        public static String getWalletNotActivated() {
            return walletNotActivated;
        }

        /**
         * Most entries are relative paths with no leading slash, joined to the embedded-web host.
         * The %PRODUCT_ID% entries are filled by the URLs product helpers, and the entries ending
         * in ?mobile=true already carry a query string.
         */
        public final static class Path {
            public static final String TERMS_OF_USE_PDF = "documents/Online_Terms_of_Use.pdf";
            public static final String HSID_SETTINGS_URL = "account/embedded/hsidprofile";
            public static final String HSID_SIGNOUT_PREFIX = "/ext/hsid/signout";

            public static final String FAQs = "account/embedded/faqs";
            public static final String CONTACT_SUPPORT = "account/embedded/contact";
            public static final String CONTACT_SUPPORT_EMAIL = "account/embedded/email";
            public static final String GLOSSARY = "account/embedded/glossary";
            public static final String USEFUL_LINKS = "account/embedded/links";
            public static final String FORMS = "account/embedded/forms";
            public static final String STATEMENT = "account/embedded/statements";
            public static final String TERMS_WITH_PRODUCT_ID = "account/embedded/%PRODUCT_ID%/terms";
            public static final String DASHBOARD_REDIRECTION_PATH = "account";

            public static final String INVESTMENTS = "account/investments";
            public static final String INVESTMENTS_WITH_PRODUCT_ID = "account/investments/%PRODUCT_ID%?mobile=true";
            public static final String INVESTMENTS_OPTIONS_WITH_PRODUCT_ID = "account/investments/%PRODUCT_ID%/investment_options?mobile=true";
            public static final String WALLET_ACTIVATE = "account/wallet?mobile=true";
            public static final String WALLET_DEBIT_CARD = "account/wallet/cards?mobile=true";
            public static final String WALLET_NOT_ACTIVATED = "account/wallet/cards/last_four_and_expiration?mobile=true";

            public static final String HRT_PATH = "account/embedded/hrt";
        }
    }

    /**
     * Relies on ZALDATIX_API_FULL_DOMAIN having been set by changeBaseUrl. A null receiptImage
     * throws. Example: an id of 7 gives "<full domain>images/7/download".
     */
    public static String getReceiptDownloadUrl(Image receiptImage) {
        return ZALDATIX_API_FULL_DOMAIN + "images/" + receiptImage.getId() + "/download";
    }

    /**
     * The static block sets these URLs once when HSID first loads, from IS_TEST_ENV and
     * isDisabledFeature(), so they do not follow changeBaseUrl's CAP switch. Only getLoginUrl2
     * honours a local backend.
     */
    public static class HSID {
        public static final String STG_HEALTH_SAFE_ID_DOMAIN = "https://identity-stage.hsa-portal.example";
        public static final String PROD_HEALTH_SAFE_ID_DOMAIN = "identity.hsa-portal.example";

        private static final String TST_EMBEDDED_BASE_DOMAIN = "https://tst-auth-mobile.hsa-portal.example/";
        private static final String STG_EMBEDDED_BASE_DOMAIN = "https://stg-auth-mobile.hsa-portal.example/";
        private static final String PROD_EMBEDDED_BASE_DOMAIN = "https://authenticate-mobile.health-portal.example/";

        /**
         * Query parameter name for the random tracking id that getLoginQueryParams appends.
         */
        public static final String PARAM_UUID = "trackingid";
        public static final String PARAM_PLATFORM = "platform";
        public static final String HSID_HOME_URL;
        public static final String HSID_ACCOUNT_URL;
        public static final String HSID_LOGOUT_URL;
        private static final String HSID_LOGIN_URL;
        public static final String CAP_LOGIN_URL;

        public static final String RBA_PATH = "/aa-web/ensureAuthenticate";

        static {
            //Login
            HSID_LOGIN_URL = IS_TEST_ENV ? "https://gateway.hsa-portal-qa.example/cap2/secure/authenticate" :
                    ZaldatixApplication.isDisabledFeature() ? "https://stg-mobile.hsa-portal.example/cap2/secure/authenticate" : "https://mobile.hsa-portal.example/cap2/secure/authenticate";
            // As with the login URL above, the test host comes first, then staging when
            // isDisabledFeature() is true, then production. The logout URL below is different: the
            // test and staging cases both use the staging identity domain.
            CAP_LOGIN_URL =  IS_TEST_ENV ? "https://tst-cap-mobile.hsa-portal.example/cap2/secure/authenticate" :
                    ZaldatixApplication.isDisabledFeature() ? "https://stg-cap-mobile.hsa-portal.example/cap2/secure/authenticate" : "https://cap-mobile.hsa-portal.example/cap2/secure/authenticate";
            //Home
            HSID_HOME_URL =  IS_TEST_ENV ? "https://tst-mobile.hsa-portal.example/account/home" :
                    ZaldatixApplication.isDisabledFeature() ? "https://stg-mobile.hsa-portal.example/account/home" : "https://mobile.hsa-portal.example/account/home";
            //Account
            HSID_ACCOUNT_URL =  IS_TEST_ENV? "https://tst-mobile.hsa-portal.example/account" :
                ZaldatixApplication.isDisabledFeature() ? "https://stg-mobile.hsa-portal.example/account" : "https://mobile.hsa-portal.example/account";
            //Logout
            HSID_LOGOUT_URL = IS_TEST_ENV? HSID.STG_HEALTH_SAFE_ID_DOMAIN + "/content/en/healthsafeid/public/logout.html" :
                    ZaldatixApplication.isDisabledFeature() ? HSID.STG_HEALTH_SAFE_ID_DOMAIN + "/content/en/healthsafeid/public/logout.html" :
                            "https://" + HSID.PROD_HEALTH_SAFE_ID_DOMAIN + "/content/en/healthsafeid/public/logout.html";
        }

        /**
         * Package-private so that URLs builds its login links through it. A local backend replaces
         * HSID_LOGIN_URL with the backend's mobile/cap2/secure/authenticate path, and this is
         * decided on each call rather than when HSID loads.
         */
        static String getLoginUrl2() {
            return LOCAL_BASE_URL != null ? LOCAL_BASE_URL + "mobile/cap2/secure/authenticate" : HSID_LOGIN_URL;
        }
    }

    /**
     * Public URLs, which could run outside the scope of WebView.
     */
    public static final String PRIVACY_POLICY_URL = "https://www.health-portal.example/privacy-policy.html";
    public static final String TERMS_OF_USE_URL = "https://www.health-portal.example/terms-of-use.html";

    /**
     * Unlike the other public URLs, this one is chosen at class load from isDisabledFeature():
     * staging when it is true, production otherwise. IS_TEST_ENV is not consulted.
     */
    public static final String ZALDATIX_FEE_SCHEDULE_URL = ZaldatixApplication.isDisabledFeature() ? "https://stg-enrollhsa.hsa-portal.example/feeschedule/1/" : "https://enrollhsa.hsa-portal.example/feeschedule/1/";

    public static final String ELECTRONIC_DOC_DELIVERY_REQ_URL = "https://www.health-portal.example/content/dam/health/consumer-activation/unknown/HSA_Electronic_Document_Delivery_Requirements.pdf";

    public static final String TRANSACTION_DISPUTE_FORM_URL = "https://www.hsa-portal.example/content/dam/hsa/resources/ns/058-Transaction-Dispute-Form-Fillable.pdf";

    public static final String ZALDATIX_EV1_INTEREST_RATE_URL = "https://www.health-portal.example/content/dam/hsa/HA%20Interest%20Rates.pdf";
    public static final String ZALDATIX_INTEREST_RATE_URL = "https://www.hsa-portal.example/interest-ratesCORE.html";
    public static final String ZALDATIX_INTEREST_RATE_SPECIAL_URL = "https://www.hsa-portal.example/interest-ratesLWF.html";
    public static final String ZALDATIX_MSA_INTEREST_RATE_URL = "https://www.health-portal.example/content/dam/health/consumer-activation/unknown/MSA_Interest_Rate_Table.pdf";
    public static final String QUALIFIED_MEDICAL_EXPENSES_URL = "https://store.health-portal.example/expense-eligibility/?utm_source=portal&utm_medium=banner&utm_content=qme-mobile-app&utm_campaign=store-partner-banners-2023";
    public static final String ZALDATIX_STORE_URL = "https://store.health-portal.example/hsa-fsa-shop/?utm_source=portal&utm_medium=banner&utm_content=hsa-fsa-mobile-app-popup-mobile-device&utm_campaign=store-partner-banners-2023";

    public static final String ZALDATIX_FINANCIAL_PLAYSTORE_URL = "market://details?id=com.connectyourcare.mobile30";
    public static final String ZALDATIX_BANK_PLAYSTORE_URL = "market://details?id=com.zaldatix.mobile.ZaldatixBank";
}
