/*
 * Builds the list of table revisions needed to rebuild an index. It starts with the table's
 * current revision and walks up the dataspace parents. A version dataspace is remembered as the
 * snapshot from which the next branch is explored. Each branch is loaded by storage's
 * loadActiveRevisionsFromDataspace through an LxiChainLoader, which appends non-empty revisions to
 * the shared list and exposes the snapshot, the branch and the last revision. The walk ends at the
 * root, when storage returns null, or after a branch reference.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.adaptation.CfCache;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblRevision;

import java.util.ArrayList;
import java.util.List;

public final class LxiRebuildChain
{
    static List<TblRevision> getRevisionChain( final LxiIndexable aIndexable ) {

        // Indexables prepared for rebuild already carry their chain, so the dataspace walk is
        // skipped.
        if ( aIndexable instanceof LxiIndexableForRebuild) {
            return ((LxiIndexableForRebuild) aIndexable).getRebuildChain();
        } else {
            return computeRevisionChain(aIndexable);
        }

    }

    private static List< TblRevision > computeRevisionChain( final LxiIndexable aIndexable ) {

        // The timings only feed the log message below.
        final long computeStartTime = System.currentTimeMillis();
        final CfTableCache tableCache = aIndexable.unwrap().toTableCache();
        final LxiRebuildChain compute = new LxiRebuildChain(tableCache);
        final int dataspaceCount = compute.collectRevisionsFromDataspaceTree();
        final long computeEndTime = System.currentTimeMillis();

        VM.log.persistenceInfo("Index rebuild chain computed in " + ( computeEndTime - computeStartTime )+" ms. " +
                compute.revisionChain.size() + " revisions found in " + dataspaceCount + " dataspaces");


        return compute.revisionChain;

    }

    private final List<TblRevision> revisionChain = new ArrayList<>();
    private final CfTableCache initialTable;

    private LxiRebuildChain( final CfTableCache aTableCache ) {
        initialTable = aTableCache;
    }

    private int collectRevisionsFromDataspaceTree() {

        int dataspaceCount = 0;
        DspDataspace startSnapshot = null;
        TblRevision tableRev = initialTable.getRevision();
        // The table's current revision is always the first element.
        revisionChain.add(tableRev);


        for ( DspDataspace dsp = initialTable.getAdaptationTable().getDataspace();
              null != dsp;
              dsp = dsp.getParent() ) {
            dataspaceCount++;
            // A version is not loaded itself. Each version overwrites the snapshot, so with branch
            // B1, then versions V1 and V2, then branch B2 going up, B2 is explored from V2.
            if ( dsp.isVersion() ) {
                startSnapshot = dsp;
            } else {
                // The returned revision becomes the last in the chain for the next branch up.
                tableRev = populateRevisionFromBranch(dsp, startSnapshot, tableRev);
                // revision chain for this branch is loaded. Break loop here by returning a null revision when the branch is over.
                if ( null == tableRev) {
                    return dataspaceCount;
                }
            }
        }

        return dataspaceCount;


    }

    /**
     * A non-static inner class, so addToRevisionChain appends to the enclosing chain and the
     * dataset id is read from the initial table.
     */
    public final class LxiChainLoader {

        private final DspDataspace parentBranchToExplore;
        private final DspDataspace startSnapshot;
        private final TblRevision toRebuild;

        private LxiChainLoader( DspDataspace parentBranchToExplore,
                                DspDataspace startSnapshot,
                                TblRevision toRebuild ) {
            this.parentBranchToExplore = parentBranchToExplore;
            this.startSnapshot = startSnapshot;
            this.toRebuild = toRebuild;
        }

        public boolean addToRevisionChain( final TblRevision aRevision ) {
            // Revisions whose table vector is empty are skipped and reported as not added.
            if ( aRevision.getTableVector().isEmpty() ) {
                return false;
            }
            return revisionChain.add(aRevision);
        }

        public DspDataspace getStartSnapshot() { return startSnapshot; }

        public DspDataspace getBranchToExplore() { return parentBranchToExplore; }

        public TblRevision getLastInChain() { return toRebuild; }

        public long getDatasetReferenceId() {
            return initialTable.getAdaptationTable().getDatasetReferenceId();
        }

        public TblCache getTblCache() {
            return getCache().getTblCache();
        }

    }

    private CfCache getCache() { return initialTable.getCache(); }

    private TblRevision populateRevisionFromBranch( final DspDataspace aBranchToExplore,
                                                    final DspDataspace aStartSnapshot,
                                                    TblRevision aToRebuild ) {


        final LxiChainLoader loader = new LxiChainLoader(aBranchToExplore, aStartSnapshot, aToRebuild);

        aToRebuild = getCache().getStorage().loadActiveRevisionsFromDataspace(loader);

        // After a branch reference, null is returned to end the walk even if storage returned a
        // revision.
        if (aBranchToExplore.isBranchReference()) {
            return null;
        }

        return aToRebuild;

    }


}
