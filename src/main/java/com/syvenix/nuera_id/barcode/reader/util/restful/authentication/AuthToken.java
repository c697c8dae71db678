package com.syvenix.nuera_id.barcode.reader.util.restful.authentication;

/**
 * Used as a POJO to convey an authentication token.
 */
public final class AuthToken
{
}
