package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.EntitySelection;

/**
 * The context used when setting up the objects of a user service {@link UserService}.
 * 
 */
@EBXPublicAPI
public interface UserServiceSetupObjectContext<S extends EntitySelection> extends
  UserServiceInvocationContext<S>, UserServiceRequest
{
}
