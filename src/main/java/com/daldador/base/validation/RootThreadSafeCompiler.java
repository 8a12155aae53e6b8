/*
 * Runs a subclass's basicCompile at most once per instance, on first demand, while other threads
 * asking meanwhile wait for it. State moves from not done to in progress to done under the lock
 * object. The compiling thread is recorded so that result access from inside basicCompile proceeds
 * instead of waiting on itself, and getResult triggers compilation, so counts, display state and
 * logging see a finished or current compilation.
 */
package com.daldador.base.validation;

import com.daldador.base.misc.Lock;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.daldador.test.TodoException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.lucene.TodoLuceneException;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.service.LoggingCategory;

import java.util.Date;

@EBXInternalAPI
public abstract class RootThreadSafeCompiler extends RootCompiler
{
  /**
   * Guards compilationState and is the monitor waiting threads sleep on and the finishing thread
   * notifies.
   */
  private final Object ccy_lock = new Lock("Root compiler");
  private Date lastCompilationBeginDate;
  private Date lastCompilationEndDate;
  /**
   * Set only while basicCompile runs, so a thread can tell it is the one compiling.
   */
  private Thread threadDoingCompilation;
  private char compilationState = COMPILATION_NOT_DONE;

  private static final char COMPILATION_NOT_DONE = 'A';
  private static final char COMPILATION_IN_PROGRESS = 'B';
  private static final char COMPILATION_DONE = 'C';

  protected abstract void basicCompile()
    throws Throwable;

  protected final void basicReset()
  {
    this.lastCompilationBeginDate = null;
    this.lastCompilationEndDate = null;
    getResult().removeAllItems();
  }

  private void doCompile()
  {
    // Deciding and claiming happen under one lock, so only one thread moves the state to in
    // progress; a thread that waited returns without compiling again.
    synchronized (ccy_getLock()) {
      if (waitForCompilationInProgress_synched() || this.compilationState == COMPILATION_DONE) {
        return;
      }
      this.compilationState = COMPILATION_IN_PROGRESS;
      this.threadDoingCompilation = Thread.currentThread();
    }

    logCompilationMessage(">>>>>>>>> Compiling: ");

    // basicReset reads the result through getResult, which does not recurse into compilation
    // because this thread is now recorded as compiling.
    basicReset();
    this.lastCompilationBeginDate = new Date();
    try {
      basicCompile();
    }
    catch (Throwable ex) {
      // Some exceptions are rethrown; the finally block still marks the state done and wakes
      // waiters, but the result is not logged.
      handleExceptionInTop(ex);
    } finally {
      if (hasErrors()) {
        setToErrorState();
      }
      this.lastCompilationEndDate = new Date();
      this.threadDoingCompilation = null;
      synchronized (ccy_getLock()) {
        this.compilationState = COMPILATION_DONE;
        ccy_getLock().notifyAll();
      }
    }
    logResultAfterDoCompile();
  }

  protected LoggingCategory getLoggingCategory() {
    return VM.log.getSetupCategory();
  }

  private void logCompilationMessage(String aMessage) {
    LoggingCategory category = getLoggingCategory();
    VM.log.debug(aMessage + this, category);
  }

  protected final void handleExceptionInTop(Throwable ex)
  {
    TodoLuceneException.rethrowIfCausedByLuceneException(ex);
    TodoException.rethrowIfCausedByTodoExceptionInTest(ex);
    addMessage(CompilationMessages.get_Compilation_Failure(ex));
  }

  protected void setToErrorState()
  {
  }

  /**
   * Caller must hold the lock. Returns false when nothing is in progress; otherwise waits once and
   * returns true, also after an interruption, which is logged.
   */
  protected final boolean waitForCompilationInProgress_synched()
  {
    assert (Thread.holdsLock(ccy_getLock()));
    if (this.compilationState != COMPILATION_IN_PROGRESS) {
      return false;
    }
    try {
      logCompilationMessage(">>>>>>>>> Waiting for compilation to finish: ");
      ccy_getLock().wait();
      logCompilationMessage(">>>>>>>>> Notified of compilation finished: " + this);
    } catch (InterruptedException ex) {
      VM.log.kernelError("In " + this, ex);
    }
    return true;
  }

  public final void ensureCompilationDone()
  {
    if (isCompilationDone())
      return;
    // Without this check the thread would wait in doCompile for its own compilation to finish.
    if (isCompilationInProgressInCurrentThread())
      throw new PreconditionFailure(
        "Compilation is in progress in current thread for " + this);
    doCompile();
  }

  public final void ensureCompilationDoneOrInProgressInCurrentThread()
  {
    if ((!isCompilationDone()) && (!isCompilationInProgressInCurrentThread()))
      doCompile();
  }

  public final Date getLastCompilationBeginDate()
  {
    return this.lastCompilationBeginDate;
  }

  public final Date getLastCompilationEndDate() {
    return this.lastCompilationEndDate;
  }

  /**
   * Compiles first unless already done or running in this thread, so code inside basicCompile can
   * read and add to the result.
   */
  protected final ValidationResultImpl getResult()
  {
    ensureCompilationDoneOrInProgressInCurrentThread();
    return super.getResult();
  }

  public final long getLastCompilationDuration() {
    // Milliseconds between begin and end, so 1000 and 1250 give 250; both dates are null until a
    // compilation has started and ended.
    return this.lastCompilationEndDate.getTime() - this.lastCompilationBeginDate.getTime();
  }

  protected void logResultAfterDoCompile()
  {
    logResultWithInfo(null);
  }

  protected void logResultWithInfo(String additionalInfo) {
    // Gives "Compilation done in 250 ms:" or, with additionalInfo "x", "Compilation done in 250 ms
    // (x):".
    String header = "Compilation done in " + getLastCompilationDuration() + " ms";
    if (StringUtils.isEmpty(additionalInfo))
      header = header + ":";
    else {
      header = header + " (" + additionalInfo + "):";
    }

    VM.log.logValidationResult(header, this, isValidationResultDebugLogLevel());
  }

  protected boolean isValidationResultDebugLogLevel()
  {
    return false;
  }

  public final boolean isCompilationInProgressInCurrentThread()
  {
    return this.threadDoingCompilation == Thread.currentThread();
  }

  public final boolean isCompilationDone()
  {
    return !isCompilationNotDone();
  }

  public final boolean isCompilationNotDone()
  {
    // In-progress counts as not done, so isCompilationDone is true only in the done state.
    return (this.compilationState == COMPILATION_NOT_DONE) || (this.compilationState == COMPILATION_IN_PROGRESS);
  }

  public final String toDisplayState() {
    if (this.compilationState == COMPILATION_NOT_DONE)
      return "Not done";
    if (this.compilationState == COMPILATION_IN_PROGRESS)
      return "In progress";
    if (this.compilationState == COMPILATION_DONE) {
      return "Done " + countErrors() + " errors, " + 
        countWarnings() + " warnings";
    }
    throw new ShouldNotBeCalledException("Unknown State in " + getClass()
      .getName());
  }

  protected final Object ccy_getLock()
  {
    return this.ccy_lock;
  }
}
