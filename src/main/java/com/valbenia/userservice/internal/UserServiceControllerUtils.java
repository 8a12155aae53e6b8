/*
 * Finds and releases the controller that is stored as a request attribute keyed by the controller
 * interface's canonical name, and leaves creating one to the manager context.
 */
package com.valbenia.userservice.internal;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class UserServiceControllerUtils
{
  public static final String ATTRIBUTE_NAME = UserServiceControllerBase.class.getCanonicalName();

  public static UserServiceControllerBase getController(UIBuilder aBuilder)
  {
    return (UserServiceControllerBase) aBuilder.getRequest().getAttribute(ATTRIBUTE_NAME);
  }
  
  public static UserServiceControllerBase getOrCreateController(UIBuilder aBuilder)
  {
    return aBuilder.getManagerContext().getOrCreateUserServiceControllerInternal(aBuilder);
  }
  
  /**
   * Does nothing if no controller is stored. Otherwise it unlocks the service before removing the
   * attribute, so a later getController returns null.
   */
  public static void unregisterConroller(UIBuilder aBuilder)
  {
    UserServiceControllerBase controller = (UserServiceControllerBase) aBuilder.getRequest().getAttribute(ATTRIBUTE_NAME);
    if(controller != null)
    {
    	controller.unlockUserService();
      aBuilder.getRequest().removeAttribute(ATTRIBUTE_NAME);
    }
  }
}
