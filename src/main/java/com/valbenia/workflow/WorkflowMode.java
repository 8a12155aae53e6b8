package com.valbenia.workflow;

import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.UIWorkflowMessages;
import com.valbenia.schema.Path;
import com.valbenia.workflow.impl.execution.WfiPaths;

/**
 * Workflow mode in the Data Steward user interface.
 * 
 */
@EBXInternalAPI
public final class WorkflowMode
{
  /**
   * Codes are the identity of a mode: equals, hashCode and parse look only at them, so each code
   * must stay unique and non-null.
   */
  protected static final String CODE_WORKFLOW_HISTORY = "workflowHistory";
  protected static final String CODE_MONITORED_ALL_WORKITEM = "monitoredAllWorkitem";
  protected static final String CODE_MONITORED_ALL_WORKFLOW = "monitoredAllWorkflow";
  protected static final String CODE_MONITORED_ALL_PUBLICATION = "monitoredAllPublication";
  protected static final String CODE_WORKFLOW_LAUNCHER = "workflowLauncher";
  protected static final String CODE_INCOMING_ALL = "incomingAll";

  // ~ [ACTIONS] top level modes

  @EBXInternalAPI
  public static final WorkflowMode INCOMING_ALL = new WorkflowMode(
    CODE_INCOMING_ALL,
    UIWorkflowMessages.get_Dataworkflow_Mode_Incoming_All_Label(),
    UIWorkflowMessages.get_Dataworkflow_Mode_Incoming_All_Description());

  // ~ [ACTIONS] spare modes

  public static final WorkflowMode INCOMING_OFFERED = new WorkflowMode(
    "incomingOffered",
    UIWorkflowMessages.get_Dataworkflow_Mode_Incoming_Offered(),
    null);

  public static final WorkflowMode INCOMING_ALLOCATED = new WorkflowMode(
    "incomingAllocated",
    UIWorkflowMessages.get_Dataworkflow_Mode_Incoming_Allocated(),
    null);

  public static final WorkflowMode INCOMING_STARTED = new WorkflowMode(
    "incomingStarted",
    UIWorkflowMessages.get_Dataworkflow_Mode_Incoming_Started(),
    null);

  // ~ [ACTIONS] monitored modes

  @EBXInternalAPI
  public static final WorkflowMode WORKFLOW_LAUNCHER = new WorkflowMode(
      CODE_WORKFLOW_LAUNCHER,
      UIWorkflowMessages.get_Dataworkflow_Mode_Workflow_Launcher_Label(),
      UIWorkflowMessages.get_Dataworkflow_Mode_Workflow_Launcher_Description());

  @EBXInternalAPI
  public static final WorkflowMode MONITORED_PUBLICATION = new WorkflowMode(
      CODE_MONITORED_ALL_PUBLICATION,
      UIWorkflowMessages.get_Dataworkflow_Mode_Monitoring_Publication_Label(),
      UIWorkflowMessages.get_Dataworkflow_Mode_Monitoring_Publication_Description());

  @EBXInternalAPI
  public static final WorkflowMode MONITORED_WORKFLOW = new WorkflowMode(
    CODE_MONITORED_ALL_WORKFLOW,
    UIWorkflowMessages.get_Dataworkflow_Mode_Monitoring_Workflow_All_Label(),
    UIWorkflowMessages.get_Dataworkflow_Mode_Monitoring_Workflow_All_Description());

  public static final WorkflowMode MONITORED_WORKFLOW_ERROR = new WorkflowMode(
    "monitoredWorkflowError",
    UIWorkflowMessages.get_Dataworkflow_Mode_Monitoring_Workflow_Error(),
    null);

