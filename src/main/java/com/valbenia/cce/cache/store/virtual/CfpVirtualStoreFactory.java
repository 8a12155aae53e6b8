/*
 * Holds the reference-branch key shared by the volatile-store factories and builds each store from
 * the factory itself rather than from a repository. Subclasses pass a non-null key to the
 * constructor and supply their own Lucene repository creation.
 */
package com.valbenia.cce.cache.store.virtual;

import com.daldador.adaptation.CfRepository;
import com.valbenia.cce.cache.store.CfpNotRdbStoreFactory;
import com.valbenia.cce.cache.store.CfpStore;
import com.valbenia.instance.BranchKey;

/** Base factory for RAM based (volatile) data cache. */
abstract class CfpVirtualStoreFactory extends CfpNotRdbStoreFactory
    {
    /**
     * Set once by the constructor, which rejects null, so getKeyForReferenceBranch never returns
     * null.
     */
    private final BranchKey keyForReferenceBranch;

    protected CfpVirtualStoreFactory(BranchKey aKeyForReferenceBranch)
        {
        super();
        if (aKeyForReferenceBranch == null)
            {
            throw new IllegalArgumentException();
            }
        this.keyForReferenceBranch = aKeyForReferenceBranch;
        }

    @Override
    public final CfpStore createStorage(CfRepository aRepository)
        {
        // The repository argument is not used: the new store is given this factory, not
        // aRepository.
        return new CfpVirtualStore(this);
        }

    @Override
    public BranchKey getKeyForReferenceBranch()
        {
        return this.keyForReferenceBranch;
        }
    }
