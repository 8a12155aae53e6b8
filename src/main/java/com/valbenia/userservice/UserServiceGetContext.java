package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;

/**
 * This interface is the context that wraps all parameters required to process a
 * {@link UserServiceGetRequest}.
 */
@EBXPublicAPI
public interface UserServiceGetContext extends UserServiceRequest, UserServiceObjectContext
{

}
