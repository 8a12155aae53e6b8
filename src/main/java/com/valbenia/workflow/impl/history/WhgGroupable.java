/*
 * Runs the commands of one factory set as a groupable procedure. doReads calls doRead on each
 * command and doWrites calls dowrite on each with the procedure context, both in the list's order.
 * The list is fetched from the factories once, at construction.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.cce.cache.transactions.grouping.GroupableProcedure;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.List;

public class WhgGroupable extends GroupableProcedure {

    private final List<WhcAbstractCommand> commands;
    private final WhcCommandFactories factories;

    WhgGroupable(WhcCommandFactories aFactories) {
        factories = aFactories;
        commands = aFactories.getAllCommands();
    }

    @Override
    protected final void doReads(ProcedureContext aContext) throws OperationException {
        for (WhcAbstractCommand command : commands) {
            command.doRead();
        }
    }

    @Override
    protected final void doWrites(ProcedureContext aContext) throws OperationException {
        for (WhcAbstractCommand command : commands) {
            command.dowrite(aContext);
        }
    }

    /**
     * Delegates the filter check to the factories captured at construction.
     */
    final boolean tryInsertToFilter(WfiHistoryGroupableFilter aFilter) {
        return factories.tryInsertToFilter(aFilter);
    }
}
