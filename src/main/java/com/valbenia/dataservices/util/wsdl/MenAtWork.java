package com.valbenia.dataservices.util.wsdl;

public final class MenAtWork
{

    /**
     * Marker method; does nothing.
     * 
     * @param string why is the object absent
     */

    public static void todo(String string)
    {
    }

}
