package com.syvenix.nuera_id.barcode.reader.util.restful;

import android.util.Log;

import com.syvenix.nuera_id.barcode.reader.util.ssl.BasicHostnameVerifier;

import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * A factory class used to generate services using the Retrofit library.
 *
 * <p>Clients validate certificates against the platform's trusted authorities and check that the connection's hostname matches the endpoint's.</p>
 */
public class GenericServiceGenerator
{
    private static final String LOG_TAG = GenericServiceGenerator.class.getSimpleName();
    private static final Pattern HOSTNAME_PATTERN = Pattern.compile("^[a-z0-9\\+\\.#_\\-]+://([a-z0-9\\.#_\\-]+)", Pattern.CASE_INSENSITIVE);

    /**
     * Create a new HTTPS client that validates certificates with the platform defaults and accepts only the given hostname.
     *
     * @param hostname The only hostname the client accepts.
     * @return The client instance.
     */
    public static OkHttpClient newHttpsClient(String hostname)
    {
        OkHttpClient httpClient = new OkHttpClient();

        SSLContext sslContext;

        try
        {
            // Null key and trust managers select the platform defaults, and those defaults
            // validate server certificates.
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
        }
        catch ( GeneralSecurityException ex )
        {
            Log.e(LOG_TAG, "This system doesn't support TLS.", ex);

            // Rethrown unchecked so callers never get a client without TLS configured.
            throw new RuntimeException(ex);
        }

        httpClient.setSslSocketFactory(sslContext.getSocketFactory());
        httpClient.setHostnameVerifier(new BasicHostnameVerifier(hostname));

        return httpClient;
    }

    /**
     * Extract the hostname portion of a URL.
     *
     * @param url The URL to extract the host from.
     * @return The extracted host, or an empty string if the URL is null.
     */
    public static String extractHostname(String url)
    {
        String host = "";

        if ( url != null )
        {
            Matcher hostMatcher = HOSTNAME_PATTERN.matcher(url);

            if ( !hostMatcher.find() )
                throw new IllegalArgumentException("url is not a valid URL");

            host = hostMatcher.group(1);
        }

        return host;
    }

    /**
     * Generate a new instance implementing the specified interface.
     *
     * @param serviceClass The interface the instance should implement.
     * @param url The endpoint URL.
     * @param logLevel The logging verbosity, or null to keep the default.
     * @param <S> The interface the instance should implement.
     * @return A new instance implementing the specified interface.
     */
    public static <S> S createService(Class<S> serviceClass, String url, RestAdapter.LogLevel logLevel)
    {
        // The verifier host comes from the same URL as the endpoint, so only that host is
        // accepted.
        OkHttpClient client = newHttpsClient(extractHostname(url));

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(url)
                .setClient(new OkClient(client));

        GsonBuilder gson = new GsonBuilder();
        gson.setDateFormat("yyyy-MM-dd");

        builder.setConverter(new GsonConverter(gson.create()));

        RestAdapter adapter = builder.build();

        // Null leaves the adapter's default log level.
        if ( logLevel != null )
            adapter.setLogLevel(logLevel);

        return adapter.create(serviceClass);
    }

    /**
     * Generate a new instance implementing the specified interface.
     *
     * @param serviceClass The interface the instance should implement.
     * @param url The endpoint URL.
     * @param <S> The interface the instance should implement.
     * @return A new instance implementing the specified interface.
     */
    public static <S> S createService(Class<S> serviceClass, String url)
    {
        // A null log level keeps Retrofit's default logging.
        return createService(serviceClass, url, null);
    }
}