  /**Parent mode of all monitored modes related to workitems
   * that are offered, allocated, started, etc. */
  @EBXInternalAPI
  public static final WorkflowMode MONITORED_ALL_WORKITEM = new WorkflowMode(
    CODE_MONITORED_ALL_WORKITEM,
    UIWorkflowMessages.get_Dataworkflow_Mode_Monitoring_Workitem_All_Label(),
    UIWorkflowMessages.get_Dataworkflow_Mode_Monitoring_Workitem_All_Description());

  /**
   * The code starts with the parent code, but nothing here relies on that; the parent link comes
   * only from getParentMode.
   */
  public static final WorkflowMode MONITORED_WORKITEM_OFFERED = new WorkflowMode(
    "monitoredAllWorkitemOffered",
    UIWorkflowMessages.get_Dataworkflow_Mode_Monitoring_Workitem_Offered(),
    null);

  public static final WorkflowMode  MONITORED_WORKITEM_ALLOCATED = new WorkflowMode(
    "monitoredAllWorkitemAllocated",
    UIWorkflowMessages.get_Dataworkflow_Mode_Monitoring_Workitem_Allocated(),
    null);

  public static final WorkflowMode MONITORED_WORKITEM_STARTED = new WorkflowMode(
    "monitoredAllWorkitemStarted",
    UIWorkflowMessages.get_Dataworkflow_Mode_Monitoring_Workitem_Started(),
    null);

  public static final WorkflowMode MONITORED_WORKITEM_COMPLETED = new WorkflowMode(
    "monitoredAllWorkitemCompleted",
    UIWorkflowMessages.get_Dataworkflow_Mode_Monitoring_Workitem_Completed(),
    null);

  public static final WorkflowMode MONITORED_WORKITEM_ERROR = new WorkflowMode(
    "monitoredAllWorkitemError",
    UIWorkflowMessages.get_Dataworkflow_Mode_Monitoring_Workitem_Error(),
    null);

  // ~ [ACTIONS] history

  @EBXInternalAPI
  public static final WorkflowMode WORKFLOW_HISTORY = new WorkflowMode(
      CODE_WORKFLOW_HISTORY,
      UIWorkflowMessages.get_Dataworkflow_Mode_Completed_Workflow_Label(),
      UIWorkflowMessages.get_Dataworkflow_Mode_Completed_Workflow_Description());

  // ~ [ACTIONS] modes definitions

  protected final String code;
  protected final UserMessage label;
  /**
   * Description is null for the spare and child modes, so getDescription can return null.
   */
  protected final UserMessage description;

  // ~ [ACTIONS] modes services

  /**Creates a mode. Prefer the public instances of the WorkflowMode class.
   */
  public WorkflowMode(String code, UserMessage label, UserMessage description)
  {
    // No null check here: a null code makes equals and hashCode throw NullPointerException. As the
    // constructor is public, a mode built elsewhere with an existing code is equal to that
    // constant.
    this.code = code;
    this.label = label;
    this.description = description;
  }

  /**Get the mode label in UI.
   * @return
   * the mode label to be displayed. */
  public UserMessage getLabel()
  {
    return this.label;
  }

  /**Get the mode description in UI.
   * @return
   * the mode description to be displayed. */
  public UserMessage getDescription()
  {
    return this.description;
  }

  /**Transform a mode to its string representation.
   * @return
   * the mode string representation.
   */
  @EBXInternalAPI
  public String format()
  {
    return this.code;
  }

  /**Indicate whether the workflow mode corresponds to the incoming work items.
   * @return
   * true if the workflow mode corresponds to the incoming work items, <code>false</code> otherwise. */
  public boolean isIncomingAll()
  {
    // Comparison is by code, so a separately built mode with code "incomingAll" matches too.
    return INCOMING_ALL.equals(this);
  }

  /**Indicate whether the workflow mode corresponds to the offered work items of the current user.
   * @return
   * true if the workflow mode corresponds to the offered work items of the current user, <code>false</code> otherwise. */
  public boolean isIncomingOffered()
  {
    return INCOMING_OFFERED.equals(this);
  }

