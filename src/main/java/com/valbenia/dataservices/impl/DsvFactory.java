/*
 * Keeps one process-wide map from a service namespace name to a DsvInterface and uses it to
 * resolve SOAP operation handlers. Registration and removal are synchronized and ignore a null
 * service. Both public lookups find the service through getServiceFrom, which throws when no
 * service matches, then let that service pick the handler, either by operation element or by
 * action.
 */
package com.valbenia.dataservices.impl;

import com.valbenia.service.OperationException;

import java.util.HashMap;
import java.util.Map;

import javax.xml.soap.SOAPElement;

/**
 * This factory stores all Data Services registered in EBX5.
 */
public final class DsvFactory
{
  private static final DsvFactory           SINGLETON = new DsvFactory();

  private final Map<String, DsvInterface> factories = new HashMap<>();

  public static DsvFactory getInstance()
  {
    return SINGLETON;
  }

  // **** Registration ****

  protected synchronized void addServiceFactory(DsvInterface aService)
  {
    if (aService == null)
    {
      return;
    }
    // The first service registered under a namespace name is kept, and later ones with that name
    // are dropped until it is removed.
    if (this.factories.containsKey(aService.getServiceNamespaceName()))
    {
      return;
    }
    this.factories.put(aService.getServiceNamespaceName(), aService);
  }

  protected synchronized void removeServiceFactory(DsvInterface aService)
  {
    if (aService == null)
    {
      return;
    }
    if (!this.factories.containsKey(aService.getServiceNamespaceName()))
    {
      return;
    }
    // Removal goes by namespace name only, so it drops whichever service holds that name, even if
    // it is not aService.
    this.factories.remove(aService.getServiceNamespaceName());
  }

  // **** DSA usages ****

  protected synchronized DsvInterface getServiceFrom(String aNamespaceName)
    throws OperationException
  {
    DsvInterface service = this.factories.get(aNamespaceName);
    if (service == null)
    {
      throw OperationException
        .createError("No service available for namespace name \"" + aNamespaceName + "\"");
    }
    return service;

  }

  public DsaOperationHandler getOperationHandlerFrom(String aNamespaceName,
    SOAPElement anOperationElement)
    throws OperationException
  {
    DsvInterface service = getServiceFrom(aNamespaceName);
    return service.getOperationHandlerFromElement(anOperationElement);
  }

  public DsaOperationHandler getOperationHandlerFrom(String aNamespaceName, String anAction)
    throws OperationException
  {
    DsvInterface service = getServiceFrom(aNamespaceName);
    return service.getOperationHandlerFromAction(anAction);
  }
}
