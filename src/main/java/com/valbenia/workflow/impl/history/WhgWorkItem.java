/*
 * Registers one WhcTaskEventWorkItem for the work item. That command's constructor resolves its
 * interaction and profile commands through the same factories it is registered with.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.workflow.impl.execution.WfiWorkItem;

final class WhgWorkItem implements WhgGroupableEvent {

    private final WfiWorkItem workItem;
    private final WhcEvent event;

    WhgWorkItem(WhcEvent anEvent, WfiWorkItem aWorkItem) {
        event = anEvent;
        workItem = aWorkItem;
    }

    @Override
    public void addAdditionnalEventCommands(WhcCommandFactories aFactories) {
        aFactories.registerCommand(new WhcTaskEventWorkItem(event, workItem, aFactories));
    }
}
