/*
 * Base for a procedure whose work is split into a read phase and a write phase and whose
 * completion another thread can wait for. Each instance moves one way through NEW, REGISTERED,
 * RUNNING and COMPLETED. Every transition checks the current state under the instance lock and
 * throws IllegalStateException on a mismatch; for example, calling started twice fails because the
 * state is already RUNNING. completed records the error, which may be null, and wakes threads
 * blocked in awaitExecution, which then rethrow that error wrapped.
 */
package com.valbenia.cce.cache.transactions.grouping;

import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.boot.VM;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

public abstract class GroupableProcedure {

    private static enum State {
        NEW,
        REGISTERED,
        RUNNING,
        COMPLETED
    }

    private State state = State.NEW;

    private Throwable executionError;

    protected abstract void doReads(ProcedureContext aContext) throws OperationException;

    protected abstract void doWrites(ProcedureContext aContext) throws OperationException;

    final void register() {

        setState(State.NEW,
                 State.REGISTERED);
    }

    final void started() {

        setState(State.REGISTERED,
                 State.RUNNING);
    }

    final synchronized void completed(final Throwable anExecutionError) {

        setState(State.RUNNING,
                 State.COMPLETED);
        // Set after the state change but under the same lock, so a waiter returning from wait()
        // sees both.
        executionError = anExecutionError;
        notifyAll();
    }

    private final synchronized void setState(final State anExpectedCurrentState,
                                             final State aNewState) {

        if (state != anExpectedCurrentState) { throw new IllegalStateException("Procedure must be in state " + anExpectedCurrentState
                                                                               + " but is in state " + state); }
        state = aNewState;
    }

    public final synchronized void awaitExecution()
            throws OperationException {

        boolean interrupted = false;
        // Loops because wait() can return without notifyAll; an interrupt does not end the wait,
        // it is only remembered.
        while (state != State.COMPLETED) {
            try {
                wait();
            } catch (final InterruptedException ex) {
                interrupted = true;
                VM.log.kernelWarn("This thread has been interrupted, restores the interrupted status. InterruptedException message: [" + ex.getMessage()
                                  + "]");
            }
        }
        if (interrupted) {
            // Restore the interrupted flag cleared by wait()
            Thread.currentThread().interrupt();
        }
        if (null != executionError) { throw new UowErrorWithUserMessage("Execution failed",
                                                                        executionError); }
    }
}
