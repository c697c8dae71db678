/*
 * Declares the Retrofit 1 client for the lookup endpoints: a fixed /lookup/demo path and a keyed
 * /lookup/{key} path, each with an optional lookupFormat query parameter. Every call has a
 * blocking form that returns the parsed body and an asynchronous form that delivers it to a
 * Callback. BarcodeUtils uses the blocking getLookup(key) to test whether a key exists.
 */
package com.syvenix.nuera_id.barcode.reader.restful;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Interface for retrofit to connect with the<p>
 * NuEra-ID backend lookup service.
 */
public interface NuEraLookupService {

    @GET("/lookup/demo")
    List<NuEraLookup> getDemoLookups();

    @GET("/lookup/demo")
    void getDemoLookups(Callback<List<NuEraLookup>> callback);

    /**
     * Adding lookupFormat changes the declared result on the same path from a list to a single
     * NuEraLookup.
     */
    @GET("/lookup/demo")
    NuEraLookup getDemoLookups(@Query("lookupFormat") String lookupFormat);

    @GET("/lookup/demo")
    void getDemoLookups(@Query("lookupFormat") String lookupFormat, Callback<NuEraLookup> callback);

    @GET("/lookup/{key}")
    NuEraLookup getLookup(@Path("key") String key);

    @GET("/lookup/{key}")
    void getLookup(@Path("key") String key, Callback<NuEraLookup> callback);

    @GET("/lookup/{key}")
    NuEraLookup getLookup(@Path("key") String key, @Query("lookupFormat") String lookupFormat);

    @GET("/lookup/{key}")
    void getLookup(@Path("key") String key, @Query("lookupFormat") String lookupFormat, Callback<NuEraLookup> callback);

}
