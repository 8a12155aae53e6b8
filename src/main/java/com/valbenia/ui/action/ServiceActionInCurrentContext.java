package com.valbenia.ui.action;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ServiceKey;

/**
 * The action to execute a service in the current context. <br/>
 * 
 *
 */

@EBXPublicAPI
public final class ServiceActionInCurrentContext implements Action
{
  private final ServiceKey serviceKey;
  
  /**
   * Constructor using service identifier.
   * 
   * @param aServiceKey The service key
   * @see #getServiceKey
   */
  public ServiceActionInCurrentContext(final ServiceKey aServiceKey)
  {
    // The key is stored as given, with no null check. getServiceKey returns the same reference.
    this.serviceKey = aServiceKey;
  }
  
  /**
   * Returns the service identifier.
   * @return the service identifier
   */
  public ServiceKey getServiceKey()
  {
    return this.serviceKey;
  }
  
}
