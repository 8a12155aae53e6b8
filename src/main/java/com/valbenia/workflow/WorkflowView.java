package com.valbenia.workflow;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.valbenia.build.EBXPublicAPI;

/**
 * Workflow views in the Data Steward user interface.
 * 
 */
@EBXPublicAPI
public final class WorkflowView
{
  
  /**
   * Workflow view of the incoming work items (inbox).
   */
  @TypeScriptConstant(typeScriptAlias="WORKFLOW_VIEW_INBOX")
  public static final WorkflowView INBOX = new WorkflowView("inbox");

  /**
   * Workflow view of the workflow launcher.
   */
  @TypeScriptConstant(typeScriptAlias="WORKFLOW_VIEW_LAUNCHER")
  public static final WorkflowView LAUNCHER = new WorkflowView("launcher");

  /**
   * Workflow view of the monitored publications.
   */
  @TypeScriptConstant(typeScriptAlias="WORKFLOW_VIEW_MONITORING_PUBLICATIONS")
  public static final WorkflowView MONITORING_PUBLICATIONS = new WorkflowView("monitoringPublications");

  /**
   * Workflow view of the monitored workflow instances.
   */
  @TypeScriptConstant(typeScriptAlias="WORKFLOW_VIEW_MONITORING_WORKFLOWS")
  public static final WorkflowView MONITORING_WORKFLOWS = new WorkflowView("monitoringWorkflows");
  
  /**
   * Workflow view of the monitored work items.
   */
  @TypeScriptConstant(typeScriptAlias="WORKFLOW_VIEW_MONITORING_WORKITEMS")
  public static final WorkflowView MONITORING_WORKITEMS = new WorkflowView("monitoringWorkItems");

  /**
   * Workflow view of the completed workflow instances.
   */
  @TypeScriptConstant(typeScriptAlias="WORKFLOW_VIEW_COMPLETED_WORKFLOWS")
  public static final WorkflowView COMPLETED_WORKFLOWS = new WorkflowView("completedWorkflows");

  /**
   * The constructor is private, so the six constants are the only instances; equals is not
   * overridden, so comparing references gives the same result as comparing codes.
   */
  private final String code;

  /**
   * Use public instances of this class.
   * 
   * @param aWorkflowViewCode the code of the workflow view
   */
  private WorkflowView(final String aWorkflowViewCode)
  {
    this.code = aWorkflowViewCode;
  }


  /**
   * Returns a {@link WorkflowView} according to a provided name.
   * 
   * @param aFormattedWorkflowView the name of the workflow view
   * @return the workflow view or <code>null</code> if the name does not reference a known workflow view
   */
  public static final WorkflowView parse(final String aFormattedWorkflowView)
  {
    // Case-sensitive match; a null or unknown name yields null. A view added to this class must be
    // added here too, or format followed by parse loses it.
    if(INBOX.format().equals(aFormattedWorkflowView))
    {
      return INBOX;
    }
    if(LAUNCHER.format().equals(aFormattedWorkflowView))
    {
      return LAUNCHER;
    }
    if(MONITORING_PUBLICATIONS.format().equals(aFormattedWorkflowView))
    {
        return MONITORING_PUBLICATIONS;
    }
    if(MONITORING_WORKFLOWS.format().equals(aFormattedWorkflowView))
  {
      return MONITORING_WORKFLOWS;
    }
    if(MONITORING_WORKITEMS.format().equals(aFormattedWorkflowView))
    {
      return MONITORING_WORKITEMS;
    }
    if(COMPLETED_WORKFLOWS.format().equals(aFormattedWorkflowView))
    {
      return COMPLETED_WORKFLOWS;
    }
    return null;
  }

  /**
   * @return the string value of the workflow view.
   */
  public final String format()
  {
      return this.code;
  }

  /**
   * 
   * @return <code>true</code> if and only if the workflow view is {@link #INBOX}
   */
  public final boolean isInbox()
  {
    // Compares codes, not references; with only the constants in existence both tests agree.
    return this.code.equals(INBOX.format());
  }

  /**
   * 
   * @return <code>true</code> if and only if the workflow view is {@link #LAUNCHER}
   */
  public final boolean isLauncher()
  {
    return this.code.equals(LAUNCHER.format());
  }

  /**
   * 
   * @return <code>true</code> if and only if the workflow view is {@link #MONITORING_PUBLICATIONS}
   */
  public final boolean isMonitoringPublications()
  {
    return this.code.equals(MONITORING_PUBLICATIONS.format());
  }

  /**
   * 
   * @return <code>true</code> if and only if the workflow view is {@link #MONITORING_WORKFLOWS}
   */
  public final boolean isMonitoringWorkflows()
  {
    return this.code.equals(MONITORING_WORKFLOWS.format());
  }

  /**
   * 
   * @return <code>true</code> if and only if the workflow view is {@link #MONITORING_WORKITEMS}
   */
  public final boolean isMonitoringWorkItems()
  {
    return this.code.equals(MONITORING_WORKITEMS.format());
  }

  /**
   * 
   * @return <code>true</code> if and only if the workflow view is {@link #COMPLETED_WORKFLOWS}
   */
  public final boolean isCompletedWorkflows()
  {
    return this.code.equals(COMPLETED_WORKFLOWS.format());
  }

  /** 
   * @see java.lang.Object#toString() 
   */
  @Override
  public String toString()
  {
    // Only the code is shown; no hash code is appended here.
    return new OToString(this)
        .appendItem(this.code)
        .finish();
  }
}
