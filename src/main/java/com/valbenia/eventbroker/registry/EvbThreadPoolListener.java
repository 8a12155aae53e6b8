package com.valbenia.eventbroker.registry;

import com.daldador.adaptation.CfRepositoryListeners;
import com.valbenia.instance.RepositoryListener;

/**
 * Repository listener that shuts down the Event Broker thread pool when the repository is shut down.
 */
public final class EvbThreadPoolListener implements RepositoryListener {
    private static final EvbThreadPoolListener SINGLETON = new EvbThreadPoolListener();

    /**
     * Registers this listener with the {@link CfRepositoryListeners}.
     * 
     */
    public static void register() {
        CfRepositoryListeners.SINGLETON.addListener(SINGLETON);
        EventRegistry.getRegistry().logKernelInfo("The thread pool listener has been registered.");
    }

    @Override
    public void handleRepositoryShutdown() {
        // Running and queued tasks are allowed to finish; no new task is accepted.
        EvbThreadPoolProxy.SINGLETON.shutdown();
        EventRegistry.getRegistry().logKernelInfo("The thread pool listener has been shutdown.");
    }

}