  /**Indicate whether the workflow mode corresponds to the allocated work items of the current user.
   * @return
   * true if the workflow mode corresponds to the allocated work items of the current user, <code>false</code> otherwise. */
  public boolean isIncomingAllocated()
  {
    return INCOMING_ALLOCATED.equals(this);
  }

  /**Indicate whether the workflow mode corresponds to the started work items of the current user.
   * @return
   * true if the workflow mode corresponds to the started work items of the current user, <code>false</code> otherwise. */
  public boolean isIncomingStarted()
  {
    return INCOMING_STARTED.equals(this);
  }

  /**Indicate whether the workflow mode is in the monitored branch.
   * @return
   * true if the mode is in the monitored branch (including descendants), <code>false</code> otherwise. */
  public boolean isMonitoredMode()
  {
        // Publication counts as monitored but getParentMode keeps it as its own parent; the
        // launcher is not monitored at all.
        return isMonitoredPublication() || isMonitoredWorkflowMode() || isMonitoredWorkItemMode();
  }

  /**
   * True only for a mode with the MONITORED_PUBLICATION code.
   */
  public boolean isMonitoredPublication()
  {
    return MONITORED_PUBLICATION.equals(this);
  }

  /**Indicate whether the workflow mode corresponds to all monitored workflows.
   * @return
   * true if the workflow mode corresponds to all monitored workflows, <code>false</code> otherwise. */
  public boolean isMonitoredWorkflow()
  {
    return MONITORED_WORKFLOW.equals(this);
  }

  /**Indicate whether the workflow mode corresponds to the workflows in error state.
   * @return
   * true if the workflow mode corresponds to the workflows in error state, <code>false</code> otherwise. */
  public boolean isMonitoredWorkflowError()
  {
    return MONITORED_WORKFLOW_ERROR.equals(this);
  }

  /**Indicate whether the workflow mode is the parent of all monitored modes related to workitems
   * that are offered, allocated, started, etc.
   * @return
   * true if the workflow mode is the parent, <code>false</code> otherwise. */
  public boolean isMonitoredWorkItem()
  {
    return MONITORED_ALL_WORKITEM.equals(this);
  }

  /**Indicate whether the workflow mode corresponds to the offered work items in monitored mode.
   * @return
   * true if the workflow mode corresponds to the offered work items in monitored mode, <code>false</code> otherwise. */
  public boolean isMonitoredWorkItemOffered()
  {
    return MONITORED_WORKITEM_OFFERED.equals(this);
  }

  /**Indicate whether the workflow mode corresponds to the allocated work items in monitored mode.
   * @return
   * true if the workflow mode corresponds to the allocated work items in monitored mode, <code>false</code> otherwise. */
  public boolean isMonitoredWorkItemAllocated()
  {
    return MONITORED_WORKITEM_ALLOCATED.equals(this);
  }

  /**Indicate whether the workflow mode corresponds to the started work items in monitored mode.
   * @return
   * true if the workflow mode corresponds to the started work items in monitored mode, <code>false</code> otherwise. */
  public boolean isMonitoredWorkItemStarted()
  {
    return MONITORED_WORKITEM_STARTED.equals(this);
  }

  /**Indicate whether the workflow mode corresponds to the completed work items in monitored mode.
   * @return
   * true if the workflow mode corresponds to the completed work items in monitored mode, <code>false</code> otherwise. */
  public boolean isMonitoredWorkItemCompleted()
  {
    return MONITORED_WORKITEM_COMPLETED.equals(this);
  }

  /**Indicate whether the workflow mode corresponds to the work items in error in monitored mode.
   * @return
   * true if the workflow mode corresponds to the work items in error in monitored mode, <code>false</code> otherwise. */
  public boolean isMonitoredWorkItemError()
  {
    return MONITORED_WORKITEM_ERROR.equals(this);
  }

