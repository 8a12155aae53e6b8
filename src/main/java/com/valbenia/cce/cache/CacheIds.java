package com.valbenia.cce.cache;

/**
 * Utility class that defines constants used to build cache/DB IDs
 *
 */
public final class CacheIds
{

    /**
     * Defines bit space available for the unique dataset id number.
     */
    public static final int BITS_FOR_DATASET_REFERENCE = 15;

    /**
     * Defines bit space available for the type of data represented in the dataset
     */
    private static final int BITS_FOR_CONTENT_TYPE = 3;

    /**
     * Defines bit space available for the unique table id within the DSP
     */
    public static final int BITS_FOR_TABLE_NUMBER = 14;

    /**
     * Defines bit space available for the unique id of table within the EBX dataset directories
     */
    public static final int BITS_FOR_TABLE_IN_DATASET = BITS_FOR_CONTENT_TYPE + BITS_FOR_TABLE_NUMBER;

    /**
     * Defines bit space available for the unique id of table within the EBX dataspace directory
     */
    public static final int BITS_FOR_TABLE_IN_DATASPACE = BITS_FOR_TABLE_IN_DATASET + BITS_FOR_DATASET_REFERENCE;

    /**
     * Private constructor. This is a stateless utility class
     */
    private CacheIds()
    {
        // Throwing also stops reflective instantiation. Widths combine as 3 + 14 = 17 bits for a
        // table within a dataset, and 17 + 15 = 32 bits for a table within a dataspace. Changing
        // one width shifts the derived ones.
        throw new UnsupportedOperationException("Do not instantiate");
    }
}
