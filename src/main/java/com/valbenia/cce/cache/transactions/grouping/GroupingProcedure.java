/*
 * Runs a batch of groupable procedures as one procedure execution: all reads first with the
 * context read-only, then all writes. Procedures rejected by the executor's filter are set aside
 * in rejects without being started, so they stay REGISTERED and can be run in a later batch.
 * Procedures whose doReads throws are completed with that error and dropped from the batch.
 * Procedures that queued up during the reads are taken in once and read with the same filter
 * instance. notifyTermination then completes each procedure left in the batch with one shared
 * outcome.
 */
package com.valbenia.cce.cache.transactions.grouping;

import com.daldador.adaptation.ProcedureContextImpl;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

final class GroupingProcedure<T extends GroupableProcedure> extends ProcedureImpl {

    GroupingProcedure(final GroupingProcedureExecutor<T> anExecutor,
                      final List<T> aSubProcedures) {

        executor = anExecutor;
        // Copied into a fresh ArrayList so the iterator removals in doReads are supported and
        // never touch the caller's list.
        subProcedures = new ArrayList<>(aSubProcedures);
        rejects = new ArrayList<>();
    }

    @Override
    public void execute(final ProcedureContextImpl aContext) throws OperationException {

        aContext.setCommitThreshold(0);
        aContext.setReadOnly(true);
        filterRejectsAndDoReads(aContext);
        aContext.setReadOnly(false);
        for (final T p : subProcedures) {
            // An exception from any doWrites stops the loop and leaves execute; the procedures
            // still in the batch are completed later through notifyTermination.
            p.doWrites(aContext);
        }
    }

    private void filterRejectsAndDoReads(final ProcedureContext aContext) throws OperationException {

        final Predicate<T> filter = executor.newFilter();
        doReads(subProcedures,
                filter,
                aContext);
        final List<T> additional = new ArrayList<>();
        executor.drainWaiting(additional);
        if (additional.isEmpty()) { return; }
        doReads(additional,
                filter,
                aContext);
        subProcedures.addAll(additional);

    }

    private void doReads(final Iterable<T> aProcedures,
                         final Predicate<T> aFilter,
                         final ProcedureContext aContext)
            throws OperationException {

        final Iterator<T> ite = aProcedures.iterator();
        while (ite.hasNext()) {
            final T p = ite.next();
            if (!aFilter.test(p)) {
                ite.remove();
                rejects.add(p);
            } else {
                p.started();
                try {
                    p.doReads(aContext);
                } catch (final Exception ex) {
                    ite.remove();
                    p.completed(ex);
                }
            }
        }
    }

    void notifyTermination(Throwable executionError) {

        for (final T p : subProcedures) {
            p.completed(executionError);
        }
    }

    List<T> getRejects() {

        return rejects;
    }

    private final GroupingProcedureExecutor<T> executor;

    private final List<T> subProcedures;

    private final List<T> rejects;

}