  /**Indicate whether the workflow mode is the history branch.
   * @return
   * true if the mode is the history branch, <code>false</code> otherwise. */
  public boolean isWorkflowHistory()
  {
    return WORKFLOW_HISTORY.equals(this);
  }

  /**
   * True only for a mode with the WORKFLOW_LAUNCHER code; the launcher belongs to no incoming or
   * monitored branch.
   */
  public boolean isWorkflowLauncher()
  {
    return WORKFLOW_LAUNCHER.equals(this);
  }

  /**Indicate whether the workflow mode is in the incoming branch.
   * @return
   * true if the mode is in the incoming branch, <code>false</code> otherwise. */
  public boolean isIncomingMode()
  {
    return isIncomingAll() || isIncomingAllocated() || isIncomingOffered() || isIncomingStarted();
  }

  /**Indicate whether the workflow mode is in the monitored workflow branch.
   * @return
   * true if the mode is in the monitored workflow branch, <code>false</code> otherwise. */
  public boolean isMonitoredWorkflowMode()
  {
    return isMonitoredWorkflow() || isMonitoredWorkflowError();
  }

  /**Indicate whether the workflow mode is in the monitored workitem branch.
   * @return
   * true if the mode is in the monitored workitem branch, <code>false</code> otherwise. */
  public boolean isMonitoredWorkItemMode()
  {
    return isMonitoredWorkItem()
        || isMonitoredWorkItemAllocated()
        || isMonitoredWorkItemStarted()
        || isMonitoredWorkItemCompleted()
        || isMonitoredWorkItemError()
        || isMonitoredWorkItemOffered();
  }

  /**
   * The work item, workflow and publication groups are disjoint, so the else-if order in getXpath
   * never hides a match.
   */
  public boolean isWorkItemMode()
  {
      return isIncomingMode() || isMonitoredWorkItemMode();
  }

  public boolean isWorkflowMode()
  {
      return isMonitoredWorkflowMode() || isWorkflowHistory();
  }

  public boolean isPublicationMode() {
      return isMonitoredPublication() || isWorkflowLauncher();
  }

  /** @return the top parent mode of a mode: e.g. MONITORED_WORKFLOW_ERROR, MONITORED_WORKITEM_COMPLETED ...
   * have for parent MONITORED_WORKFLOW or MONITORED_ALL_WORKITEM. */
  public WorkflowMode getParentMode()
  {
    // Branch order is free because the three groups do not overlap. E.g. INCOMING_STARTED gives
    // INCOMING_ALL and MONITORED_WORKITEM_ERROR gives MONITORED_ALL_WORKITEM.
    if (isIncomingMode()) {
      return INCOMING_ALL;
    }
    if (isMonitoredWorkflowMode()) {
      return MONITORED_WORKFLOW;
    }
    if (isMonitoredWorkItemMode()) {
      return MONITORED_ALL_WORKITEM;
    }
    // Publication, launcher, history and any mode with an unknown code are their own parent.
    return this;
  }

  /** If the mode is a top parent mode, the returned value is false.
   * else, the returned value is true. */
  public boolean isDescendantMode()
  {
    // False for the three branch parents and the modes that are their own parent; true for e.g.
    // MONITORED_WORKFLOW_ERROR.
    return ! getParentMode().equals(this);
  }

