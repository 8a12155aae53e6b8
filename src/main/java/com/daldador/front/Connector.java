/*
 * Lists the connectors, each with a lowercase external name that format and toString both return;
 * for example SOAP_JMS formats as "soap/jms".
 */
package com.daldador.front;

import com.valbenia.build.EBXAddonAPI_TEMP;

/**
 * Enum that describes different connectors.
 */
@EBXAddonAPI_TEMP
public enum Connector
{
    UI("ui"),
    SOAP_HTTP("soap/http"),
    SOAP_JMS("soap/jms"),
    WSDL("wsdl"),
    REST("rest"),
    REST_ADDON("rest-addon"),
    REST_SPECIFIC("rest-specific");

    private final String name;


    Connector(final String aName)
    {
        name = aName;
    }


    /**
     * UI and WSDL belong to neither the SOAP group nor the REST group.
     */
    public boolean isSOAP()
    {
        return this == SOAP_HTTP || this == SOAP_JMS;
    }


    public boolean isREST()
    {
        return this == REST || this == REST_ADDON || this == REST_SPECIFIC;
    }


    public String format()
    {
        return name;
    }
    
    @Override
    public String toString() {
        return format();
    }
}
