package com.valbenia.dataservices.impl;

import com.valbenia.build.EBXInternalAPI;

import javax.xml.soap.SOAPElement;

/**
 * Resolves the operation handler for a service namespace, either from a request element or from an
 * action string. Both lookups return null when nothing matches.
 */
@EBXInternalAPI
interface DsvInterface
{
  public String getServiceNamespaceName();
  

  /**
   * @param anElement
   *          is never null
   * @return null if not found
   */
  public DsaOperationHandler getOperationHandlerFromElement(SOAPElement anElement);

  /**
   * @param anAction
   *          is never null
   * @return
   *         null if not found
   */
  public DsaOperationHandler getOperationHandlerFromAction(String anAction);

}
