/*
 * Registers a JVM shutdown hook that logs the shutdown and then runs these steps in order: detach
 * the repository from the publisher, notify the repository facade, notify the modules, shut down
 * the default repository if present, close performance logging, and stop the log manager.
 */
package com.daldador.boot;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.EvbRepositoryPublisher;
import com.daldador.base.misc.perf.PerformanceLogHelper;
import com.valbenia.dataservices.connector.RepositoryFacade;

public final class EbxShutdownThread
                                     implements
                                     Runnable
{
    public static final EbxShutdownThread SINGLETON = new EbxShutdownThread();

    /**
     * Each call wraps the same singleton in a new Thread, so calling this twice runs the whole
     * sequence twice at exit. Runtime.addShutdownHook throws IllegalStateException once shutdown
     * has begun.
     */
    public static void registerForShutdown()
    {
        final Thread shutdownThread = new Thread(EbxShutdownThread.SINGLETON,
                "ebx-shutdown");

        Runtime.getRuntime().addShutdownHook(shutdownThread);
    }

    private EbxShutdownThread()
    {
        super();
    }

    @Override
    public void run()
    {
        VM.log.kernelInfo("Shutting down " + _ProductInfo.getProductName(For.LOG) + "...");

        {   // Unset repository in publisher
            final EvbRepositoryPublisher publisher = EvbRepositoryPublisher.getInstance();
            publisher.unsetRepository();
        }

        {   // Notify the repository facade of the shutdown
            final RepositoryFacade repoFacade = RepositoryFacade.getInstance();
            repoFacade.notifyRepositoryShutdown();
        }

        {   // Notify modules of the shutdown
            VM.moduleHome.notifyRepositoryShutdown();
        }

        {
            // When there is no default repository, only this step is skipped.
            final CfRepository defaultRepository = VM.getDefaultRepositoryOrNull();
            if (defaultRepository != null)
            {
                defaultRepository.shutdown();
            }
        }
        
        {
            PerformanceLogHelper.close();
        }

        // The log manager is stopped after every other step, so the log line above and any logging
        // done by those steps come first.
        VM.log.manager._notifyStop();
    }
}
