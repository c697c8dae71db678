/*
 * Declares the Retrofit 1 client for the barcode display record at /lookup/result/{barcode}, with
 * the barcode argument put into the path. Each method that returns a value blocks the calling
 * thread until the response is parsed. Each void method that takes a Callback sends the request
 * asynchronously and hands the result or error to that callback.
 */
package com.syvenix.nuera_id.barcode.reader.restful;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.HEAD;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

/**
 * Interface for retrofit to connect with the<p>
 * NuEra-ID backend Barcode Display service.
 */
public interface NuEraBarcodeDisplayService {

    /**
     * A HEAD response has no body, so the raw Response, carrying only status and headers, is the
     * result rather than a parsed NuEraBarcodeDisplay.
     */
    @HEAD("/lookup/result/{barcode}")
    Response headBarcodeDisplay(@Path("barcode") String barcode);

    @HEAD("/lookup/result/{barcode}")
    void headBarcodeDisplay(@Path("barcode") String barcode, Callback<Response> callback);

    @GET("/lookup/result/{barcode}")
    NuEraBarcodeDisplay getBarcodeDisplay(@Path("barcode") String barcode);

    @GET("/lookup/result/{barcode}")
    void getBarcodeDisplay(@Path("barcode") String barcode, Callback<NuEraBarcodeDisplay> callback);

    /**
     * PUT and POST both send the display object as the JSON body to the same path as the reads.
     */
    @PUT("/lookup/result/{barcode}")
    void updateBarcodeDisplay(@Path("barcode") String barcode, @Body NuEraBarcodeDisplay barcodeDisplay, Callback<NuEraBarcodeDisplay> callback);

    @POST("/lookup/result/{barcode}")
    void createBarcodeDisplay(@Path("barcode") String barcode, @Body NuEraBarcodeDisplay barcodeDisplay, Callback<NuEraBarcodeDisplay> callback);

    @DELETE("/lookup/result/{barcode}")
    void deleteBarcodeDisplay(@Path("barcode") String barcode, Callback<NuEraBarcodeDisplay> callback);

}
