/*
 * Enables the service only for sessions whose user has the administrator role; every other session
 * gets a disabled permission.
 */
package com.valbenia.dsl.log.service;

import com.valbenia.service.Profile;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

public final class ClearScriptLogServicePermissionRule implements ServicePermissionRule<TableViewEntitySelection> {
  @Override
  public UserServicePermission getPermission(final ServicePermissionRuleContext<TableViewEntitySelection> aContext) {
    // The table selection in the context is not consulted, so the result depends only on the
    // user's role.
    if(!aContext.getSession().isUserInRole(Profile.ADMINISTRATOR)) {
      return UserServicePermission.getDisabled();
    }
    return UserServicePermission.getEnabled();
  }

}
