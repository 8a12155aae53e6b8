/*
 * Acts as a two-flag latch, so one thread can block until another signals that the index may be
 * committed, and later that references may be switched. The setters, the wait and reset all
 * synchronize on this object. Each setter wakes every waiter, and reset clears both flags for the
 * next cycle.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.base.misc.ExceptionUtils;

import java.util.function.BooleanSupplier;

/**
 * Synchronizes the index commit steps between threads.
 */
final class LxiCommitSynchronizer
{
  
  private boolean readyToCommitIndex;  
  private boolean readyToSwitchReferences;
  
  LxiCommitSynchronizer ()
  {
    reset ();    
  }
  
  synchronized void setReadyToCommit ()
  {
    this.readyToCommitIndex = true;
    notifyAll ();
  }
  
  void awaitReadyToCommit()
  {
    waitCatchingInterrupted ( () -> this.readyToCommitIndex);
  }
  
  synchronized void setReadyToSwitchReferences ()
  {
    this.readyToSwitchReferences = true;
    notifyAll ();
  }
  
  void awaitReadyToSwitchReferences ()
  {
    waitCatchingInterrupted ( () -> this.readyToSwitchReferences);
  }
  
  /**
   * The loop re-checks the flag under the monitor, because wait may return spuriously or after the
   * other flag was set. On interrupt, the thread's interrupt flag is restored before the exception
   * is handed to ExceptionUtils.rethrowException.
   */
  private synchronized void waitCatchingInterrupted (final BooleanSupplier aReady)
  {
    try
    {
      while (false == aReady.getAsBoolean ())
      {
        wait ();       
      }      
    }
    catch ( final InterruptedException ex)
    {
      Thread.currentThread ().interrupt ();
      ExceptionUtils.rethrowException ( ex);      
    }
  }
  
  /**
   * After reset, a new waiter blocks until the matching setter is called again.
   */
  synchronized void reset ()
  {
    this.readyToCommitIndex = false;
    this.readyToSwitchReferences = false;
  }

  
  
}
