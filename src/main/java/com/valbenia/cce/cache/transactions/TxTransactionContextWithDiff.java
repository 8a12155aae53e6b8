/*
 * Wraps a base transaction context and records writes in a TxDiff instead of applying them. Cache
 * lookups, snapshots, index searcher registration and the transaction time go straight to the
 * delegate, while registered, removed, counted and queried changes go to the diff. The diff is
 * replayed through visitors: onto a commit handler in prepareCommit, onto a target context in
 * mergeTo, or onto the index rollback. Rebasing snapshots the last committed context, replays the
 * diff on it and hands the same diff to a new wrapper.
 */
package com.valbenia.cce.cache.transactions;

import com.daldador.adaptation.TxChangeHandler;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.blocs.BlkBlocAccessesWrite;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.blocs.BlkWriter;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataspace.DspCache;
import com.valbenia.cce.cache.schema.SchCache;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.lucene.index.LxiRollback;
import com.valbenia.cce.lucene.index.LxiTransaction;

import java.util.Collection;

class TxTransactionContextWithDiff implements TxTransactionContextWriteable {

    TxTransactionContextWithDiff(final TxTransactionContext aContext) {

        this(aContext, new TxDiff());
    }

    TxTransactionContextWithDiff(final TxTransactionContext aContext,
                                 final TxDiff aDiff) {

        delegate = aContext;
        diff = aDiff;
    }

    @Override
    public final BlkCache getBlocs() {

        return getDelegate().getBlocs();
    }

    @Override
    public final DspCache getDataspaces() {

        return getDelegate().getDataspaces();
    }

    @Override
    public final TblCache getTables() {

        return getDelegate().getTables();
    }

    @Override
    public final DstCache getDatasets() {

        return getDelegate().getDatasets();
    }

    @Override
    public final SchCache getSchemas() {

        return getDelegate().getSchemas();
    }

    @Override
    public final TxTransactionContext snapshot() {

        return getDelegate().snapshot();
    }

    @Override
    public TxTransactionContext forRequestResult(final Collection<TblTable> aInvolvedTablesOrNull) {

        return getDelegate().forRequestResult(aInvolvedTablesOrNull);
    }

    @Override
    public final <T> void registerChange(final TxChange<T> aChange,
                                         final T aAffected) {

        getDiff().registerChange(aChange,
                                 aAffected);
    }

    @Override
    public final <T> boolean hasChange(final TxChange<T> aChanges,
                                       final T aAffected) {

        return getDiff().contains(aChanges,
                                  aAffected);
    }

    @Override
    public <T> int countAffected(final Iterable<? extends TxChange<T>> chg) {

        return getDiff().countAffected(chg);
    }

    @Override
    public <T> void collect(final Iterable<? extends TxChange<T>> chg,
                            final Collection<T> aCollector) {

        getDiff().collect(chg,
                          aCollector);
    }

    @Override
    public final TxChangeHandler newCommitProcess(final TxChangeHandler aDbHandler,
                                                  final LxiTransaction aTx) {

        return new TxCommitProcess(aDbHandler);
    }

    @Override
    public final void prepareCommit(final TxChangeHandler commitProcess) throws Exception {

        // Order matters: pending blocs are flushed first, then every recorded change is fed to the
        // commit process, and only then is it asked to prepare; an exception in an earlier step
        // stops the later ones.
        flushPendingBlocs();
        getDiff().accept(commitProcess);
        commitProcess.prepare();
    }

    @Override
    public BlkWriter getBlocWriter(final TblTable adaptationTable) {

        return blocWriters.getBlocAccess(adaptationTable);
    }

    @Override
    public final void flushPendingBlocs() {

        blocWriters.flushAllBlocs();
    }

    @Override
    public final void mergeTo(final TxTransactionContext aTarget) {

        // The public merge unwraps tables; rebase passes false when replaying onto a fresh
        // snapshot.
        mergeTo(aTarget,
                true);
    }

    private final void mergeTo(final TxTransactionContext aTarget,
                               final boolean aUnwrapTables) {

        // The diff drives a TxCommitToCache visitor built on the target, and the flag is passed to
        // it unchanged.
        getDiff().accept(new TxCommitToCache(aTarget,
                                             aUnwrapTables));
    }

    @Override
    public void rollbackIndexexes() {

        getDiff().accept(LxiRollback.INSTANCE);
    }

    @Override
    public final boolean hasChanges() {

        return getDiff().hasRealChanges();
    }

    @Override
    public <T> void removeChange(final TxChange<T> chg,
                                 final T aAffected) {

        getDiff().remove(chg,
                         aAffected);
    }

    @Override
    public final TxTransactionContextWriteable wrapForWrite(final TxTransactionContext aLastCommitted) {

        // Flushes before rebasing because the wrapper built by rebase gets its own new bloc writer
        // set, so blocs still pending here would stay in writers that the new wrapper never uses.
        flushPendingBlocs();
        final TxTransactionContextWithDiff newDelegate = rebase(aLastCommitted);
        return new TxTransactionContextNested(newDelegate);
    }

    @Override
    public final void registerIndexSearcher(final long aValidFrom,
                                            final IndexSearcher searcher) {

        getDelegate().registerIndexSearcher(aValidFrom,
                                            searcher);
    }

    /**
     * Replays this diff onto a snapshot of aLastCommitted with table unwrapping off, then wraps
     * that snapshot with the same TxDiff instance. Changes registered afterwards through either
     * wrapper land in one shared diff, and only the snapshot is merged into, never aLastCommitted
     * itself.
     */
    TxTransactionContextWithDiff rebase(final TxTransactionContext aLastCommitted) {

        final TxTransactionContext basis = aLastCommitted.snapshot();
        mergeTo(basis,
                false);
        return new TxTransactionContextWithDiff(basis,
                                                getDiff());
    }

    @Override
    public TxTransactionContextWriteable unwrap() {

        return null;
    }

    final TxTransactionContext getDelegate() {

        return delegate;
    }

    final TxDiff getDiff() {

        return diff;
    }

    @Override
    public final long getTransactionTime() {

        return delegate.getTransactionTime();
    }

    private final TxTransactionContext delegate;

    /**
     * May be shared with wrappers created by rebase.
     */
    private final TxDiff diff;

    /**
     * Created new for each wrapper and never passed on through rebase.
     */
    private final BlkBlocAccessesWrite blocWriters = new BlkBlocAccessesWrite();

}
