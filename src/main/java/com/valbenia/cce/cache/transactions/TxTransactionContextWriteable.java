/*
 * Extends a transaction context with the write side: recording, querying, counting and removing
 * changes per affected object, bloc writing, and the commit steps. A caller gets a commit process
 * from newCommitProcess and passes it to prepareCommit, or instead pushes the changes into another
 * context with mergeTo or rolls back index changes with rollbackIndexexes.
 */
package com.valbenia.cce.cache.transactions;

import com.daldador.adaptation.TxChangeHandler;
import com.valbenia.cce.cache.blocs.BlkWriter;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.lucene.index.LxiTransaction;

import java.util.Collection;

public interface TxTransactionContextWriteable extends TxTransactionContext {

    <T> void registerChange(final TxChange<T> aChange,
                            final T aAffected);

    <T> boolean hasChange(final TxChange<T> aChange,
                          final T aAffected);

    public <T> void removeChange(final TxChange<T> aChange,
                                 final T aAffected);

    public <T> int countAffected(Iterable<? extends TxChange<T>> aChanges);

    public <T> void collect(Iterable<? extends TxChange<T>> aChanges,
                            Collection<T> aCollector);

    public TxChangeHandler newCommitProcess(final TxChangeHandler aDbHandler,
                                            final LxiTransaction aTx);

    public void prepareCommit(final TxChangeHandler aCommitProcess) throws Exception;

    public BlkWriter getBlocWriter(final TblTable aAdaptationTable);

    public void flushPendingBlocs();

    public void mergeTo(final TxTransactionContext aTarget);

    public boolean hasChanges();

    /**
     * The diff-based implementation always returns null.
     */
    public TxTransactionContextWriteable unwrap();

    public void rollbackIndexexes();

}
