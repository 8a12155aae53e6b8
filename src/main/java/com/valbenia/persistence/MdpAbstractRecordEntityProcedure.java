/*
 * Base for procedures that act on one MdpEntityOnOccurrence. execute first applies the privilege
 * setting and the history logging flag to the context, then runs the subclass's action. Subclasses
 * supply only action and reach the entity through getEntity.
 */
package com.valbenia.persistence;

import com.daldador.adaptation.ProcedureContextImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

@EBXInternalAPI
public abstract class MdpAbstractRecordEntityProcedure implements Procedure
{

  private final MdpEntityOnOccurrence entity;
  private final boolean allPrivileges;
  
  /**
   * Defaults to true. The value is copied into the context each time execute runs.
   */
  private boolean historyActivatedToKernelLog = true;
  
  public MdpAbstractRecordEntityProcedure(MdpEntityOnOccurrence entity)
  {
    this(entity, true);
  }
  
  public MdpAbstractRecordEntityProcedure(MdpEntityOnOccurrence entity, boolean allPrivileges)
  {
    super();
    this.entity = entity;
    this.allPrivileges = allPrivileges;
  }
  
  public final boolean isAllPrivileges() 
  {
    return allPrivileges;
  }

  /**
   * execute is final, so every subclass gets the context configured before action runs. The cast
   * fails with ClassCastException if the context is not a ProcedureContextImpl.
   */
  @Override
  public final void execute(ProcedureContext context) throws Exception
  {
    context.setAllPrivileges(allPrivileges);
    ((ProcedureContextImpl)context).setHistoryActivatedToKernelLog(this.historyActivatedToKernelLog);
    action(context);
  }

  protected abstract void action(ProcedureContext context) throws Exception;

  protected final MdpEntityOnOccurrence getEntity()
  {
    return entity;
  }
  
  
  /**
   * Affects only later calls to execute.
   */
  public final void setHistoryActivatedToKernelLog(boolean historyActivatedToKernelLog)
  {
    this.historyActivatedToKernelLog = historyActivatedToKernelLog;
  }

}
