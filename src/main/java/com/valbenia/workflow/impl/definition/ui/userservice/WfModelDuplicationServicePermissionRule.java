/*
 * Enables the duplication service only when the session may create a duplicate of the selected
 * dataset; otherwise it is disabled.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.valbenia.service.ActionPermission;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

public final class WfModelDuplicationServicePermissionRule implements ServicePermissionRule<DatasetEntitySelection> {
  @Override
  public UserServicePermission getPermission(final ServicePermissionRuleContext<DatasetEntitySelection> aContext) {
    // to Duplicate is to Create a new one
    final ActionPermission permission = aContext.getSession().getPermissions().getInstanceActionPermissionToCreateDuplicate(
        aContext.getEntitySelection().getDataset());
    // Maps the create-duplicate action permission straight onto the service permission, so the
    // service never offers more than that permission allows.
    return permission.isEnabled() ? UserServicePermission.getEnabled() : UserServicePermission.getDisabled();
  }
}
