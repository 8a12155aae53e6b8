/*
 * Wraps one prepared statement for one RpBatchAction: add and addDelete let the action bind
 * parameters, then queue the row with addBatch, executeBatch sends all queued rows, and close
 * hands the statement back to the transaction manager. The manager supplies the mapping used for
 * binding.
 */
package com.valbenia.cce.rm.rp;

import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;

import java.sql.SQLException;

class RpBatchStatement {

    // ================================================================
    // attributes
    // ================================================================

    private final RpBatchManagerImpl manager;
    private final RpBatchAction type;
    private final DbrPreparedStatement prepared;


    // ================================================================
    // construction
    // ================================================================

    RpBatchStatement(
        final RpBatchManagerImpl aManager,
        final RpBatchAction aType,
        final DbrPreparedStatement aPrepared) {
        manager = aManager;
        type = aType;
        prepared = aPrepared;
    } // ()

    // ================================================================
    // main statement behaviour
    // ================================================================


    final RpBatchAction getType() {
        return type;
    } // getType


    final RpBatchManagerImpl getManager() {
        return manager;
    } // getManager

    void add(final CfOccurrence aRecord)
    throws SQLException  {

        // Parameters must be bound before addBatch, which snapshots them as one queued row.
        type.feedStatement(prepared, manager.getMapping(), aRecord);
        prepared.addBatch();

    } // add


    void addDelete(final Object aIccRecordKey)
    throws SQLException  {

        // Only DELETE supports the key-only variant; other actions throw before anything is
        // queued.
        type.feedStatement(prepared, manager.getMapping(), aIccRecordKey);
        prepared.addBatch();

    } // addDelete


    void executeBatch()
    throws SQLException  {
        // Sends the rows queued since the previous execution.
        prepared.executeBatch();

    } // executeBatch

    void close(final TxmTransactionManager txManager) {
        txManager.closeStatement(prepared);
    } // close

} // class RpBatchStatement
