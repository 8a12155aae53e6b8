/*
 * Concrete transaction context that owns five caches, built from a CfCache by the public
 * constructor. Snapshots and request-result views are new contexts whose dataset, dataspace, table
 * and bloc caches are new objects built from this context's caches. The schema cache is shared by
 * reference. Every construction draws a fresh id from the transaction manager's clock. That id is
 * both the transaction time and the limit for retaining index searchers.
 */
package com.valbenia.cce.cache.transactions;

import com.daldador.adaptation.CfCache;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataspace.DspCache;
import com.valbenia.cce.cache.schema.SchCache;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class TxTransactionContextImpl implements TxTransactionContext {
    // SchemaBloc
    private final SchCache schemas;
    // DataSets
    private final DstCache datasets;
    // Tables
    private final TblCache tables;
    // Homes
    private final DspCache dataspaces;
    // Blocs (content)
    private final BlkCache blocCache;
    /**
     * Time the context was created.
     */
    private final long retainUntil;
    // Index searchers
    private final List<Object> indexSearchers;

    /**
     * Each context takes a new clock id, so a later context has a different id than this one.
     */
    public TxTransactionContextImpl(CfCache aCfCache) {
        retainUntil = TxmTransactionManager.CLOCK.nextId();
        indexSearchers = new ArrayList<>();
        schemas = new SchCache(aCfCache);
        datasets = new DstCache(aCfCache);
        tables = new TblCache(aCfCache);
        dataspaces = new DspCache(aCfCache);
        blocCache = new BlkCache(aCfCache);
    }

    /**
     * Snapshot form: every cache except schemas is rebuilt from the source's cache through its
     * copy constructor.
     */
    private TxTransactionContextImpl(TxTransactionContextImpl another) {
        retainUntil = TxmTransactionManager.CLOCK.nextId();
        indexSearchers = new ArrayList<>();
        schemas = another.schemas;
        datasets = new DstCache(another.datasets);
        dataspaces = new DspCache(another.dataspaces);
        tables = new TblCache(another.tables);
        blocCache = new BlkCache(another.blocCache);
    }

    /**
     * Request-result form: blocs and tables come from their own forRequestResult calls, and the
     * tables may be narrowed to aInvolvedTablesOrNull, where null is passed through as is.
     */
    private TxTransactionContextImpl(TxTransactionContextImpl another, Collection<TblTable> aInvolvedTablesOrNull) {
        retainUntil = TxmTransactionManager.CLOCK.nextId();
        indexSearchers = new ArrayList<>();
        schemas = another.schemas;
        datasets = new DstCache(another.datasets);
        dataspaces = new DspCache(another.dataspaces);
        blocCache = another.blocCache.forRequestResult();
        tables = another.tables.forRequestResult(aInvolvedTablesOrNull);
    }

    @Override
    public SchCache getSchemas() {
        return schemas;
    }

    @Override
    public DstCache getDatasets() {
        return datasets;
    }

    @Override
    public TblCache getTables() {
        return tables;
    }

    @Override
    public DspCache getDataspaces() {
        return dataspaces;
    }

    @Override
    public BlkCache getBlocs() {
        return blocCache;
    }

    @Override
    public TxTransactionContext snapshot() {
        return new TxTransactionContextImpl(this);
    }

    @Override
    public TxTransactionContext forRequestResult(Collection<TblTable> aInvolvedTablesOrNull) {
        return new TxTransactionContextImpl(this, aInvolvedTablesOrNull);
    }

    /**
     * Uses none of this context's own caches: it snapshots aLastCommitted and wraps that snapshot
     * with an empty-diff writeable context.
     */
    @Override
    public TxTransactionContextWriteable wrapForWrite(TxTransactionContext aLastCommitted) {
        return new TxTransactionContextWithDiff(aLastCommitted.snapshot());
    }

    /**
     * With retainUntil 100, a searcher valid from 90 or 100 is kept and one valid from 101 is
     * ignored.
     */
    @Override
    public void registerIndexSearcher(long aValidFrom, IndexSearcher searcher) {
        if (aValidFrom <= retainUntil) {
            indexSearchers.add(searcher);
        }
    }

    @Override
    public long getTransactionTime() {
        return retainUntil;
    }
}
