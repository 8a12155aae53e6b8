/*
 * Builds file-system stores over one base directory and holds the import state they share: the
 * archive source, whose presence makes a store clean its directory at shutdown, and the target
 * dataspace whose Lucene repository backs new ones. Each createStorage call returns a new store,
 * and the repository argument is not used.
 */
package com.valbenia.cce.cache.store.filesystem;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.ArchiveExtractor;
import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfRepository;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.store.CfpNotRdbStoreFactory;
import com.valbenia.cce.cache.store.CfpStore;
import com.valbenia.cce.lucene.index.LxiRepository;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;

import java.io.File;

public final class CfpFileSystemStoreFactory
        extends CfpNotRdbStoreFactory
{
    private final File baseDirectory;

    private ArchiveExtractor archiveSource;
    private DspDataspace targetHomeForImport;

    protected boolean isTest = false;

    public CfpFileSystemStoreFactory(File baseDirectory)
    {
        this.baseDirectory = baseDirectory;
    }

    @Override
    public CfpStore createStorage(CfRepository aRepository)
    {
        return new CfpFileSystemStore(this.baseDirectory, this);
    }

    @Override
    public LxiRepository newLuceneRepository(CfCache aCache,
                                             CfpStore aStore)
    {
        // Requires setTargetHomeForImport to have been called first; otherwise this dereference
        // throws NullPointerException.
        LxiRepository mainRepo = this.targetHomeForImport.getRepository().getCache().getLuceneRepository();
        return LxiRepository.newRepository(aCache, mainRepo);
    }

    @Override
    public BranchKey getKeyForReferenceBranch()
    {
        // The same reference branch key is returned on every call.
        return Repository.REFERENCE;
    }

    public ArchiveExtractor getArchiveSource()
    {
        return this.archiveSource;
    }

    public void setArchiveSource(ArchiveExtractor archiveSource)
    {
        this.archiveSource = archiveSource;
    }

    public DspDataspace getTargetHomeForImport()
    {
        return targetHomeForImport;
    }

    /**
     * Any home that is not a DspDataspace fails here with ClassCastException; null is stored as
     * is.
     */
    public void setTargetHomeForImport(AdaptationHome targetHomeForImport)
    {
        this.targetHomeForImport = (DspDataspace) targetHomeForImport;
    }
}