  /**Transform a string representation of a mode to the corresponding mode.
   * @param code
   * the string representation.
   * @return
   * the corresponding mode, or <code>null</code> if the string representation is not recognized.
   */
  public static WorkflowMode parse(String code)
  {
    // Exact, case-sensitive match; a null or unknown code yields null. A mode added to this class
    // must be added here too, or format followed by parse loses it.
    if (INCOMING_ALL.code.equals(code))
    {
      return INCOMING_ALL;
    }
    if (INCOMING_OFFERED.code.equals(code))
    {
      return INCOMING_OFFERED;
    }
    if (INCOMING_ALLOCATED.code.equals(code))
    {
      return INCOMING_ALLOCATED;
    }
    if (INCOMING_STARTED.code.equals(code))
    {
      return INCOMING_STARTED;
    }
    if (MONITORED_PUBLICATION.code.equals(code)) {
      return MONITORED_PUBLICATION;
    }
    if (MONITORED_WORKFLOW.code.equals(code))
    {
      return MONITORED_WORKFLOW;
    }
    if (MONITORED_WORKFLOW_ERROR.code.equals(code))
    {
      return MONITORED_WORKFLOW_ERROR;
    }
    if (MONITORED_ALL_WORKITEM.code.equals(code))
    {
      return MONITORED_ALL_WORKITEM;
    }
    if (MONITORED_WORKITEM_OFFERED.code.equals(code))
    {
      return MONITORED_WORKITEM_OFFERED;
    }
    if (MONITORED_WORKITEM_ALLOCATED.code.equals(code))
    {
      return MONITORED_WORKITEM_ALLOCATED;
    }
    if (MONITORED_WORKITEM_STARTED.code.equals(code))
    {
      return MONITORED_WORKITEM_STARTED;
    }
    if (MONITORED_WORKITEM_COMPLETED.code.equals(code))
    {
      return MONITORED_WORKITEM_COMPLETED;
    }
    if (MONITORED_WORKITEM_ERROR.code.equals(code))
    {
      return MONITORED_WORKITEM_ERROR;
    }
    if (WORKFLOW_HISTORY.code.equals(code))
    {
      return WORKFLOW_HISTORY;
    }
    if (WORKFLOW_LAUNCHER.code.equals(code))
    {
      return WORKFLOW_LAUNCHER;
    }
    return null;
  }

  /**Get the default workflow mode. The default workflow mode is {@link #INCOMING_ALL}.
   * @return
   * the default workflow mode. */
  public static WorkflowMode getDefault()
  {
    // The inbox parent mode, the same one WorkflowViewHelper gives for INBOX.
    return INCOMING_ALL;
  }

  /** Returns debug information as a String. */
  @Override
  public String toString()
  {
    return new OToString(this).appendItem(this.format()).finishWithHashCode();
  }


  /**
   * @return the xpath of the record matching the mode (Execution_WorkItem, ProcessPublished or Execution_Process),
   * or <code>null</code> if none.
   */
  public String getXpath() {
    // Both incoming and monitored work item modes map to the work item record; history maps to the
    // process record. A mode with an unknown code gets null.
    String xpath = null;
    if (isWorkItemMode()) {
        xpath = WfiPaths._Execution_WorkItem.getPathInSchema().format();
    } else if (isPublicationMode()) {
        xpath = WfiPaths._ProcessPublished.getPathInSchema().format();
    } else if (isWorkflowMode()) {
        xpath = WfiPaths._Execution_Process.getPathInSchema().format();
    }
    return xpath;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
    {
      return false;
    }
    // The class is final, so only WorkflowMode itself passes; label and description take no part
    // in equality.
    if (!WorkflowMode.class.isInstance(obj))
    {
      return false;
    }
    WorkflowMode anotherMode = (WorkflowMode) obj;

    return this.code.equals(anotherMode.code);
  }

  @Override
  public int hashCode()
  {
      // Based on the code alone to stay consistent with equals.
      return this.code.hashCode();
  }

  /**
   *
   * @return the WorkItem sort criteria, based on execution creation date,
   * in descending order.
   */
  public static RequestSortCriteria getRequestCriteriaForWorkItems() {
    // A new criteria object on each call, so a caller may add further criteria to it.
    final RequestSortCriteria sortCriteria = new RequestSortCriteria();
    // Only the last step is kept and added to ROOT, so the path is relative to a work item record
    // rather than to the whole schema.
    sortCriteria.add(Path.ROOT.add(WfiPaths._Execution_WorkItem._DwfCreationDate.getLastStep()),
        false // descending order
    );
    return sortCriteria;
  }
}
