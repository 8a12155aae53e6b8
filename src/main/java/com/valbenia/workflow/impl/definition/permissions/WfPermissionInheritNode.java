/*
 * Controls the inherit-node action in the workflow hierarchy. Unlike most sibling permissions, it
 * applies only in child datasets, so it is hidden in root datasets. It is also hidden in version
 * homes, for read-only tables and on the initial transition. It is enabled only when the record's
 * occurrence definition mode is overwriting.
 */
package com.valbenia.workflow.impl.definition.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXReflection;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.Session;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeHelper;

/**
 * Permission to inherit a node
 */
@EBXReflection
public final class WfPermissionInheritNode
  implements ServicePermissionForHierarchy
{
  /**
   * The record-level answer is always hidden, so the action only appears through the hierarchy.
   */
  @Override
  public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession)
  {
    return ActionPermission.getHidden();
  }

  @Override
  public ActionPermission getPermissionForHierarchy(HierarchyNode aHierarchyNode, Session aSession)
  {
    final AdaptationHome currentHome = aHierarchyNode.getOccurrence().getHome();
    if (currentHome.isVersion())
    {
      return ActionPermission.getHidden();
    }
    // This test is the reverse of the one in the create, duplicate and delete permissions: here a
    // root dataset hides the action.
    if(aHierarchyNode.getOccurrence().getContainer().isRootAdaptation())
    {
      return ActionPermission.getHidden();
    }
    if (aSession.getPermissions().getNodeAccessPermission(aHierarchyNode.getOccurrence().getContainerTable().getTableNode(), aHierarchyNode.getOccurrence().getContainer()).isReadOnly())
    {
      return ActionPermission.getHidden();
    }
    final WorkflowRepository workflowRepository = WorkflowRepository.getRepositoryForHome(currentHome);
    workflowRepository.getPNodeHelper();
    final WfsPNode node = WfsPNodeHelper.newPNodeForAdaptation(aHierarchyNode.getOccurrence());
    if(node.isInitialTransition())
    {
      return ActionPermission.getHidden();
    }
    // Only a record in overwriting mode gets the action enabled, and every other definition mode
    // falls through to hidden.
    if(aHierarchyNode.getOccurrence().getOccurrenceDefinitionMode().isOverwriting())
    {
      return ActionPermission.getEnabled();
    }
    return ActionPermission.getHidden();
  }

}
