package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.EntitySelection;

/**
 * The context used when processing the outcome of an event triggered by the user. It gives access
 * to the objects of the user service, to input validation and to transactions.
 * 
 */
@EBXPublicAPI
public interface UserServiceProcessEventOutcomeContext<S extends EntitySelection> extends
    UserServiceInvocationContext<S>, UserServiceRequest, UserServiceObjectContextForInputValidation, UserServiceTransactionManager
{

}
