package com.valbenia.workflow.impl.execution;

import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.workflow.WfiQueueExecutionContext;
import com.valbenia.workflow.WorkflowError;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base for queue observers. A counter is used rather than a flag, so overlapping updates from
 * several threads are each counted.
 */
abstract class WfiObserver<T>
{
  private final AtomicInteger concurrentUpdate = new AtomicInteger();

  public final void handleQueueEntry(T arg, WfiQueueExecutionContext executionContext)
  {
    // The increment happens before the try, so the finally always balances it, even when
    // update_core throws.
    this.startUpdate();
    try
    {
      this.update_core(arg, executionContext);
    }
    catch(Throwable t)
    {
      // Any Throwable, errors included, is logged here and never reaches the caller.
      WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TechnicalError_Engine(), "Cannot update", t);
      error.log();
    }
    finally
    {
      this.endUpdate();
    }
  }

  /**
   * Fill in this method with the code that must be executed to update this observer.
   */
  protected abstract void update_core(T arg, WfiQueueExecutionContext executionContext);

  /**
   * Returns <code>true</code> while an update of this observer is in progress.
   */
  public boolean isUpdating()
  {
    // True while any counted update is open. With two overlapping calls the counter is 2, and it
    // stays true until both end.
    return (concurrentUpdate.get() != 0);
  }

  /**
   * This method increments the concurrent counter. The update algorithm is supposed to call
   * startUpdate() at the beginning of the process.
   */
  public final void startUpdate()
  {
    concurrentUpdate.incrementAndGet();
  }

  /**
   * This method decrements the concurrent counter. The update algorithm is supposed to call
   * endUpdate() at the end of the process.
   */
  public final void endUpdate()
  {
    // An unmatched call drives the counter negative, which isUpdating also reports as true.
    concurrentUpdate.decrementAndGet();
  }
}
