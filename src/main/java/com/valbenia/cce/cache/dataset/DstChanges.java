/*
 * Transaction change kinds for datasets, each pairing a change type with the commit-handler call
 * that replays it. CREATE and DELETE pass the dataset straight to the handler. SHARE carries a
 * DstShare that holds the source dataset and the target dataspace, and at commit it hands the
 * handler the source dataspace and persistent reference. DstCache tests CREATED and DELETED
 * through isChanged to tell whether a dataset was created or deleted in the current transaction.
 */
package com.valbenia.cce.cache.dataset;

import com.daldador.adaptation.TxChangeHandler;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.transactions.TxChange;

import java.util.Collections;

/**
 * Dataset transactions changes.
 */
interface DstChanges
{
    /**
     * Payload of a share change: the source dataset supplies both the source dataspace and the
     * reference, so only the target dataspace is stored beside it.
     */
    static final class DstShare
    {
        private final DspDataspace targetDataspace;
        private final DstDataset sourceDataset;

        DstShare(
                DstDataset aSrcDst,
                DspDataspace aTrgDsp)
        {
            this.sourceDataset = aSrcDst;
            this.targetDataspace = aTrgDsp;
        }

        /**
         * Reached only through SHARE.apply; the source dataspace and reference are read from the
         * stored dataset when the commit runs.
         */
        private void apply(TxChangeHandler aCommitProcess)
        {
            DspDataspace srcDsp = this.sourceDataset.getDataspace();
            DstReference srcReference = this.sourceDataset.getHeader().getReference();
            aCommitProcess.handleShareDataset(srcDsp, this.targetDataspace, srcReference);
        }
    }

    static final TxChange<DstDataset> CREATE = new TxChange<DstDataset>()
    {
        @Override
        public TxChange.TxChangeType getType()
        {
            return TxChange.TxChangeType.DATASET_CREATE;
        }

        @Override
        public void apply(
                TxChangeHandler aCommitProcess,
                DstDataset aDataset)
        {
            aCommitProcess.handleDatasetCreate(aDataset);
        }
    };

    static final TxChange<DstDataset> DELETE = new TxChange<DstDataset>()
    {
        @Override
        public TxChange.TxChangeType getType()
        {
            return TxChange.TxChangeType.DATASET_DELETE;
        }

        @Override
        public void apply(
                TxChangeHandler aCommitProcess,
                DstDataset aDataset)
        {
            aCommitProcess.handleDatasetDelete(aDataset);
        }
    };

    static final TxChange<DstShare> SHARE = new TxChange<DstShare>()
    {
        @Override
        public TxChange.TxChangeType getType()
        {
            return TxChange.TxChangeType.DATASET_SHARE;
        }

        @Override
        public void apply(
                TxChangeHandler aCommitProcess,
                DstShare aDataset)
        {
            // Delegates to DstShare so the handler receives the unpacked source dataspace, target
            // and reference instead of the payload object.
            aDataset.apply(aCommitProcess);
        }
    };

    /**
     * Each holds exactly one change kind, wrapped as an Iterable for the isChanged checks in
     * DstCache.
     */
    public Iterable<TxChange<DstDataset>> CREATED = Collections.singleton(CREATE);
    public Iterable<TxChange<DstDataset>> DELETED = Collections.singleton(DELETE);
}
