package com.valbenia.dataservices.util.wsdl;

/**
 * WSDL Extended mode utility class
 */
public final class DsvExtendedUtils {

    /**
     * For example, "Employee" becomes "EBX_Extended_Employee"; a null table gives
     * "EBX_Extended_null".
     */
    private static final String TYPE_PREFIX = "EBX_Extended_";

    private DsvExtendedUtils()
    {

    }

    /**
     * Returns the extended type prefix for the given table.
     *
     * @param aTable the table name
     * @return the table name prefixed with the extended type prefix
     */
    public static String getTypeTablePrefix(final String aTable)
    {
        return TYPE_PREFIX + aTable;
    }
}
