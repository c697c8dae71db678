package com.syvenix.nuera_id.barcode.reader.restful;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Interface for retrofit to connect with the<p>
 * NuEra-ID backend lookup service.
 */
public interface NuEraLookupService {

    @GET("/lookup/demo")
    List<NuEraLookup> getDemoLookups();

    @GET("/lookup/demo")
    void getDemoLookups(Callback<List<NuEraLookup>> callback);

    @GET("/lookup/demo")
    NuEraLookup getDemoLookups(@Field("lookupFormat") String lookupFormat);

    @GET("/lookup/demo")
    void getDemoLookups(@Field("lookupFormat") String lookupFormat, Callback<NuEraLookup> callback);

    @GET("/lookup/{key}")
    NuEraLookup getLookup(@Path("key") String key);

    @GET("/lookup/{key}")
    void getLookup(@Path("key") String key, Callback<NuEraLookup> callback);

    @GET("/lookup/{key}")
    NuEraLookup getLookup(@Path("key") String key, @Field("lookupFormat") String lookupFormat);

    @GET("/lookup/{key}")
    void getLookup(@Path("key") String key, @Field("lookupFormat") String lookupFormat, Callback<NuEraLookup> callback);

}
