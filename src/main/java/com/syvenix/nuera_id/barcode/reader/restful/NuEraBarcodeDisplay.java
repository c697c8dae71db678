package com.syvenix.nuera_id.barcode.reader.restful;

/**
 * Used as a POJO to convey a barcode display of the NuEra-ID backend.
 */
public final class NuEraBarcodeDisplay
{
}
