/*
 * Contract for operations run inside a procedure: a modify flag, and a body that runs one
 * operation element.
 */
package com.valbenia.dataservices.impl;

import com.valbenia.service.Session;

import javax.xml.soap.SOAPElement;

public interface DsaOperationRequiresTransaction {
  public boolean isModifyOperation();
  public void executeInProcedure(
      SOAPElement anOperationElement, 
      DsaContextForRequest aContext,
      Session aSession) 
  throws Exception;
}
