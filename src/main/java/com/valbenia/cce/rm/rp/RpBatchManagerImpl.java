/*
 * Collects replication writes into JDBC batches, one RpBatchStatement per action, created on first
 * use from the transaction manager's connection. Before a record is queued, its external primary
 * key string is put into a two-stage cuckoo filter; if the filter says the key may already be
 * pending, or cannot store it, every pending batch is executed and the filter cleared first. This
 * keeps a second operation on a possibly pending key out of the queue until the earlier one has
 * been sent, at the price of extra flushes on false positives. close only releases the statements;
 * it does not execute what is still queued.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.base.misc.ExceptionUtils;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.icc.IccRecordKey;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rdb.xsmapping.SqmAggregatedListMapper;
import com.valbenia.cce.rm.RmMapping;
import com.valbenia.probabilistic_filters.OperationResult;
import com.valbenia.probabilistic_filters.OptimalFpps;
import com.valbenia.probabilistic_filters.ProbabilisticFilter;
import com.valbenia.probabilistic_filters.ProbabilisticFilterBuilder;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.EnumMap;
import java.util.Map;

final class RpBatchManagerImpl
implements RpBatchManager, AutoCloseable {

    // ================================================================
    // attributes
    // ================================================================

    /**
     * The filter builder.
     */
    private static final ProbabilisticFilterBuilder FILTER_BUILDER = new ProbabilisticFilterBuilder()
        .setMaxFilterCount(2) // We want a chain of two filters
        .setScaleFactor(8)
        .setTargetSize(30)
        .withCuckoo(OptimalFpps.fg16_bs4, 1);

    /**
     * Tracks the keys queued since the last flush; it is emptied by flushAll.
     */
    private final ProbabilisticFilter<String> keys = FILTER_BUILDER.build(ProbabilisticFilterBuilder.STRING_ENCODER);

    /**
     * An EnumMap iterates in declaration order, so a flush runs DELETE, then INSERT, then UPDATE
     * batches.
     */
    private final Map<RpBatchAction, RpBatchStatement> batchStatements = new EnumMap<>(RpBatchAction.class);

    private final RpStatementBuilder statementBuilder;

    /**
     * Converts internal record keys into the primary key strings stored in the filter.
     */
    private final IccRecordKey keyAdapter;

    /**
     * Supplies the connection for new statements and closes them again.
     */
    private final TxmTransactionManager txManager;


    // ================================================================
    // construction
    // ================================================================

    RpBatchManagerImpl(final RpStatementBuilder aStatementBuilder, final TxmTransactionManager aTxManager) {
        statementBuilder = aStatementBuilder;
        txManager = aTxManager;

        final RmMapping mapping = statementBuilder.getMapping();
        keyAdapter = mapping.getTableFunction().getIccRecordKeyAdapter();
    } // ()



    // ================================================================
    // batch behaviour
    // ================================================================

    @Override
    public boolean hasReplication() {
        // Unlike RpBatchManager.NO_REPLICATION, this manager accepts records in add.
        return true;
    }

    RmMapping getMapping() {
    	return statementBuilder.getMapping();
    } // getMapping

    RpBatchStatement getBatch(final RpBatchAction aType) {
        // Creates the batch of an action only on first request and reuses it until close.
        return batchStatements.computeIfAbsent(aType, this::newBatch);
    } // getBatch

    private RpBatchStatement newBatch(final RpBatchAction aType) {
        final SqmAggregatedListMapper[] auxMappers = getMapping().getAggregatedListMappers();
        final int listCount = auxMappers.length;

        // dummy initialization
        DbrPreparedStatement mainSt = null;
        // Allocated before the try so the catch block can close statements opened before a
        // failure.
        final DbrPreparedStatement[] auxSts = new DbrPreparedStatement[listCount];

        try {

            // actual initialization
            DbrPreparedStatementController mainCtlr = null;
            mainCtlr = aType.getMainStatementControler(statementBuilder);

            final Connection cx = txManager.getConnection();
            mainSt = mainCtlr.getPreparedStatement(cx);

            // A table with no aggregated lists gets a plain batch with only the main statement.
            if (0 == listCount) {
                return new RpBatchStatement(this, aType, mainSt);
            } else {
                for (int i = 0; i < listCount; i++) {
                    final DbrPreparedStatementController ctlr = aType.getAuxiliaryStatement(auxMappers[i]);
                    // A null controller, as UPDATE returns, leaves that auxiliary slot null.
                    if (null != ctlr) {
                        auxSts[i] = ctlr.getPreparedStatement(cx);
                    }
                }

                return new RpBatchStatementWithList(this, aType, mainSt, auxMappers, auxSts);
            }
        } catch (final Exception ex) {

            // Releases anything opened before the failure, then rethrows the original exception.
            txManager.closeStatement(mainSt);
            for (final DbrPreparedStatement pst : auxSts) {
                txManager.closeStatement(pst);
            }

            throw ExceptionUtils.rethrowException(ex);
        }
    } // newBatch

    @Override
    public void add(final RpBatchAction aType, final CfOccurrence aRecord)
    throws SQLException {
        // The filter check runs first, so any needed flush happens before this record joins a
        // batch.
        addToFilterFlushIfNeeded(aRecord);

        getBatch(aType).add(aRecord);
    } // add

    void addDelete(final Object aIccRecordKey)
    throws SQLException {
        addToFilterFlushIfNeeded(aIccRecordKey);

        // Key-only deletes go through the same filter check as full rows.
        getBatch(RpBatchAction.DELETE).addDelete(aIccRecordKey);
    } // addDelete

    private void addToFilterFlushIfNeeded(final CfOccurrence aRecord)
    throws SQLException {

        final Object iccRecordKey = aRecord.getIccRecordKey();
        addToFilterFlushIfNeeded(iccRecordKey);
    } // addToFilterFlushIfNeeded

    /*
     * Flushes the pending batches when the key may already be batched
     * or cannot be tracked by the filter.
     */
    private void addToFilterFlushIfNeeded(final Object aIccRecordKey)
    throws SQLException {

        // The filter works on the external key string, so keys that map to the same string count
        // as one.
        final String pk = keyAdapter.convertToExternalPrimaryKeyString(aIccRecordKey);

        final OperationResult addToFilter = keys.tryInsert(pk);

        final boolean already = addToFilter.presentBefore();
        // presentAfter false means the filter could not store the key and cannot vouch for it
        // later.
        final boolean reject = ! addToFilter.presentAfter();

        // For example, updating a row and then deleting the same key finds the key already
        // present, so the pending update is sent before the delete is queued.
        if (already || reject) {
            flushAll();
            // Once cleared, the filter is refilled with just this key, which is about to be
            // queued.
            keys.tryInsert(pk);
        }

    } // addToFilterFlushIfNeeded


    @Override
    public void flushAll()
    throws SQLException {

        // Every batch is sent, including ones with nothing queued.
        for (final RpBatchStatement batch : batchStatements.values()) {
            batch.executeBatch();
        }
        // Called after all batches succeeded; if one throws, the filter keeps its keys.
        keys.clear(false);
    } // flushAll


    @Override
    public final void close() {

        // Statements are closed without executing anything still queued; flushAll must come first
        // to send it.
        for (final RpBatchStatement batch : batchStatements.values()) {
            batch.close(txManager);
        }
    } // close



} // class RpBatchManagerImpl
