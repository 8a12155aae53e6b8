/*
 * Keeps one default repository per class loader for the data service connectors, in a single
 * static instance whose atomic reference is shared across threads. getRepository returns the kept
 * value, or else asks VM for the default repository and keeps a non-null result with
 * compare-and-set, so every caller ends up with the first value stored. notifyRepositoryShutdown
 * clears the reference, and the next getRepository call looks the repository up again.
 */
package com.valbenia.dataservices.connector;

import com.daldador.adaptation.CfRepository;
import com.daldador.boot.VM;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Gives the data service connectors their access to the default repository.
 * <p>
 * The repository is looked up once, the first time a connector needs it, and kept until the
 * repository shuts down: {@link #notifyRepositoryShutdown()} then drops it, so that no connector
 * keeps a repository that is no longer running and the next lookup finds the current one.
 */
public final class RepositoryFacade
{
    /**
     * The unique instance, created with the class.
     */
    private static final RepositoryFacade SINGLETON = new RepositoryFacade();

    /**
     * @return the unique instance of the facade.
     */
    public static RepositoryFacade getInstance()
    {
        return SINGLETON;
    }

    /**
     * Null until the first lookup that finds a default repository, and again after a shutdown.
     */
    private final AtomicReference<CfRepository> repository = new AtomicReference<>();

    /**
     * Private, so the static instance is the only one.
     */
    private RepositoryFacade()
    {
    }

    /**
     * Returns the default repository, or null when none is initialized yet.
     * <p>
     * A null result is not kept, so a later call finds the repository once it exists.
     *
     * @return the default repository or <code>null</code>.
     */
    public CfRepository getRepository()
    {
        final CfRepository current = this.repository.get();
        if (current != null)
        {
            return current;
        }
        final CfRepository defaultRepository = VM.getDefaultRepositoryOrNull();
        if (defaultRepository == null)
        {
            return null;
        }
        // Concurrent first callers may both look it up; the first one stored is the one returned.
        this.repository.compareAndSet(null, defaultRepository);
        final CfRepository stored = this.repository.get();
        // The stored value is null here only if a shutdown cleared it between the compare-and-set
        // and this read; the repository just looked up is then returned but not kept.
        return stored != null ? stored : defaultRepository;
    }

    /**
     * Called when the repository shuts down (servlet destroy, shutdown threads): the repository
     * kept by the facade is released.
     */
    public void notifyRepositoryShutdown()
    {
        this.repository.set(null);
    }
}
