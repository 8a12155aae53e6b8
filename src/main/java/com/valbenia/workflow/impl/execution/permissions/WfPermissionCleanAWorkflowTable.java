/*
 * Controls the action that cleans one workflow table. It is never shown in the hierarchy, and on a
 * schema node it is enabled only when that node is a table and the session user has the
 * administrator role.
 */
package com.valbenia.workflow.impl.execution.permissions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.Session;

@EBXReflection
public final class WfPermissionCleanAWorkflowTable implements ServicePermissionForHierarchy{

  public ActionPermission getPermissionForHierarchy(HierarchyNode aHierarchyNode, Session aSession){
    // Don't display the button in hierarchy (or actions menu)
    return ActionPermission.getHidden();
  }

  public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation,
      Session aSession){
    // The node kind is checked before the role, so a non-table node stays hidden even for an
    // administrator.
    if (!aNode.isTableNode()){
      return ActionPermission.getHidden();
    }
    if (!aSession.isUserInRole(Profile.ADMINISTRATOR)){
      return ActionPermission.getHidden();
    }
    return ActionPermission.getEnabled();
  }
}
