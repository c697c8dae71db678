package com.syvenix.nuera_id.barcode.reader.util.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * A very basic hostname verifier that accepts only the hostname it was created with.
 *
 * The session's certificate is also checked by the platform's default hostname verifier.
 */
public final class BasicHostnameVerifier implements HostnameVerifier
{
    private String hostname;

    public BasicHostnameVerifier(String hostname)
    {
        this.hostname = hostname;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // Both checks must pass: a case-sensitive exact match with the stored name, then the
        // platform verifier against the session's certificate.
        return this.hostname.equals(hostname)
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
