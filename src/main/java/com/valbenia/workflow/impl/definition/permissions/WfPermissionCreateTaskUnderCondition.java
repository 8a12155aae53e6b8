/*
 * Controls the create-task action when the target node is a condition. Outside the hierarchy it is
 * always hidden. In the hierarchy it is hidden in version homes, for read-only tables and for any
 * node that is not a condition. A condition is enabled only while it has zero or one sub-nodes.
 * Unlike WfPermissionCreateTask, no root-dataset check is made, so child datasets can also show
 * the action.
 */
package com.valbenia.workflow.impl.definition.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.RequestResult;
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
 * Permission to create a task under a condition.
 */
@EBXReflection
public final class WfPermissionCreateTaskUnderCondition
  implements ServicePermissionForHierarchy
{
  /**
   * The record-level answer is always hidden, so the action only shows up through the hierarchy.
   */
  @Override
  public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession)
  {
    return ActionPermission.getHidden();
  }

  @Override
  public ActionPermission getPermissionForHierarchy(HierarchyNode aHierarchyNode, Session aSession)
  {
    // Version homes never offer the action, whatever the node is.
    final AdaptationHome currentHome = aHierarchyNode.getOccurrence().getHome();
    if (currentHome.isVersion())
    {
      return ActionPermission.getHidden();
    }
    // Write access is checked on the container table and dataset, not on the individual record.
    if (aSession.getPermissions().getNodeAccessPermission(aHierarchyNode.getOccurrence().getContainerTable().getTableNode(), aHierarchyNode.getOccurrence().getContainer()).isReadOnly())
    {
      return ActionPermission.getHidden();
    }
    final WorkflowRepository workflowRepository = WorkflowRepository.getRepositoryForHome(currentHome);
    workflowRepository.getPNodeHelper();
    WfsPNode node = WfsPNodeHelper.newPNodeForAdaptation(aHierarchyNode.getOccurrence());
    // Only a condition with fewer than two sub-nodes accepts a new task
    if (node.isCondition())
    {
      // For example, a condition with one sub-node is enabled, and adding a second one hides the
      // action from then on; the result is closed on both paths.
      try (RequestResult subNodes = node.getSubNodes())
      {
        if (subNodes.isSizeGreaterOrEqual(2))
        {
          return ActionPermission.getHidden();
        }
      }
      return ActionPermission.getEnabled();
    }
    // Any node that is not a condition falls through to hidden.
    return ActionPermission.getHidden();
  }

}
