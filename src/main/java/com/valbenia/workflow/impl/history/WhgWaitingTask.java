/*
 * Registers one wait command for the waiting process instance, tied to the shared event; the
 * factories are also passed to that command's constructor.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.workflow.impl.execution.WfiWaitingProcessInstance;

final class WhgWaitingTask implements WhgGroupableEvent {

    private final WfiWaitingProcessInstance waitingTask;
    private final WhcEvent event;

    WhgWaitingTask(WhcEvent anEvent, WfiWaitingProcessInstance aWaitingTask) {
        event = anEvent;
        waitingTask = aWaitingTask;
    }

    @Override
    public void addAdditionnalEventCommands(WhcCommandFactories aFactories) {
        aFactories.registerCommand(new WhcTaskEventWait(event, waitingTask, aFactories));
    }
}
