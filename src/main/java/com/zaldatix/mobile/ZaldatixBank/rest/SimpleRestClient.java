/*
 * Builds a Retrofit API interface over a lighter OkHttp client: certificate pinning, connection
 * specs from URLs, a 5 MB disk cache under "simpleRestClient", 60-second timeouts and connection
 * retry always on. Its one interceptor sets only the uuid and User-Agent headers, with no session
 * or scope headers. The cache directory comes from ZaldatixApplication.getAppContext(), so the
 * application context must exist before construction. Its Jackson mapper ignores unknown fields
 * but keeps the default base64 variant, unlike RestClient.
 */
package com.zaldatix.mobile.ZaldatixBank.rest;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.tools.CertificatePinHelper;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class SimpleRestClient {
    private static Logger LOGGER = LoggerFactory.getLogger(SimpleRestClient.class);

    private final ZaldatixApiInterface zaldatixApiInterface;

    public SimpleRestClient(String engageApiDomain){
        File httpCacheDirectory = new File(ZaldatixApplication.getAppContext().getCacheDir(), "simpleRestClient");
        // 5 * 1024 * 1024 = 5,242,880 bytes.
        Cache mCache = new Cache(httpCacheDirectory, 5 * 1024 * 1024);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                SimpleRestClient.getLogger().debug(message);
            }
        });

        // Body logging only in legacy mode, as in the other clients.
        HttpLoggingInterceptor.Level loggingLevel;
        if(ZaldatixApplication.isLegacyMode())
            loggingLevel = HttpLoggingInterceptor.Level.BODY;
        else
            loggingLevel = HttpLoggingInterceptor.Level.NONE;

        CertificatePinner certificatePinner = CertificatePinHelper.buildCertificatePinner();

        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .certificatePinner(certificatePinner)
                .addNetworkInterceptor(logging.setLevel(loggingLevel))
                .connectionSpecs(URLs.connectionSpecs());

        OkHttpClient okHttpClient = builder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                            Request originalRequest = chain.request();
                            // Reads "UUID" but writes "uuid". OkHttp matches header names without
                            // regard to case, so a caller's non-empty value is kept; otherwise the
                            // access token is used, or a single space if there is none.
                            String secureID = originalRequest.header("UUID");
                            Request.Builder builder1 = originalRequest.newBuilder()
                                    .header("uuid", secureID == null || secureID.isEmpty() ? ZaldatixApplication.getAccessToken() == null ? " " : ZaldatixApplication.getAccessToken() : secureID)
                                    .method(originalRequest.method(), originalRequest.body())
                                    .removeHeader("User-Agent")
                                    .addHeader("User-Agent", ZaldatixApplication.userAgent);

                            Request request = builder1.build();
                            return chain.proceed(request);
                        }
                )
                .cache(mCache)
                .retryOnConnectionFailure(true)
                .build();

        // No base64 variant is set, so Jackson's default applies to byte arrays.
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(engageApiDomain)
                .client(okHttpClient)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        zaldatixApiInterface = retrofit.create(ZaldatixApiInterface.class);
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
