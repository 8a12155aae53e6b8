/*
 * Volatile-store factory that wraps a persistent repository. The constructor checks the
 * reference-branch key first (in the parent), then rejects a null or virtual repository. Lucene
 * repositories for the volatile cache are then built from the given cache and the Lucene
 * repository of the wrapped repository's cache.
 */
package com.valbenia.cce.cache.store.virtual;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfRepository;
import com.valbenia.cce.cache.store.CfpStore;
import com.valbenia.cce.lucene.index.LxiRepository;
import com.valbenia.instance.BranchKey;

/** Factory for a {@linkplain CfpVirtualStore} factory used for governance. */
final class CfpVirtualStoreFactoryEnablingGovernance extends CfpVirtualStoreFactory
    {
    private final CfRepository wrappedRepository;

    /** See {@link CfpVirtualStoreFactories}. */
    protected CfpVirtualStoreFactoryEnablingGovernance(CfRepository aGovernanceRepository, BranchKey aKeyForReferenceBranch)
        {
        super(aKeyForReferenceBranch);
        if (aGovernanceRepository == null)
            {
            throw new IllegalArgumentException("Undefined repository.");
            }
        // Refusing a virtual repository keeps the wrapped repository non-virtual, so
        // newLuceneRepository always reads the Lucene repository of a non-virtual cache.
        if (aGovernanceRepository.isVirtual())
            {
            throw new IllegalArgumentException("Wrapped repository cannot be virtual itself.");
            }
        this.wrappedRepository = aGovernanceRepository;
        }

    protected final CfRepository getWrappedRepository()
        {
        return this.wrappedRepository;
        }

    @Override
    public LxiRepository newLuceneRepository(CfCache aCache, CfpStore aStore)
        {
        // aStore is not used here; the index source comes from the wrapped repository's cache
        // instead of the volatile store.
        return LxiRepository.newRepository(aCache, this.wrappedRepository.getCache().getLuceneRepository());
        }
    }
