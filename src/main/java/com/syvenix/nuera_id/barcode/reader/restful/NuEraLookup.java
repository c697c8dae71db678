package com.syvenix.nuera_id.barcode.reader.restful;

/**
 * Used as a POJO to convey a record of the NuEra-ID lookup server.
 */
public final class NuEraLookup
{
}
