package com.valbenia.cce.cache.store;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfRepository;
import com.valbenia.cce.lucene.index.LxiRepository;
import com.valbenia.instance.BranchKey;

/**
 * The interface of a factory for {@link CfpStore} objects.
 */
public interface CfpStoreFactory
{
    /**
     * Creates the storage of the specified repository.
     */
    public CfpStore createStorage(CfRepository aRepository)
        throws CfpConnectionException;

    /**
     * Creates a new Lucene repository for the specified cache and store.
     */
    public LxiRepository newLuceneRepository(CfCache aCache,CfpStore aStore);

    /**
     * Indicates if the repository is operational to its fullest capacity.
     */
    public boolean isFullyOperational();

    /**
     * Indicates if the XML history has been activated or not.
     */
    public boolean isXMLHistoryActivated();

    /**
     * Returns the key of the reference branch.
     */
    public BranchKey getKeyForReferenceBranch();
}
