/*
 * Extends the detailed history of one process instance with a comments flag and a link to the
 * parent instance's history, so a chain of histories can be walked upward as a hierarchy. The
 * static get hands the whole lookup to the history manager. The constructor only stores these two
 * values and passes the rest to the detailed history superclass.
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
public final class WfhDetailedProcessInstanceHierarchyHistory extends WfhDetailedProcessInstanceHistory
{
  private final boolean hasComments;
  /**
   * Stored exactly as the caller passed it, with no null check, so getParent may return null.
   */
  private final WfhDetailedProcessInstanceHierarchyHistory parent;

  public WfhDetailedProcessInstanceHierarchyHistory(int aHistoryId, ProcessInstanceKey aProcessInstanceKey,
    LabelDescription aDocumentation, Date aCreationDate, Date anEndDate, boolean isError,
    List<WfhProcessInstanceStep> steps, boolean hasComments,
    WfhDetailedProcessInstanceHierarchyHistory aParent, TerminationType terminationType)
  {
    super(aHistoryId, aProcessInstanceKey, aDocumentation, aCreationDate, anEndDate, isError, steps,
      terminationType);
    this.hasComments = hasComments;
    this.parent = aParent;
  }

  /**
   * Both flags are passed unchanged to the history manager, which builds the whole hierarchy
   * object.
   */
  public static WfhDetailedProcessInstanceHierarchyHistory get(Repository aRepository,
    ProcessInstanceKey aProcessInstanceKey, boolean includeNextSteps, boolean includeHistoryOnly)
    throws OperationException
  {
    return WfiHistoryManager.getDetailedHierachyHistory(aRepository, aProcessInstanceKey,
      includeNextSteps, includeHistoryOnly);
  }

  public final boolean hasComments()
  {
    return this.hasComments;
  }

  public final WfhDetailedProcessInstanceHierarchyHistory getParent()
  {
    return this.parent;
  }
}
