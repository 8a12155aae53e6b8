/*
 * Adapts a WebServiceOperation registered in a DscContextImpl to the DsaOperationHandler contract
 * used to dispatch SOAP requests. handleSOAPMessage wraps the operation's output in SOAP header,
 * footer and operation-response tags. It runs the operation against a fresh
 * DscOperationContextImpl, logs the elapsed time, and wraps any failure. Names, namespace and
 * documentation are read from the wrapped operation and its owning context.
 */
package com.valbenia.dataservices.impl;

import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.WebServiceOperation;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.service.Session;

import java.io.OutputStream;
import java.net.URI;

import javax.xml.soap.SOAPElement;

public final class DscOperationHandler extends DsaOperationHandler implements DsaOperationRequiresTransaction
{
  private final DscContextImpl webServiceContext;
  private final WebServiceOperation webServiceOperation;

  protected DscOperationHandler(final DscContextImpl aContext,
                                final WebServiceOperation aWebServiceOperation)
  {
    super();
    
    // Both references are required, because naming, namespace and execution calls all read the
    // operation or the context.
    if (aContext == null)
    {
      throw new IllegalArgumentException("Context of Web Service is required.");
    }
    
    if (aWebServiceOperation == null)
    {
      throw new IllegalArgumentException("Web Service operation is required.");
    }
    
    this.webServiceContext = aContext;
    this.webServiceOperation = aWebServiceOperation;
  }
  
  @Override
  public void executeInProcedure(SOAPElement anElement,
                                 DsaContextForRequest aRequest,
                                 Session aSession) throws Exception
  {
  }

  /**
   * Builds the text used in logs and error messages: service "svc", operation "op" and module
   * "mod" give "'svc' service on 'op' operation from 'mod' module". An empty service name falls
   * back to the namespace name, and a missing web service leaves only the quoted operation name.
   */
  private String fmtContext(boolean withModule)
  {
    StringBuilder sb = new StringBuilder();
    if (this.webServiceContext.getWebService() != null)
    {
      final String serviceName = this.webServiceContext.getWebService().getServiceName();
      if (!StringUtils.isEmpty(serviceName))
      {
        sb.append("'").append(serviceName).append("' service on '");
      }
      else
      {
        sb.append("'").append(this.getNamespaceName()).append("' namespace name on '");
      }
    }
    else
    {
      sb.append("'");
    }
    sb.append(this.getLabelForLog());
    sb.append("' operation");
    if (withModule)
    {
      sb.append(" from '").append(this.webServiceContext.getModuleName().getStringName()).append("' module");      
    }
    
    return sb.toString();
  }
  
  protected String forExceptionMessage()
  {
    return fmtContext(false);
  }
  
  protected String forLog()
  {
    return fmtContext(true);
  }
  
  @Override
  public UserMessage getDocumentation(final Object parameters)
  {
    // The parameters argument is ignored; the documentation always comes from the wrapped
    // operation.
    return this.webServiceOperation.getDocumentation();
  }

  @Override
  public URI getNamespaceNameURI()
  {
    return this.webServiceContext.getNamespaceURI();
  }

  @Override
  public String getNamespacePrefix()
  {
    return this.webServiceContext.getWebService().getNamespacePrefix();
  }

  @Override
  protected String getLabelForLog()
  {
    return this.webServiceOperation.getOperationName();
  }

  @Override
  public String getOperationName()
  {
    return this.webServiceOperation.getOperationName();
  }

  @Override
  public XMLStreamResponseWriterImpl getResponseSerializer(final OutputStream anOutputStream)
  {
    return new XMLStreamResponseWriterImpl(anOutputStream, this);
  }

  public WebServiceOperation getWebServiceOperation()
  {
    return this.webServiceOperation;
  }

  @Override
  public void handleSOAPMessage(final XMLStreamResponseWriterImpl aSerializer,
                                final SOAPElement anElement,
                                final Session aSession,
                                final SOAPMessageHelper.Protocol aProtocol) throws Exception
  {
    try
    {
      final long start = System.currentTimeMillis();
  
      // Writes must follow this order: SOAP header, operation start, output from execute,
      // operation end, footer. The output written by execute therefore lands between the start and
      // end tags.
      aSerializer.writeHeaderSOAPMessage();
      aSerializer.writeStartOperationResponse(this.webServiceOperation.getOperationName(), null);

      this.webServiceOperation.execute(new DscOperationContextImpl(this,
                                                                   anElement,
                                                                   aSerializer,
                                                                   this.webServiceContext.getRepository(),
                                                                   aSession,
                                                                   aProtocol));
  
      aSerializer.writeEndOperationResponse(this.webServiceOperation.getOperationName(), null);
      aSerializer.writeFooterSOAPMessage();
  
      // Logged only on success; the duration in milliseconds covers the framing writes and the
      // execution.
      VM.log.dataServicesInfo("Invoke " + forLog()+" in " + (System.currentTimeMillis() - start) + " ms by user '" + aSession.getUserReference().getLabel() + "'.");
    }
    catch(Throwable t)
    {
      // Every Throwable, including Errors, is wrapped in a DataServicesException naming the
      // service, operation and user but not the module; output already written before the failure
      // is not undone here.
      throw new DataServicesException("Invoke " + forExceptionMessage()+ " by user '" + aSession.getUserReference().getLabel() + "' aborted", t);
    }
  }

  @Override
  public boolean isModifyOperation()
  {
    // Fixed answers for every wrapped operation: it is reported as non-modifying, as needing a
    // context, and with a null label.
    return false;
  }

  @Override
  public boolean needsContext()
  {
    return true;
  }

  @Override
  public UserMessage getLabel()
  {
    return null;
  }
}
