/*
 * Assembles a WhgGroupable for one history event of the context's token. Each build method starts
 * new factories over the token's dataset and registers process, step and event commands. A
 * kind-specific WhgGroupableEvent then adds its own commands. Reads run outside the procedure
 * before the result is wrapped. The factories and event fields are overwritten on each build, and
 * each returned WhgGroupable keeps the factories it was built with.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.execution.WfiWaitingProcessInstance;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

import java.util.List;

class WhgGroupableBuilder {

    private final WfiHistoryContext context;
    private WhcCommandFactories factories;
    private WhcEvent event;

    WhgGroupableBuilder(WfiHistoryContext context) {
        this.context = context;
    }

    /**
     * The event takes both the process and step commands, so they are created first; the step is
     * registered before the event.
     */
    private void initCommon() {
        final WfiToken token = this.context.getToken();
        final DstDataset dst = WfiAdaptation.getDataset(token);
        factories = new WhcCommandFactories(dst);
        final WhcProcess processCommand = factories.getOrCreateProcessCommand(context);
        final WhcStep step = new WhcStep(processCommand);
        factories.registerCommand(step);
        event = new WhcEvent(processCommand, step, factories);
        factories.registerCommand(event);
    }

    WhgGroupable buildWorkItem(WfiWorkItem aWorkItem) {
        initCommon();
        // initCommon must run first, since the specific event captures the event field it sets.
        WhgGroupableEvent specificEvent = new WhgWorkItem(event, aWorkItem);
        specificEvent.addAdditionnalEventCommands(factories);
        return build();
    }

    WhgGroupable buildWaitTask(WfiWaitingProcessInstance aWaitingProcess) {
        initCommon();
        WhgGroupableEvent specificEvent = new WhgWaitingTask(event, aWaitingProcess);
        specificEvent.addAdditionnalEventCommands(factories);
        return build();
    }

    WhgGroupable buildConditionTask(Boolean aResult) {
        initCommon();
        WhgGroupableEvent specificEvent = new WhgCondition(event, aResult);
        specificEvent.addAdditionnalEventCommands(factories);
        return build();
    }

    WhgGroupable buildPlainEvent() {
        initCommon();
        return build();
    }

    WhgGroupable buildSubWorkflow(List<ProcessInstanceKey> aSubWorkflows) {
        initCommon();
        WhgGroupableEvent specificEvent = new WhgSubWorkFlow(event, aSubWorkflows);
        specificEvent.addAdditionnalEventCommands(factories);
        return build();
    }

    /**
     * Calls doReadsOutsideProcedure before wrapping; the returned procedure's own doReads later
     * calls doRead on each command again.
     */
    private WhgGroupable build() {
        factories.doReadsOutsideProcedure();
        return new WhgGroupable(factories);
    }
}
