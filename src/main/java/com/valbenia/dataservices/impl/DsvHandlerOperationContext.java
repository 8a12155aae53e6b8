/*
 * Wraps one request of a data services operation, holding its request context and the SOAP element
 * its handler reads. In multi mode the given element is a wrapper: the operation is its first
 * child element, and its "id" attribute names the request. The procedure later asks for that id,
 * with a generated fallback, and asks the handler which homes the request touches.
 */
package com.valbenia.dataservices.impl;

import com.daldador.base.misc.SOAPMessageHelper;
import com.valbenia.instance.HomeKey;

import java.util.Set;

import javax.xml.soap.SOAPElement;

public final class DsvHandlerOperationContext
{
  private final DsaContextForRequest contextForRequest;
  private final SOAPElement operationElement;
  
  private final boolean isMulti;
  private final String requestId;
  
  public DsvHandlerOperationContext(final DsaContextForRequest aContextForRequest,
      final SOAPElement anOperationElement)
  {
    this.contextForRequest = aContextForRequest;

    this.isMulti = this.contextForRequest.getSOAPContextForOperation().isMulti();
    if (this.isMulti)
    {
      this.operationElement = SOAPMessageHelper.getFirstChildSOAPElementOrNull(anOperationElement);
    }
    else
    {
      this.operationElement = anOperationElement;
    }
    
    // The id is read from the outer element, so in multi mode it comes from the wrapper rather
    // than from the unwrapped operation.
    this.requestId = anOperationElement.getAttribute("id");
  }
  
  /**
   * @return the contextForRequest
   */
  public DsaContextForRequest getContextForRequest()
  {
    return contextForRequest;
  }

  /**
   * @return the operationElement
   */
  public SOAPElement getOperationElement()
  {
    return operationElement;
  }

  public String getRequestIdOrGenerateFrom(final int anIdentifier)
  {
    // Do not assign a requestId if we are not in multi-requests operation
    if (!this.isMulti)
    {
      return null;
    }
    
    // If not provided, assign a generated one
    if (this.requestId == null || this.requestId.isEmpty())
    {
      // Only reached in multi mode with no usable id; for example, index 3 gives "gid-3". Outside
      // multi mode null is returned, so no id is written.
      return "gid-" + String.valueOf(anIdentifier);
    }

    // Return the provided one
    return this.requestId;
  }
  
  /**
   * Delegates to the request's handler and passes the unwrapped operation element, so the homes
   * are computed from the operation itself.
   */
  protected void collectAccessedHomes(Set<HomeKey> aCollector)
  {
    this.contextForRequest.getOperationHandler().collectAccessedHomes(this.contextForRequest,
        this.operationElement, aCollector);
  }

}
