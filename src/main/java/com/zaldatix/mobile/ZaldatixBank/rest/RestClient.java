/*
 * Builds one Retrofit API interface over an OkHttp client with certificate pinning, a 12 MB disk
 * cache under the app cache directory, 60-second timeouts and an interceptor that adds session
 * headers to every request. The interceptor reads the access token, session id and session key
 * from ZaldatixApplication per request, so later changes to them reach later calls without
 * rebuilding the client. The two shorter constructors default the base URL to
 * URLs.ZALDATIX_API_FULL_DOMAIN, and the one-argument form also turns connection retry on.
 * getOkHttpClient exposes the same client, so its cache, pinning and headers are shared with any
 * other caller.
 */
package com.zaldatix.mobile.ZaldatixBank.rest;

import android.content.Context;

import com.fasterxml.jackson.core.Base64Variants;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface;
import com.zaldatix.mobile.ZaldatixBank.tools.CertificatePinHelper;
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RestClient {
    private static Logger LOGGER = LoggerFactory.getLogger(RestClient.class);

    private final ZaldatixApiInterface zaldatixApiInterface;
    private final Context mContext;
    private Cache mCache;
    // 12 MB
    private final int CACHE_SIZE = 12 * 1024 * 1024;
    private File httpCacheDirectory;
    /**
     * 60 * 60 * 24 = 86400 seconds, one day.
     */
    private static final int MAX_STALE = 60 * 60 * 24;
    private OkHttpClient mEngageApiHttpClient;

    public RestClient(Context context){
        this(context, URLs.ZALDATIX_API_FULL_DOMAIN, true);
    }

    public RestClient(Context context, boolean isOkHttpRetryOnConnectionFailure){
        this(context, URLs.ZALDATIX_API_FULL_DOMAIN, isOkHttpRetryOnConnectionFailure);
    }

    public RestClient(Context context,  String engageApiDomain, boolean isOkHttpRetryOnConnectionFailure){
        this.mContext = context;
        LOGGER.debug("RestClient() engageApiDomain: " + engageApiDomain);

        CertificatePinner certificatePinner = CertificatePinHelper.buildCertificatePinner();

        // Each instance creates a Cache on the same "restClient" directory, capped at CACHE_SIZE
        // bytes.
        httpCacheDirectory = new File(context.getCacheDir(), "restClient");
        mCache = new Cache(httpCacheDirectory, CACHE_SIZE);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                RestClient.getLogger().debug(message);
            }
        });

        // Full bodies are logged only in legacy mode; otherwise nothing is logged. As a network
        // interceptor it sees the headers added below, but not responses served from the cache.
        HttpLoggingInterceptor.Level loggingLevel;
            if(ZaldatixApplication.isLegacyMode())
                loggingLevel = HttpLoggingInterceptor.Level.BODY;
            else
                loggingLevel = HttpLoggingInterceptor.Level.NONE;

        // Chosen once per client: when isDisabledFeature() is true, the source header becomes
        // "stage-sso.healthportal.example", otherwise "sso.healthportal.example". A later flag
        // change needs a new RestClient.
        String portalSource = ZaldatixApplication.isDisabledFeature() ? "stage-sso" : "sso";
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .certificatePinner(certificatePinner)
                .addNetworkInterceptor(logging.setLevel(loggingLevel))
                // add headers
                .addInterceptor(chain -> {
                            Request originalRequest = chain.request();
                            String acceptHeader = originalRequest.header("Accept");
                            String secureID = originalRequest.header("UUID");
                            LOGGER.debug("User Agent: " + ZaldatixApplication.userAgent);

                            // A caller's non-empty Accept and UUID are kept; otherwise Accept
                            // becomes application/json and UUID the access token, or a single
                            // space if there is none. Authorization and scope fall back to a space
                            // the same way, and Content-Type is always forced to application/json.
                            // User-Agent is replaced by userAgent directly followed by "trackingid
                            // " and the installation UUID, so an agent "App/1 " gives "App/1
                            // trackingid <uuid>".
                            Request.Builder builder1 = originalRequest.newBuilder()
                                    .header("Accept", acceptHeader == null || acceptHeader.isEmpty() ? "application/json" : acceptHeader)
                                    .header("Content-Type", "application/json")
                                    .header("UUID",secureID == null || secureID.isEmpty() ? ZaldatixApplication.getAccessToken() == null ? " " : ZaldatixApplication.getAccessToken() : secureID)
                                    .header("Authorization", ZaldatixApplication.getSessionId() == null ? " " : ZaldatixApplication.getSessionId())
                                    .header("scope", ZaldatixApplication.getSessionKey() == null ? " " : ZaldatixApplication.getSessionKey())
                                    .header("actor", "engage")
                                    .header("source", portalSource + ".healthportal.example")
                                    .header("Connection","keep-alive")
                                    .header("PortalSource", ZaldatixApplication.isReady() ? "Legacy" : "HSID")
                                    .removeHeader("User-Agent")
                                    .addHeader("User-Agent", ZaldatixApplication.userAgent + "trackingid " + FirebaseAnalyticsUtils.getOrCreateInstallationUuid());

                            Request request = builder1.build();
                            return chain.proceed(request);
                        }
                )
                .cache(mCache);
        // The retry flag comes from the constructor; the three timeouts are fixed at 60 seconds.
        mEngageApiHttpClient = builder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(isOkHttpRetryOnConnectionFailure)
                .build();

        // Unknown JSON fields are ignored, so extra server fields do not fail deserialization;
        // byte arrays use MIME base64 without line feeds.
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.setBase64Variant(Base64Variants.MIME_NO_LINEFEEDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(engageApiDomain)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mEngageApiHttpClient)
                .build();

        zaldatixApiInterface = retrofit.create(ZaldatixApiInterface.class);
    }

    public void removeAllCookies()
    {

    }

    public OkHttpClient getOkHttpClient(){
        return mEngageApiHttpClient;
    }

    public ZaldatixApiInterface getZaldatixApiInterface(){
        return zaldatixApiInterface;
    }

    /**
     * Package-private accessor used by the logging callback above.
     */
    static Logger getLogger() {
        return LOGGER;
    }

}
