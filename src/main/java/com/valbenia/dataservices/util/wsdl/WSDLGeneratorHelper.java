/*
 * Builds the URLs used by generated WSDLs from a service URL spec and checks that a dataset may be
 * exposed. getURL() and getSchemaLocation() append a fixed subpath to the spec's web-app URL,
 * except that in cloud mode the schema location is built from a configured schema root instead.
 * checkConsistency is static and runs in DsvWSDLTableGeneratorSpec.writeWSDL before any serializer
 * is built.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.util.ServiceURLSpec;
import com.valbenia.instance.RepositoryConstants;

@EBXInternalAPI
public final class WSDLGeneratorHelper
{

    public static final String CONNECTOR_PATH = "connector";

    /**
     * Default path of the Data-Services webApp.
     */
    public static final String WSIMPL = "ebx-dataservices";

    static final String JMS_WSIMPL = "ebx-dataservices-jms";

    static final String DEFAULT_JMS_URL_RADIX = "jms:queue:";

    public static String getDataServicesWebPath()
    {
        return WSIMPL;
    }

    // ************************************************************************
    // Fields
    // ************************************************************************

    private final ServiceURLSpec urlSpec;

    // ************************************************************************
    // Constructor
    // ************************************************************************

    public WSDLGeneratorHelper(ServiceURLSpec anUrlSpec)
    {
        this.urlSpec = anUrlSpec;
    }

    // ************************************************************************
    // Getters
    // ************************************************************************

    public ServiceURLSpec getUrlSpec()
    {
        return this.urlSpec;
    }

    // ************************************************************************
    // URLs
    // ************************************************************************

    /**
     * Returns the URL to the XML Schema file.
     * 
     * @return an URI.
     */
    public String getSchemaLocation()
    {

        // In cloud mode the file name is appended directly to the configured root with no
        // separator added, so the root is expected to end with one.
        if (VM.isCloud())
        {
            return VM.properties.getSchemaLocationRoot() + "common_1.0.xsd";
        }

        return this.getURL("/ressources/xsd/common_1.0.xsd");
    }

    /**
     * Reference to the web service.
     * 
     * @return an URL.
     */
    public String getURL()
    {
        // For a web-app URL W this yields W + "/connector".
        return this.getURL("/connector");
    }

    private String getURL(String aSubPath)
    {

        return this.urlSpec.getWebAppURL() + aSubPath;
    }

    /**
     * Checks consistency.
     * 
     * @param adaptation dataset
     * @throws IllegalArgumentException dataset is null or dataset is technical.
     */
    public static void checkConsistency(Adaptation adaptation) throws IllegalArgumentException
    {
        if (adaptation == null)
        {
            throw new IllegalArgumentException("Dataset is required");
        }
        // Technical datasets are rejected unless their home key is a directory branch;
        // non-technical datasets pass either way.
        if (AdaptationBridge.getDataset(adaptation).isTechnical()
            && !RepositoryConstants.isDirectoryBranch(adaptation.getHome().getKey()))
        {
            throw new IllegalArgumentException("Technical datasets are not allowed.");
        }
    }

}
