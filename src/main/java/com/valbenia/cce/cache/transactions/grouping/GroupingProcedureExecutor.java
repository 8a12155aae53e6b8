package com.valbenia.cce.cache.transactions.grouping;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.org.apache.lucene.util.IOUtils;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Executes registered procedures on a dedicated thread, grouping them into a single procedure
 * execution. The doReads method of each accepted procedure is called first in read-only mode, then
 * doWrites is called for each procedure whose reads succeeded. A procedure whose doReads fails is
 * completed with that error; if the grouped execution fails, each remaining procedure's
 * awaitExecution throws an exception.
 */
public final class GroupingProcedureExecutor<T extends GroupableProcedure> implements AutoCloseable {

    public GroupingProcedureExecutor(final AdaptationHome aDataspace) {

        this(aDataspace,
             () -> (t -> true));
    }

    /**
     * @param aFilterFactory a call to {@link Supplier#get()} must return a filter that aggregates
     *            all state required to adjust accepted procedures. <code>GroupableProcedure</code>
     *            s rejected by this filter are appended to the next execution.
     */
    public GroupingProcedureExecutor(final AdaptationHome aDataspace,
                                     final Supplier<Predicate<T>> aFilterFactory) {

        // The procedures run under a system session on the given dataspace.
        final Session session = SessionImpl.createSessionForSystem(aDataspace.getRepository());
        service = ProgrammaticService.createForSession(session,
                                                       aDataspace);
        thread = new Thread(this::run,
                            "Grouping procedure on dataspace: " + aDataspace.getKey().getName());
        thread.start();
        filterFactory = aFilterFactory;
    }

    /**
     * Queues the procedure for execution on the executor thread. Its completion can be awaited
     * with {@link GroupableProcedure#awaitExecution()}.
     */
    public void registerForExecution(final T aGroupable) {

        if (ended) { throw new IllegalStateException("Executor already terminated."); }
        aGroupable.register();
        waiting.add(aGroupable);
    }

    /**
     * The rejects from one execution are carried into the next, so that execution does not block
     * on the queue.
     */
    private void run() {

        List<T> toExecute = new ArrayList<>();
        while (!ended) {
            try {
                toExecute = processWaitings(toExecute);
            } catch (final InterruptedException ex) {
                // Reached when close interrupts take. The loop ends and everything still queued is
                // completed with the InterruptedException.
                ended = true;
                for (final T p : waiting) {
                    p.started();
                    p.completed(ex);
                }
                waiting.clear();
                Thread.currentThread().interrupt();
            }
        }
        // Procedures carried over or still queued when close ends the loop are completed too.
        final InterruptedException closed = new InterruptedException("Executor already terminated.");
        for (final T p : toExecute) {
            p.started();
            p.completed(closed);
        }
        for (final T p : waiting) {
            p.started();
            p.completed(closed);
        }
        waiting.clear();
    }

    private List<T> processWaitings(List<T> aToExecute) throws InterruptedException {

        // Blocks only when nothing is carried over. Otherwise the rejects run at once, together
        // with whatever else is queued.
        if (aToExecute.isEmpty()) {
            final T p = waiting.take();
            aToExecute.add(p);
        }
        drainWaiting(aToExecute);
        final GroupingProcedure<T> grouping = new GroupingProcedure<>(this,
                                                                      aToExecute);
        Throwable executionError = null;
        try {
            // An error reported in the result and one thrown by execute both reach the procedures.
            // The finally block makes sure each accepted procedure is completed, so its
            // awaitExecution returns.
            final ProcedureResult pr = service.execute(grouping);
            executionError = pr.getException();
        } catch (final Throwable t) {
            executionError = IOUtils.useOrSuppress(executionError,
                                                   t);
        } finally {
            grouping.notifyTermination(executionError);
        }
        return grouping.getRejects();
    }

    /**
     * Also called by GroupingProcedure on the executor thread to pick up procedures that arrive
     * while reads are running.
     */
    void drainWaiting(final List<T> aCollector) {

        waiting.drainTo(aCollector);
    }

    Predicate<T> newFilter() {

        return filterFactory.get();
    }

    @Override
    public void close() {

        // The interrupt wakes the thread blocked in take. The ended flag stops the loop and
        // rejects further registrations.
        thread.interrupt();
        ended = true;
    }

    private final Thread thread;

    private final BlockingQueue<T> waiting = new LinkedBlockingQueue<>();

    private final ProgrammaticService service;

    private final Supplier<Predicate<T>> filterFactory;

    /**
     * volatile because close writes it on the caller's thread, while the executor thread and
     * registerForExecution read it.
     */
    private volatile boolean ended;

}
