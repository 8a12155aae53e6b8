/*
 * Shows the create-user-task action only when legacy user-task mode is on in the workflow
 * properties, and otherwise applies WfPermissionCreateTask's rules unchanged.
 */
package com.valbenia.workflow.impl.definition.permissions;

import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.Session;

/**
 * Permission for the step "Create a User Task" in legacy mode.
 */
@EBXReflection
public final class WfPermissionCreateUserTaskLegacyMode extends WfPermissionCreateTask
implements ServicePermissionForHierarchy
{

/**
 * The property is read on every call before the inherited checks run, and the record-level
 * permission stays the inherited, always-hidden one.
 */
@Override
public ActionPermission getPermissionForHierarchy(HierarchyNode aHierarchyNode, Session aSession)
{
  if(!VM.getWorkflowProperties().isWorkflowLegacyUserTaskModeActivated())
  {
    return ActionPermission.getHidden();
  }
  return super.getPermissionForHierarchy(aHierarchyNode, aSession);
}

}
