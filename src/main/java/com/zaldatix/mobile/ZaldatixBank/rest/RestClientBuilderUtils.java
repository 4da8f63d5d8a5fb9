/*
 * Static factories that build the same kind of client as RestClient in two separate steps:
 * buildClient makes an OkHttpClient with certificate pinning, connection specs from URLs, optional
 * body logging and caller-supplied headers, and buildApiInterface wraps any client in Retrofit.
 * Callers normally call buildClient and then pass its result to buildApiInterface. Unlike
 * RestClient, these clients have no disk cache and add no session headers of their own.
 */
package com.zaldatix.mobile.ZaldatixBank.rest;

import com.fasterxml.jackson.core.Base64Variants;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.tools.CertificatePinHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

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

public class RestClientBuilderUtils {
    static Logger LOGGER = LoggerFactory.getLogger(RestClientBuilderUtils.class);

    /**
     * Same Jackson settings as RestClient: unknown fields are ignored and base64 is MIME without
     * line feeds.
     */
    public static ZaldatixApiInterface buildApiInterface(String baseUrl, OkHttpClient client) {

        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.setBase64Variant(Base64Variants.MIME_NO_LINEFEEDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        return retrofit.create(ZaldatixApiInterface.class);
    }

    /**
     * Uses 60 seconds for each of the connect, read and write timeouts.
     */
    public static OkHttpClient buildClient(boolean isOkHttpRetryOnConnectionFailure, HashMap<String, String> headerMap) {
        return buildClient(isOkHttpRetryOnConnectionFailure, headerMap, 60, 60, 60);
    }

    /**
     * Timeouts are in seconds. headerMap is read on every request rather than copied, so later
     * changes to the map affect later calls. A null map throws NullPointerException on the first
     * request.
     */
    public static OkHttpClient buildClient(boolean isOkHttpRetryOnConnectionFailure, HashMap<String, String> headerMap,
                                           long connectionTimeout, long readTimeout, long writeTimeOut) {
        CertificatePinner certificatePinner = CertificatePinHelper.buildCertificatePinner();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LOGGER.debug(message);
            }
        });

        HttpLoggingInterceptor.Level loggingLevel;
        if(ZaldatixApplication.isLegacyMode())
            loggingLevel = HttpLoggingInterceptor.Level.BODY;
        else
            loggingLevel = HttpLoggingInterceptor.Level.NONE;

        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .addInterceptor(logging.setLevel(loggingLevel))
                .certificatePinner(certificatePinner)
                .connectionSpecs(URLs.connectionSpecs())
                .addInterceptor(chain -> {
                    Request originalRequest = chain.request();
                    Request.Builder builder1 = originalRequest.newBuilder()
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", ZaldatixApplication.userAgent);

                    // header() replaces existing values, so map entries override the caller's
                    // headers, including the User-Agent set just above if the map contains one.
                    for(String key : headerMap.keySet()) {
                        builder1.header(key, headerMap.get(key));
                    }

                    // Rebuilds with the original method and body, so only the headers change.
                    Request newRequest = builder1.method(originalRequest.method(), originalRequest.body()).build();
                    return chain.proceed(newRequest);
                });

        return builder
                .connectTimeout(connectionTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeOut, TimeUnit.SECONDS)
                .retryOnConnectionFailure(isOkHttpRetryOnConnectionFailure)
                .build();
    }
}
