/*
 * Adds an id, the instance key, documentation, creation and end dates and an error flag to the
 * step list and termination type held by the base history. Instances are built by the history
 * manager and reached through the static get. Every field is final and no setter exists.
 */
package com.valbenia.workflow.history;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.impl.history.WfiHistoryManager;

import java.util.Date;
import java.util.List;

@EBXInternalAPI
public class WfhDetailedProcessInstanceHistory extends WfhProcessInstanceHistory
{
  private final int historyId;
  private final ProcessInstanceKey processInstanceKey;
  private final LabelDescription documentation;
  private final Date creationDate;
  private final Date endDate;
  private final boolean isError;

  public WfhDetailedProcessInstanceHistory(int aHistoryId, ProcessInstanceKey aProcessInstanceKey,
    LabelDescription aDocumentation, Date aCreationDate, Date anEndDate, boolean isError,
    List<WfhProcessInstanceStep> steps, TerminationType terminationType)
  {
    // The base constructor wraps the step list and finds the current step before these fields are
    // assigned.
    super(steps, terminationType);
    this.historyId = aHistoryId;
    this.processInstanceKey = aProcessInstanceKey;
    this.documentation = aDocumentation;
    this.creationDate = aCreationDate;
    this.endDate = anEndDate;
    this.isError = isError;
  }

  /**
   * Both flags are passed unchanged to the history manager's detailed lookup.
   */
  public static WfhDetailedProcessInstanceHistory get(Repository aRepository,
    ProcessInstanceKey aProcessInstanceKey, boolean includeNextSteps, boolean includeHistoryOnly)
    throws OperationException
  {
    return WfiHistoryManager.getDetailedHistory(aRepository, aProcessInstanceKey,
      includeNextSteps, includeHistoryOnly);
  }

  public final int getHistoryId()
  {
    return historyId;
  }

  public final ProcessInstanceKey getProcessInstanceKey()
  {
    return processInstanceKey;
  }

  public final LabelDescription getDocumentation()
  {
    return documentation;
  }

  public Date getCreationDate()
  {
    return creationDate;
  }

  public Date getEndDate()
  {
    return endDate;
  }

  public final boolean isError()
  {
    return isError;
  }

  /**
   * A null end date means the instance has not ended; any non-null end date counts as terminated,
   * whatever the error flag says.
   */
  public final boolean isTerminated()
  {
    return endDate != null;
  }
}
