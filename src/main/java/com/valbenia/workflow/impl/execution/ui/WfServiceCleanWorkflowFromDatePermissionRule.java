/*
 * Enables the clean service only for sessions in the administrator role and returns the disabled
 * permission for every other user.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.valbenia.service.Profile;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

final class WfServiceCleanWorkflowFromDatePermissionRule implements ServicePermissionRule<TableViewEntitySelection>
{
  @Override
  public UserServicePermission getPermission(ServicePermissionRuleContext<TableViewEntitySelection> aContext)
  {
    // The rule depends only on the session's role and ignores the rows selected in the table.
    if(!aContext.getSession().isUserInRole(Profile.ADMINISTRATOR))
    {
      return UserServicePermission.getDisabled();
    }
    return UserServicePermission.getEnabled();
  }
}
