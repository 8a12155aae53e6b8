package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;

/**
 * The context used to write a {@link UserServiceRawPane}.
 * 
 */
@EBXPublicAPI
public interface UserServiceRawPaneContext extends UserServiceRequest, UserServiceObjectContext
{

}
