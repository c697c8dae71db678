/*
 * Builds Retrofit service clients for the NuEra-ID server. The endpoint URL is read from the app's
 * nuera_restful_endpoint string resource and passed to the inherited createService overload that
 * takes the endpoint as a String. The Context-only form delegates to the LogLevel form with a null
 * level, so both paths end in the same inherited builder.
 */
package com.syvenix.nuera_id.barcode.reader.restful;

import android.content.Context;

import com.syvenix.nuera_id.barcode.reader.R;
import com.syvenix.nuera_id.barcode.reader.util.restful.GenericServiceGenerator;

import retrofit.RestAdapter;

/**
 * Helper that generate {@link retrofit.RestAdapter} and other<p>
 * retrofit library classes.
 */
public class NuEraServiceGenerator extends GenericServiceGenerator {
	
	
	/**
	 * Tag constant for {@link android.util.Log} logging.
	 */
	@SuppressWarnings("all")
	private static final String LOG_TAG = NuEraServiceGenerator.class.getSimpleName();
	
	/**
	 * NOTE: This class is only meant to be used<p>
	 * through its static methods or by subclasses.
	 */
    protected NuEraServiceGenerator() {}
    
    /**
     * Creates a client service for the NuEra-ID<p>
     * Barcode lookup server.
     * 
     * @param <S> Service generic type.
     * @param serviceClass Service class type.
     * @param context {@link Context} to use to extract the NuEra-ID Barcode server endpoint.
     * @param logLevel Level of network logging to perform.
     * @return Generic NuEra-ID Barcode service.
     */
    public static <S> S createService(Class<S> serviceClass, Context context, RestAdapter.LogLevel logLevel) {
        // The Context is used only to resolve the endpoint string, and the resource is read again
        // on every call. The service itself is built by the inherited overload that takes the URL
        // directly.
        return createService(serviceClass, context.getString(R.string.nuera_restful_endpoint), logLevel);
    }

    /**
     * Creates a client service for the NuEra-ID<p>
     * Barcode lookup server.
     * 
     * @param <S> Service generic type.
     * @param serviceClass Service class type.
     * @param context {@link Context} to use to extract the NuEra-ID Barcode server endpoint.
     * @return Generic NuEra-ID Barcode service.
     */
    public static <S> S createService(Class<S> serviceClass, Context context) {
        // A null log level is passed through unchanged, so any logging choice is left to the
        // String-endpoint overload.
        return createService(serviceClass, context, null);
    }
    
}
