/*
 * Volatile-store factory fixed to the REFERENCE branch key, with no wrapped repository; its Lucene
 * repositories are built from the given cache and store together.
 */
package com.valbenia.cce.cache.store.virtual;

import com.daldador.adaptation.CfCache;
import com.valbenia.cce.cache.store.CfpStore;
import com.valbenia.cce.lucene.index.LxiRepository;
import com.valbenia.instance.Repository;

/** Factory for a {@linkplain CfpVirtualStore} factory for the Installation Wizard. */
final class CfpVirtualStoreFactoryForInstallationWizard extends CfpVirtualStoreFactory
    {
    /** See {@link CfpVirtualStoreFactories}. */
    protected CfpVirtualStoreFactoryForInstallationWizard()
        {
        super(Repository.REFERENCE);
        }

    @Override
    public LxiRepository newLuceneRepository(CfCache aCache, CfpStore aStore)
        {
        // Unlike the governance variant, the store passed in is used directly, with a literal true
        // flag.
        return LxiRepository.newRepository(aCache, aStore, true);
        }
    }
