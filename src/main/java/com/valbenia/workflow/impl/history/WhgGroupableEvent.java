/*
 * Hook through which each event kind registers its own history commands.
 */
package com.valbenia.workflow.impl.history;

interface WhgGroupableEvent {
    void addAdditionnalEventCommands(WhcCommandFactories aFactories);
}
