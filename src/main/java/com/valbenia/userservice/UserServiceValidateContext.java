package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.EntitySelection;

/**
 * The context in which the input values of the user service can be validated. 
 * It allows to read the values of the objects of the user service and to register validation
 * messages.
 * 
 */
@EBXPublicAPI
public interface UserServiceValidateContext<S extends EntitySelection> extends
  UserServiceInvocationContext<S>, UserServiceRequest, UserServiceObjectContextForInputValidation
{
}
