package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.EntitySelection;

/**
 * Extended interface for a {@link UserService} implementation.
 * 
 * <p>
 * This interface allows to programmatically initialize a user service, before any dialog is displayed. For example, it may create new records 
 * or data set, by using the method {@link UserServiceInitializeContext#createTransaction()}. 
 * It returns the {@link UserServiceEventOutcome event outcome} of the initialization.
 * 
 * @param <S>
 *          an entity selection which is used to start the user service.
 */
@EBXPublicAPI
public interface UserServiceExtended<S extends EntitySelection> extends UserService<S>
{
  /**
   * Initializes the user service and returns an event outcome.
   * 
   * @param aContext a context for the initialization of a user service.
   * 
   * @return the event outcome of the initialization.
   */
  public UserServiceEventOutcome initialize(UserServiceInitializeContext<S> aContext);
}
