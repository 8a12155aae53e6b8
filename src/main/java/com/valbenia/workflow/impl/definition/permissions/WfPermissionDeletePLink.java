/*
 * Controls the delete-link action in the workflow hierarchy. It is hidden outside the hierarchy,
 * in version homes, in non-root datasets and for read-only tables. It is also hidden on the
 * initial transition and on nodes whose parent in the hierarchy has no record. Otherwise it is
 * enabled.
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
 * Permission to delete a link
 */
@EBXReflection
public final class WfPermissionDeletePLink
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
    // The version, root-dataset and access checks come before the repository is touched and the
    // node is built.
    final AdaptationHome currentHome = aHierarchyNode.getOccurrence().getHome();
    if (currentHome.isVersion())
    {
      return ActionPermission.getHidden();
    }
    if(!aHierarchyNode.getOccurrence().getContainer().isRootAdaptation())
    {
      return ActionPermission.getHidden();
    }
    if (aSession.getPermissions().getNodeAccessPermission(aHierarchyNode.getOccurrence().getContainerTable().getTableNode(), aHierarchyNode.getOccurrence().getContainer()).isReadOnly())
    {
      return ActionPermission.getHidden();
    }
    final WorkflowRepository workflowRepository = WorkflowRepository.getRepositoryForHome(currentHome);
    workflowRepository.getPNodeHelper();
    WfsPNode node = WfsPNodeHelper.newPNodeForAdaptation(aHierarchyNode.getOccurrence());
    // The initial transition never offers link deletion.
    if (node.isInitialTransition())
    {
      return ActionPermission.getHidden();
    }
    // The action is offered only when the parent hierarchy node carries a record, so a node whose
    // parent holds none has no link to delete.
    if(aHierarchyNode.getParentHierarchyNode().getOccurrence() == null)
    {
      return ActionPermission.getHidden();
    }
    return ActionPermission.getEnabled();
  }

}
