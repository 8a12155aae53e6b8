/*
 * Records the steps of a process in history, one row for each process, pnode and iteration. A
 * normal command reads the process's last step and keeps that row when its pnode matches.
 * Otherwise afterLoad runs a second command with includePNode set, which finds the last row for
 * this pnode and sets iteration to that row's iteration plus one. Only step events insert, and
 * only restarted operations update, and then only the restarted flag.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestSortCriteria;
import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;

final class WhcStep extends WhcAbstractCommandWithProcess
{
  static final Path TABLE_PATH =
    WfiHPaths._Step.getPathInSchema();

  static final WfiPreparedRequest FOR_LAST_STEP_OF_PROCESS;

  static final WfiPreparedRequest FOR_LAST_STEP_OF_PROCESS_WITH_PNODE;
  static
  {
    // Both requests share this one-row ordering on the step id; they differ only in whether the
    // pnode is also a match column.
    final RequestSortCriteria sortCriteria = new RequestSortCriteria();
    sortCriteria.add(WfiHPaths._Step._Id, false);
    FOR_LAST_STEP_OF_PROCESS =
      new WfiPreparedRequest(TABLE_PATH,
                             1, // limit
                             sortCriteria,
                             WfiHPaths._Step._Process);
    FOR_LAST_STEP_OF_PROCESS_WITH_PNODE =
      new WfiPreparedRequest(TABLE_PATH,
                             1, // limit
                             sortCriteria,
                             WfiHPaths._Step._Process,
                             WfiHPaths._Step._PNode);
  }


  private final boolean includePNode;
  /**
   * Stays at 1 for a pnode not yet seen in the process; afterLoad raises it when an earlier row
   * for the same pnode exists.
   */
  private int iteration = 1;

  WhcStep(WhcProcess aProcess)
  {
    this(aProcess, false);
  }

  private WhcStep(WhcProcess aProcess,
                  boolean aIncludePNode)
  {
    super(aProcess,
          TABLE_PATH,
          aIncludePNode ? FOR_LAST_STEP_OF_PROCESS_WITH_PNODE
                        : FOR_LAST_STEP_OF_PROCESS);
    this.includePNode = aIncludePNode;
  }



  @Override
  boolean skipRead()
  {
    if (super.skipRead())
    {
      return true;
    }
    // The pnode lookup built in afterLoad always runs unless the base rule skips it.
    if (includePNode)
    {
      return false;
    }
    // A starting step skips the lookup of the last step, and so does any event that is not a step
    // event.
    if (getOperationType() == WfiOperationType.STEP_STARTED)
    {
      return true;
    }
    return !this.getEventType().isStepEvent();
  }

  @Override
  Adaptation afterLoad(Adaptation aRetrieved)
  {
    if (includePNode)
    {
      return aRetrieved;
    }
    // It may be the first one... Or a loop-back!!
    if (null != aRetrieved
          && aRetrieved.get_int(WfiHPaths._Step._PNode) == this.getPNode().intValue())
    {
      return aRetrieved;
    }
    // Example: the process's last step is at pnode 4, this step is at pnode 7, and the last pnode
    // 7 row has iteration 2, so iteration becomes 3. With no pnode 7 row it stays 1. In both cases
    // null is returned in place of the last step's row.
    if (!super.skipRead()
          && !includePNode)
    {
      // Find the last step for the same pnode to compute the iteration
      final WhcStep lastWithPnode = new WhcStep(this.getProcessCommand(), true);
      lastWithPnode.doRead();
      final Adaptation previousIteration = lastWithPnode.getPersistentRecord();
      if (null != previousIteration)
      {
        iteration = previousIteration.get_int(WfiHPaths._Step._Iteration) + 1;
      }
    }
    return null;
  }

  @Override
  Object[] getQueryParameters()
  {
    // The parameters must stay in the same order as the match columns: the process first, then the
    // pnode.
    final String processTableRef = getProcessCommand().getTableRefOrNull();
    if (includePNode)
    {
      return new Object[]
        {
          processTableRef,
          getPNode()
        };
    }
    return new Object[]
      {
        processTableRef
      };
  }

  @Override
  boolean feedValueContextForInsert(ValueContextForUpdate aValueContext)
  {
    if (!this.getEventType().isStepEvent())
    {
      return false;
    }
    aValueContext.setValue(this.getProcessCommand().getTableRefOrNull(),
                           WfiHPaths._Step._Process);
    aValueContext.setValue(this.getPNode(),
                           WfiHPaths._Step._PNode);
    aValueContext.setValue(iteration,
                           WfiHPaths._Step._Iteration);
    Boolean isRestarted = getOperationType().isRestarted();
    aValueContext.setValue(isRestarted,
                           WfiHPaths._Step._Restarted);
    return true;
  }

  @Override
  boolean mayUpdate()
  {
    // Only restarted operations may update an existing step, and feedValueContextForUpdate then
    // writes only the restarted flag.
    return getOperationType().isRestarted();
  }

  @Override
  boolean feedValueContextForUpdate(ValueContextForUpdate vc)
  {
    Boolean isRestarted = getOperationType().isRestarted();
    vc.setValue(isRestarted,
                WfiHPaths._Step._Restarted);
    return true;
  }

}
