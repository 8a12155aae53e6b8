/*
 * Enables the permissions grid service only when it is being executed rather than displayed, and
 * only when the manager context's selected instance holds access-rights content; every other case
 * returns disabled.
 */
package com.valbenia.permissions;

import com.daldador.adaptation.CfContentType;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.userservice.permission.internal.ServicePermissionRuleContextImpl;

public final class PermissionsGridServiceRule implements ServicePermissionRule<TableViewEntitySelection>
{
  /** {@inheritDoc} */
  @Override
  public UserServicePermission getPermission(ServicePermissionRuleContext<TableViewEntitySelection> aContext)
  {
    if(aContext.isForDisplay())
    {
      return UserServicePermission.getDisabled();
    }

    // The context must be the internal implementation for this cast, since only that type exposes
    // the manager context.
    ServicePermissionRuleContextImpl<TableViewEntitySelection> contextImpl = (ServicePermissionRuleContextImpl<TableViewEntitySelection>)aContext;
    CfContentType contentType = contextImpl.getManagerContext().getSelectedInstanceContentType();

    if(!contentType.isRights())
    {
      return UserServicePermission.getDisabled();
    }

    return UserServicePermission.getEnabled();
  }
}
