/*
 * Controls the delete-node action in the workflow hierarchy. It is hidden outside the hierarchy,
 * in version homes, in non-root datasets, for looping hierarchy members, for read-only tables and
 * on the initial transition. Otherwise it is enabled. The rules match WfPermissionDuplicate apart
 * from the looping test.
 */
package com.valbenia.workflow.impl.definition.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.Session;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeHelper;

/**
 * Permission to delete a Node
 */
@EBXReflection
public final class WfPermissionDeletePNode
  implements ServicePermissionForHierarchy
{
  /**
   * The record-level answer is always hidden, so deletion is only offered in the hierarchy.
   */
  @Override
  public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession)
  {
    return ActionPermission.getHidden();
  }

  @Override
  public ActionPermission getPermissionForHierarchy(HierarchyNode aHierarchyNode, Session aSession)
  {
    // The occurrence is read once and then reused for the home, the container and the process
    // node.
    final Adaptation occurrence = aHierarchyNode.getOccurrence();
    final AdaptationHome currentHome = occurrence.getHome();
    if (currentHome.isVersion())
    {
      return ActionPermission.getHidden();
    }
    if(!occurrence.getContainer().isRootAdaptation())
    {
      return ActionPermission.getHidden();
    }
    // The cast requires the hierarchy node to be an HMember, and a looping member never offers
    // deletion; this test comes before the access lookup.
    if (((HMember) aHierarchyNode).isLooping())
    {
      return ActionPermission.getHidden();
    }
    if (aSession.getPermissions().getNodeAccessPermission(aHierarchyNode.getOccurrence().getContainerTable().getTableNode(), aHierarchyNode.getOccurrence().getContainer()).isReadOnly())
    {
      return ActionPermission.getHidden();
    }
    final WorkflowRepository workflowRepository = WorkflowRepository.getRepositoryForHome(currentHome);
    workflowRepository.getPNodeHelper();
    final WfsPNode node = WfsPNodeHelper.newPNodeForAdaptation(occurrence);
    // The initial transition cannot be deleted, so the action stays hidden on it.
    if (node.isInitialTransition())
    {
      return ActionPermission.getHidden();
    }
    return ActionPermission.getEnabled();
  }

}
