/*
 * Builds the commands that link the shared event to each listed sub-workflow process instance with
 * WhcTaskEventSubworkflow, then registers them with the factories one by one.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.workflow.ProcessInstanceKey;

import java.util.Collection;
import java.util.List;

final class WhgSubWorkFlow implements WhgGroupableEvent {
    private final List<ProcessInstanceKey> subWorkflows;
    private final WhcEvent event;

    WhgSubWorkFlow(WhcEvent anEvent, List<ProcessInstanceKey> aSubWorkflows) {
        subWorkflows = aSubWorkflows;
        event = anEvent;
    }

    @Override
    public void addAdditionnalEventCommands(WhcCommandFactories aFactories) {
        final Collection<WhcAbstractCommand> subWorkflowsCommands =
                WhcTaskEventSubworkflow.getSubworkflowsCommands(event, subWorkflows);
        subWorkflowsCommands.forEach(aFactories::registerCommand);
    }
}
