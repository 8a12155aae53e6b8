package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;

/**
 * A context for processing AJAX requests.
 *
 * @apiNote Each {@link UserServiceAjaxRequest#processRequest(UserServiceAjaxContext, UserServiceAjaxResponse)}
 * creates a new instance of this object. Implementations of {@link UserServiceAjaxRequest} therefore don't need to reset the states
 * of the objects accessed through the context.
 *
 */
@EBXPublicAPI
public interface UserServiceAjaxContext extends UserServiceRequest, UserServiceObjectContext
{

}
