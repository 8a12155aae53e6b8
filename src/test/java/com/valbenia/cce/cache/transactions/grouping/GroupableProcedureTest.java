/*
 * Checks that interrupting a thread waiting in awaitExecution neither ends nor breaks the wait:
 * the thread keeps waiting and returns normally once the procedure is marked started and
 * completed. The loops poll the thread's state with one-millisecond sleeps so that the interrupt
 * lands mid-wait and completion comes after it.
 */
package com.valbenia.cce.cache.transactions.grouping;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.valbenia.service.ProcedureContext;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class GroupableProcedureTest
{
  @Test
  void interruptedWaiterGetsTheExecutorsCompletion() throws Exception
  {
    final GroupableProcedure procedure = new GroupableProcedure() {
      @Override
      protected void doReads(ProcedureContext aContext) {}

      @Override
      protected void doWrites(ProcedureContext aContext) {}
    };
    // Registration comes before the waiter starts, so awaitExecution has a registered procedure to
    // wait for.
    procedure.register();
    final AtomicReference<Throwable> error = new AtomicReference<>();
    final Thread waiter = new Thread(() -> {
      try {
        procedure.awaitExecution();
      } catch (Throwable t) {
        error.set(t);
      }
    });
    waiter.start();
    // Spins until the waiter is blocked, so the interrupt below hits an actual wait rather than a
    // thread still starting.
    while (waiter.getState() != Thread.State.WAITING) {
      Thread.sleep(1);
    }
    waiter.interrupt();
    // The flag is cleared when wait throws; then the waiter waits again or has ended.
    while (waiter.isInterrupted() || waiter.getState() != Thread.State.WAITING && waiter.isAlive()) {
      Thread.sleep(1);
    }
    // As the executor does: the procedure runs and completes.
    procedure.started();
    // A null argument to completed is the normal, error-free outcome this test expects the waiter
    // to see.
    procedure.completed(null);
    // The join is bounded at ten seconds, so a waiter that never wakes fails the isAlive assertion
    // instead of hanging the build.
    waiter.join(10000);
    assertFalse(waiter.isAlive());
    // A null here means awaitExecution returned without throwing, even though it was interrupted.
    assertNull(error.get());
  }
}
