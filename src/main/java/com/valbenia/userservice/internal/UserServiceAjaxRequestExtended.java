/*
 * Extends the Ajax request with a hook that sets up object context for a given Ajax context
 * through the supplied object context builder.
 */
package com.valbenia.userservice.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.userservice.UserServiceAjaxContext;
import com.valbenia.userservice.UserServiceAjaxRequest;
import com.valbenia.userservice.UserServiceObjectContextBuilder;

@EBXInternalAPI
public interface UserServiceAjaxRequestExtended extends UserServiceAjaxRequest
{
  public void setupObjectContext(UserServiceAjaxContext aContext, UserServiceObjectContextBuilder aBuilder);
}
