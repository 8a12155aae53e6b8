package com.valbenia.dataservices;

import com.valbenia.build.EBXAddonAPI;

import java.net.URI;

/**
 * Context in which the operations of the current web service are defined.<br>
 * <br>
 *
 * This is an Add-on API.
*/
@EBXAddonAPI
public interface WebServiceContext
{

  /**
   * Defines an operation of the current web service.
   * 
   * @param anOperation
   *          The operation that is defined.
   * 
   * @throws IllegalArgumentException if the operation cannot be defined.
   */
  void defineOperation(WebServiceOperation anOperation)
  throws IllegalArgumentException;

  /**
   * Returns the namespace that is used for all operations attached to the current context.
   * 
   * @return the namespace that is used for this service.
   */
  URI getNamespaceURI();
}
