package com.valbenia.workflow;

import com.valbenia.build.EBXInternalAPI;

/**
 * Helper class to manage transition between {@link WorkflowMode} and {@link WorkflowView}
 * 
 */
@EBXInternalAPI
public final class WorkflowViewHelper
{
  /**
   * Transforms a given workflow view into an equivalent workflow mode.
   * 
   * @param workflowView a given workflow view
   * @return the workflow mode that corresponds to the given workflow view, or <code>null</code> if the workflow view is <code>null</code> or none corresponding workflow mode.
   */
  public static final WorkflowMode getWorkflowMode(WorkflowView workflowView)
  {
    if(workflowView == null)
    {
      return null;
    }
    // Each view maps to the top parent mode of its branch, never to a child mode.
    if(workflowView.isInbox())
    {
      return WorkflowMode.INCOMING_ALL;
    }
    if(workflowView.isLauncher())
    {
      return WorkflowMode.WORKFLOW_LAUNCHER;
    }
    if(workflowView.isMonitoringPublications())
    {
        return WorkflowMode.MONITORED_PUBLICATION;
    }
    if(workflowView.isMonitoringWorkflows())
    {
      return WorkflowMode.MONITORED_WORKFLOW;
    }
    if(workflowView.isMonitoringWorkItems())
    {
      return WorkflowMode.MONITORED_ALL_WORKITEM;
    }
    if(workflowView.isCompletedWorkflows())
    {
      return WorkflowMode.WORKFLOW_HISTORY;
    }
    return null;
  }

  /**
   * Transforms a given workflow mode into an equivalent workflow view.
   * 
   * @param aMode a given workflow mode
   * @return the workflow view that corresponds to the given workflow mode, or <code>null</code> if the workflow mode is <code>null</code> or none corresponding workflow view.
   */
  @EBXInternalAPI
  public static final WorkflowView getWorkflowView(final WorkflowMode aMode)
  {
    if(aMode == null)
    {
      return null;
    }
    // Several modes share one view: INCOMING_STARTED gives INBOX, which maps back to INCOMING_ALL,
    // not INCOMING_STARTED. The branches are disjoint, so the order of these tests does not
    // matter.
    if(aMode.isIncomingMode())
    {
      return WorkflowView.INBOX;
    }
    if(aMode.isWorkflowLauncher())
    {
      return WorkflowView.LAUNCHER;
    }
    if(aMode.isMonitoredPublication())
    {
        return WorkflowView.MONITORING_PUBLICATIONS;
    }
    if(aMode.isMonitoredWorkflowMode())
    {
      return WorkflowView.MONITORING_WORKFLOWS;
    }
    if(aMode.isMonitoredWorkItemMode())
    {
      return WorkflowView.MONITORING_WORKITEMS;
    }
    if(aMode.isWorkflowHistory())
    {
      return WorkflowView.COMPLETED_WORKFLOWS;
    }
    // Reached only by a mode built with a code none of the constants use.
    return null;
  }
}
