/*
 * Holds the dataset that a built-in data services WSDL is generated for. The URL specification and
 * the target namespace are kept by the parent spec. The service name passed up is always the data
 * services web path, so callers cannot choose it. Subclasses write the WSDL through writeWSDL.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.util.ServiceURLSpec;
import com.valbenia.instance.HomeKey;

/**
 * Generation specification of a built-in data services WSDL for a dataset. The built-in WSDL are
 * named after the data services web application.
 */
@EBXInternalAPI
public abstract class DsaWSDLBuiltInGeneratorSpec extends DsaWSDLGeneratorSpec
{
  /**
   * Stored as given; the constructor does not reject a null dataset.
   */
  private final Adaptation dataset;

  /**
   * @param anUrlSpec the URL specification of the WSDL service
   * @param aDataspaceKey the key of the dataspace holding the dataset
   * @param aDataset the dataset
   * @param aWsdlTargetNamespaceName the target namespace of the WSDL file
   */
  public DsaWSDLBuiltInGeneratorSpec(
    ServiceURLSpec anUrlSpec,
    HomeKey aDataspaceKey,
    Adaptation aDataset,
    String aWsdlTargetNamespaceName)
  {
    super(anUrlSpec, WSDLGeneratorHelper.getDataServicesWebPath(), aWsdlTargetNamespaceName);
    this.dataset = aDataset;
  }

  public final Adaptation getDataset()
  {
    return this.dataset;
  }
}
