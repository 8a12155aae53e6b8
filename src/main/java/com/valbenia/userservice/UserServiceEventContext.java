package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;

/**
 * A context for event processing.
 *
 * @see UserServiceEvent
 *
 */
@EBXPublicAPI
public interface UserServiceEventContext
    extends UserServiceRequest, UserServiceObjectContextForInputValidation,
    UserServiceTransactionManager, UserServiceResourceLocator
{

}
