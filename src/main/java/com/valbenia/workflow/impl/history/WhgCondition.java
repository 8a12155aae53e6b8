/*
 * Records the Boolean outcome of a condition step by registering one condition command, tied to
 * the shared event, with the factories.
 */
package com.valbenia.workflow.impl.history;

final class WhgCondition implements WhgGroupableEvent {

    private final Boolean result;
    private final WhcEvent event;

    WhgCondition(WhcEvent anEvent, Boolean aResult) {
        event = anEvent;
        result = aResult;
    }

    @Override
    public void addAdditionnalEventCommands(WhcCommandFactories aFactories) {
        aFactories.registerCommand(new WhcTaskEventCondition(event, result));
    }
}
