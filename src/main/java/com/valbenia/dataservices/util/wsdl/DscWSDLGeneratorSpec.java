/*
 * Builds and runs a DscWSDLGenerator for a data services context. URLs come from a
 * WSDLGeneratorHelper over this spec's URL spec. The service name, label and description come from
 * the context's web service. All settings are applied before doSerialization writes to the given
 * stream.
 */
package com.valbenia.dataservices.util.wsdl;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.impl.DscContextImpl;
import com.valbenia.dataservices.util.ServiceURLSpec;

import java.io.OutputStream;

@EBXInternalAPI
public final class DscWSDLGeneratorSpec extends DsaWSDLGeneratorSpec
{
  private final DscContextImpl webServiceContext;
  
  public DscWSDLGeneratorSpec(ServiceURLSpec anUrlSpec, DscContextImpl aContext, String wsdlTargetNamespaceName) {
    // The service name handed to the base spec is taken from the context's web service.
    super(anUrlSpec, aContext.getWebService().getServiceName(), wsdlTargetNamespaceName);
    this.webServiceContext = aContext;
  }
  
  @Override
  public void writeWSDL(OutputStream out, boolean isCloseStreamWhenFinished) throws Exception
  {
    WSDLGeneratorHelper helper = new WSDLGeneratorHelper(this.getWsdlUrlSpec());
    DscWSDLGenerator serializer = new DscWSDLGenerator(this.webServiceContext, out);
    serializer.setServiceName(this.getServiceName());
    serializer.setWSDLLabel(this.webServiceContext.getWebService().getLabel());
    serializer.setWSDLDescription(this.webServiceContext.getWebService().getDescription());
    serializer.setTargetNamespace(this.getTargetNamespace());
    serializer.setUrlWebService(helper.getURL());
    serializer.setXsdURL(helper.getSchemaLocation());
    serializer.doSerialization();
    // The stream is closed only on request; if doSerialization throws, it is not closed here.
    if (isCloseStreamWhenFinished) {
      out.close();
    }
  }
}
