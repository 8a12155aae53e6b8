package com.valbenia.doc.dsl;

public final class Utils
{
    private static final String DSL_API = "DSL_API";


    /**
     * Check if URL refers to the DSL API.
     */
    public static boolean isDSL_API(String pUrl)
    {
        return (pUrl != null && pUrl.contains(Utils.DSL_API));
    }
}
