package com.syvenix.nuera_id.barcode.reader.util.restful.authentication;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * This interface is used to ask for an authentication token for accessing an API server.
 */
public interface AuthTokenRequestService
{
    /**
     * Ask auth server for a token.
     *
     * @param username The account's user name.
     * @param password The account's password.
     * @return The authentication token.
     */
    @FormUrlEncoded
    @POST("/account/auth")
    AuthToken     requestToken(  @Field("username") String username
                               , @Field("password") String password );

    /**
     * Ask auth server for a token.
     *
     * @param username The account's user name.
     * @param password The account's password.
     * @param callback Callback for the asynchronous request.
     */
    @FormUrlEncoded
    @POST("/account/auth")
    void requestToken(  @Field("username") String username
                      , @Field("password") String password
                      , Callback<AuthToken> callback );
}
