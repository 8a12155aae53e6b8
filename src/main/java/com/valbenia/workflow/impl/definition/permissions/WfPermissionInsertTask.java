/*
 * Controls the insert-task action in the workflow hierarchy. It is hidden outside the hierarchy,
 * in version homes, in non-root datasets, for read-only tables, on conditions, on nodes with no
 * sub-nodes and on looping members. For nodes that are not conditions it is the opposite of
 * WfPermissionCreateTask, which needs zero sub-nodes where this one needs at least one.
 * WfPermissionInsertTaskLegacyMode adds a property check in front of these rules.
 */
package com.valbenia.workflow.impl.definition.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXReflection;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.hierarchy.Member;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.Session;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeHelper;

/**
 * Permission to insert a task.
 */
@EBXReflection
public class WfPermissionInsertTask
  implements ServicePermissionForHierarchy
{
  /**
   * The record-level answer is always hidden; it is not final, unlike the one in
   * WfPermissionCreateTask.
   */
  @Override
  public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession)
  {
    return ActionPermission.getHidden();
  }
  
  @Override
  public ActionPermission getPermissionForHierarchy(HierarchyNode aHierarchyNode, Session aSession)
  {
    // The cheap home, dataset and access checks come before the process node is built.
    final AdaptationHome currentHome = aHierarchyNode.getOccurrence().getHome();
    if (currentHome.isVersion())
    {
      return ActionPermission.getHidden();
    }
    if(!aHierarchyNode.getOccurrence().getContainer().isRootAdaptation())
    {
      return ActionPermission.getHidden();
    }
    if(aSession.getPermissions().getNodeAccessPermission(aHierarchyNode.getOccurrence().getContainerTable().getTableNode(), aHierarchyNode.getOccurrence().getContainer()).isReadOnly())
    {
      return ActionPermission.getHidden();
    }
    final WorkflowRepository workflowRepository = WorkflowRepository.getRepositoryForHome(currentHome);
    workflowRepository.getPNodeHelper();
    final WfsPNode node = WfsPNodeHelper.newPNodeForAdaptation(aHierarchyNode.getOccurrence());

    // A insertion under a condition does not make sense
    if(node.isCondition())
    {
      return ActionPermission.getHidden();
    }
    // An insertion needs existing sub-nodes
    try (RequestResult subNodes = node.getSubNodes())
    {
      // For example, a task with two sub-nodes passes this check, while a leaf task is hidden here
      // and gets the create action instead.
      if(subNodes.isSizeEqual(0))
      {
        return ActionPermission.getHidden();
      }
    }
    // The cast requires a Member, and it runs only after the sub-node query has been closed.
    if(((Member) aHierarchyNode).isLooping())
    {
      return ActionPermission.getHidden();
    }
    return ActionPermission.getEnabled();
  }

}
