/*
 * Decides whether the hide or the show action for a process node is enabled, and the concrete
 * subclass picks the direction through mustHideInGraphicalView. The record-level check disables
 * table occurrence nodes, the initial transition (with a warning message) and read-only records.
 * The hierarchy-level check hides the action for read-only tables, disables it on the initial
 * transition, and disables it when the node already has the requested visibility. Only the
 * hierarchy path compares the node's current hidden flag.
 */
package com.valbenia.workflow.impl.definition.permissions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.Session;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeHelper;

/**
 * Permission to hide or show a process node in the graphical view.
 * <p>
 * This abstract permission disables the action if permission to modify the node
 * is denied, if the node is the initial transition, or if the process node is already hidden
 * (or displayed) in the graphical view.
 */
@EBXReflection
public abstract class WfAbstractPermissionHideShowInGraphicalView
  implements ServicePermissionForHierarchy
{

  /**
   * Returns true for the hide action and false for the show action; getPermissionForHierarchy
   * compares it with the node's current flag, and WfPermissionHideInGraphicalView returns true.
   */
  public abstract boolean mustHideInGraphicalView();

  @Override
  public ActionPermission getPermission(SchemaNode aNode, Adaptation aDataSetOrRecord, Session aSession)
  {
    // A table occurrence node is disabled outright, before any record is wrapped or looked up.
    if (aNode.isTableOccurrenceNode())
    {
      return ActionPermission.getDisabled();
    }

    // The initial-transition test comes before the access check, so even a read-only user sees the
    // explanatory warning for that node.
    final boolean initialStep = isInitialStep(aDataSetOrRecord);
    if (initialStep)
    {
      return ActionPermission.getDisabled(WorkflowErrorMessages.get_Workflow_Services_HideGraphicalView_Warning_InitialTransition());
    }
    
    // A read-only record disables the action without a message, while the hierarchy variant hides
    // it instead.
    if (aSession.getPermissions().getNodeAccessPermission(aNode, aDataSetOrRecord).isReadOnly())
    {
      return ActionPermission.getDisabled();
    }
    
    return ActionPermission.getEnabled();
  }
  
  /**
   * A dataset (schema instance) is never an initial step; any other adaptation is wrapped as a
   * process node and asked whether it is the initial transition.
   */
  private boolean isInitialStep(Adaptation aDataSetOrRecord)
  {
    final WorkflowRepository repository = WorkflowRepository.getRepository(aDataSetOrRecord.getHome().getRepository());

    if (aDataSetOrRecord.isSchemaInstance())
    {
      return false;
    }

    repository.getPNodeHelper();
    final WfsPNode pNode = WfsPNodeHelper.newPNodeForAdaptation(aDataSetOrRecord);
    if(pNode.isInitialTransition())
    {
      return true;
    }
    
    return false;
  }
    

  @Override
  public ActionPermission getPermissionForHierarchy(HierarchyNode aHierarchyNode,
                                                    Session aSession)
  {
    // The access check is on the container table node and its dataset rather than on the record,
    // and a read-only result hides the action.
    if (aSession.getPermissions().getNodeAccessPermission(
        aHierarchyNode.getOccurrence().getContainerTable().getTableNode(), aHierarchyNode.getOccurrence().getContainer()).isReadOnly())
    {
      return ActionPermission.getHidden();
    }
    final WorkflowRepository workflowRepository = WorkflowRepository.getRepositoryForHome(aHierarchyNode.getOccurrence().getHome());
    workflowRepository.getPNodeHelper();
    final WfsPNode pNode = WfsPNodeHelper.newPNodeForAdaptation(aHierarchyNode.getOccurrence());
    if (pNode.isInitialTransition())
    {
      return ActionPermission.getDisabled();
    }
      
    // For example, hide (true) on a node already hidden (true) is disabled, whereas show (false)
    // on that same node stays enabled.
    if (pNode.isHiddenInGraphicalView() == mustHideInGraphicalView())
    {
      return ActionPermission.getDisabled();
    }

    return ActionPermission.getEnabled();
  }
}
