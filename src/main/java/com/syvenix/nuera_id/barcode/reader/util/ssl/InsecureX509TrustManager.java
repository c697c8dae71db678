/*
 * Implements X509TrustManager with check methods that have empty bodies and never throw
 * CertificateException, so any chain and auth type passes, and it reports no accepted issuers.
 */
package com.syvenix.nuera_id.barcode.reader.util.ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts every certificate chain without checking it.
 */
public final class InsecureX509TrustManager implements X509TrustManager
{
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {}
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {}
    /**
     * Builds a new zero-length array on each call instead of returning null.
     */
    @Override
    public final X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
}
