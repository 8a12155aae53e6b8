/*
 * Holds the three inputs every WSDL spec shares, all fixed at construction. writeWSDL is the
 * single method subclasses implement to write the document to a stream. Nothing is validated here:
 * any value may be null and is stored and returned as given.
 */
package com.valbenia.dataservices.util.wsdl;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.util.ServiceURLSpec;

import java.io.OutputStream;

/**
 * What a WSDL is generated for: the URL specification of the service, its name and the target
 * namespace of the WSDL. Subclasses write the WSDL with the matching generator.
 */
@EBXInternalAPI
public abstract class DsaWSDLGeneratorSpec
{
  private final ServiceURLSpec wsdlUrlSpec;

  /**
   * For the built-in spec this is always the data services web path, which its constructor passes
   * up.
   */
  private final String serviceName;

  private final String targetNamespace;

  /**
   * @param anUrlSpec the URL specification of the WSDL service
   * @param aServiceName the name of the service
   * @param aWsdlTargetNamespaceName the target namespace of the WSDL file, or null for the default
   *          one
   */
  public DsaWSDLGeneratorSpec(ServiceURLSpec anUrlSpec, String aServiceName, String aWsdlTargetNamespaceName)
  {
    this.wsdlUrlSpec = anUrlSpec;
    this.serviceName = aServiceName;
    this.targetNamespace = aWsdlTargetNamespaceName;
  }

  public final ServiceURLSpec getWsdlUrlSpec()
  {
    return this.wsdlUrlSpec;
  }

  public final String getServiceName()
  {
    return this.serviceName;
  }

  public final String getTargetNamespace()
  {
    return this.targetNamespace;
  }

  /**
   * Writes the WSDL content.
   *
   * @param out the output stream (already encoded).
   * @param isCloseStreamWhenFinished specifies if output stream has to be closed.
   *
   * @exception Exception
   */
  public abstract void writeWSDL(OutputStream out, boolean isCloseStreamWhenFinished) throws Exception;
}
