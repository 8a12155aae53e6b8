/*
 * Answers service permissions with only two outcomes, hidden or enabled. The table-node test runs
 * before the role test, so an administrator also gets hidden on any non-table node, and for
 * hierarchies no check is made at all.
 */
package com.valbenia.interactions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.Session;

/**
 * Service permission that hides the service on hierarchies and only enables it
 * on table nodes for administrators.
 */
@EBXReflection
public final class InteractionPermissionClean implements ServicePermissionForHierarchy {
  @Override
  public ActionPermission
  getPermissionForHierarchy(
    HierarchyNode aHierarchyNode,
    Session aSession) {
    return ActionPermission.getHidden();
  }

  @SuppressWarnings("deprecation")
  @Override
  public ActionPermission
  getPermission(
    SchemaNode aNode,
    Adaptation anAdaptation,
    Session aSession) {
    if (!aNode.isTableNode()) {
      return ActionPermission.getHidden();
    }
    if (aSession.isUserInRole(Profile.ADMINISTRATOR)) {
      return ActionPermission.getEnabled();
    }
    return ActionPermission.getHidden();
  }
}
