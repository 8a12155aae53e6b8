/*
 * Controls the create-task action in the workflow hierarchy. Outside the hierarchy it is always
 * hidden. In the hierarchy it is enabled only on a node in a root dataset that is writable and not
 * a version, and only when that node is neither a condition nor has any sub-nodes.
 * WfPermissionCreateUserTaskLegacyMode extends this class and adds a property check in front of
 * these rules.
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
 * Permission to create a task.
 */
@EBXReflection
public class WfPermissionCreateTask
  implements ServicePermissionForHierarchy
{
  /**
   * Declared final, so subclasses keep this record-level answer and change only the hierarchy
   * logic.
   */
  @Override
  public final ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession)
  {
    return ActionPermission.getHidden();
  }

  
  
  @Override
  public ActionPermission getPermissionForHierarchy(HierarchyNode aHierarchyNode, Session aSession)
  {
    // The checks run from cheapest to most costly: home version, root dataset and access rights
    // come before the process node is built.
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
    final WfsPNode node = WfsPNodeHelper.newPNodeForAdaptation(aHierarchyNode.getOccurrence());
    // Conditions are excluded here, because task creation under a condition is handled by
    // WfPermissionCreateTaskUnderCondition.
    if(node.isCondition())
    {
      return ActionPermission.getHidden();
    }
    // The result is opened in try-with-resources so it is closed on every path, and one sub-node
    // is enough to hide the action; for example, a leaf task with zero sub-nodes gets the action
    // enabled.
    try (RequestResult subNodes = node.getSubNodes())
    {
      if(subNodes.isSizeGreaterOrEqual(1))
      {
        return ActionPermission.getHidden();
      }
    }
    return ActionPermission.getEnabled();
  }

}
