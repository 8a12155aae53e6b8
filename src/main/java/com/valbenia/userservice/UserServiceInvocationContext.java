package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.EntitySelection;

/**
 * Context parameter for use in {@link UserServiceSetupObjectContext} or
 * {@link UserServiceSetupDisplayContext} or {@link UserServiceProcessEventOutcomeContext}.
 * 
 */
@EBXPublicAPI
public interface UserServiceInvocationContext<S extends EntitySelection>
{
  /**
   * Returns the entity selection used when the service is invoked.
   * 
   * @return the entity selection.
   */
  public S getEntitySelection();
}
