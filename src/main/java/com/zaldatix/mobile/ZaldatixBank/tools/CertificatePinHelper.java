package com.zaldatix.mobile.ZaldatixBank.tools;

import okhttp3.CertificatePinner;

/**
 * Certificate pins of the production API, mobile and sign-in hosts. OkHttp checks them on every
 * TLS connection to those hosts; other hosts are not pinned.
 */
public final class CertificatePinHelper {

    /**
     * The hosts' public-key pins (leaf and backup). The production certificates are not known in
     * this build, so these are placeholders to replace with the real pins before release.
     */
    private static final String[] PINS = {
            "sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=",
            "sha256/BBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBB="
    };

    /**
     * In OkHttp a leading wildcard matches exactly one subdomain level, so the bare domains
     * themselves are not pinned.
     */
    private static final String[] HOSTS = {
            "*.hsa-portal.example",
            "*.health-portal.example"
    };

    private CertificatePinHelper() {
    }

    public static CertificatePinner buildCertificatePinner() {
        CertificatePinner.Builder builder = new CertificatePinner.Builder();
        for (String host : HOSTS) {
            // Every host gets all pins; a connection passes when any certificate in its chain
            // matches one of them.
            builder.add(host, PINS);
        }
        return builder.build();
    }
}
