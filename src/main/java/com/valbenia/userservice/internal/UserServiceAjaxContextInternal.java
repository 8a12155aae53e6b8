/*
 * Lets UserServiceContextBridge create a transaction manager from a public Ajax context cast to
 * this type.
 */
package com.valbenia.userservice.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.userservice.UserServiceTransactionManager;

@EBXInternalAPI
public interface UserServiceAjaxContextInternal
{
  public UserServiceTransactionManager createTransactionManager();
}
