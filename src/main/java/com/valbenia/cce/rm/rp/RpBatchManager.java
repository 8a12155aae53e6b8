package com.valbenia.cce.rm.rp;

import com.valbenia.cce.cache.table.CfOccurrence;

import java.sql.SQLException;

/*
 * NO_REPLICATION does nothing and accepts no records.
 */
interface RpBatchManager {

    /**
     * For tables without replication: hasReplication is false, add throws
     * UnsupportedOperationException, and close and flushAll do nothing.
     */
    RpBatchManager NO_REPLICATION = new RpBatchManager(){};

    default boolean hasReplication() {
        return false;
    } // hasReplication

    default void add(
        final RpBatchAction aType,
        final CfOccurrence aRecord)
    throws SQLException {
        throw new UnsupportedOperationException();
    } // add

    default void close() {

    } // close

    default void flushAll() throws SQLException {

    } // flushAll
} // interface RpBatchManager
