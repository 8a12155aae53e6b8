/*
 * Each constant binds a row to its main prepared statement and to the auxiliary statements of the
 * table's aggregated lists, and names the statement controllers that supply them. INSERT binds
 * last user, creator, creation date, last write time and then the row values; UPDATE binds last
 * user, last write time and then the values; DELETE binds only the record key, from position 1.
 * For UPDATE, list changes are rerouted to the DELETE and INSERT batches, so UPDATE has no
 * auxiliary statement and rejects feedAuxStatement. The key-only variants throw except on DELETE,
 * and the static helpers turn milliseconds into a SQL date and a null user into a SQL null string.
 */
package com.valbenia.cce.rm.rp;

import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.xsmapping.SqmAggregatedListMapper;
import com.valbenia.cce.rm.RmMapping;
import com.valbenia.service.UserReference;

import java.sql.Date;
import java.sql.SQLException;

enum RpBatchAction {

    DELETE {

        // Derives the key from the row and delegates to the key-only variant, so both paths bind
        // the same parameters.
        @Override
        void feedStatement(final DbrPreparedStatement aPrepared, final RmMapping aMapping, final CfOccurrence aRecord)
        throws SQLException  {
            feedStatement(aPrepared, aMapping, aRecord.getIccRecordKey());
        } // feedStatement

        @Override
        void feedStatement(final DbrPreparedStatement aPrepared, final RmMapping aMapping, final Object aIccRecordKey)
        throws SQLException  {
            // The key is the only parameter of the delete statement and starts at position 1.
            aMapping.feedStatementWithIccRecordKey(aIccRecordKey, 1, aPrepared);
        } // feedStatement

        @Override
        void feedAuxStatement(final CfOccurrence aRecord, final SqmAggregatedListMapper aAuxMapper, final DbrPreparedStatement aPst)
        throws SQLException  {
            // Reduces the row to its key so list deletes can also be queued when only a key is
            // known.
            feedAuxStatement(aRecord.getIccRecordKey(), aAuxMapper, aPst);

        } // feedAuxStatement

        @Override
        void feedAuxStatement(final Object aIccRecordKey, final SqmAggregatedListMapper aAuxMapper, final DbrPreparedStatement aPst)
        throws SQLException  {

            // Queues the delete of every element of this record's list on the auxiliary statement.
            aAuxMapper.addAggregatedListDeleteToBatch(aIccRecordKey, aPst);
        } // feedAuxStatement

        @Override
        void addLists(final RpBatchStatementWithList aBatchWithLists, final CfOccurrence aRecord)
        throws SQLException {
            // Lists are handled on the batch of this same action, unlike UPDATE.
            aBatchWithLists.addLists(aRecord);
        } // addLists

        @Override
        DbrPreparedStatementController getMainStatementControler(final RpStatementBuilder aStBuilder) {
            return aStBuilder.getPstDelete();
        } // getMainStatementControler

        @Override
        DbrPreparedStatementController getAuxiliaryStatement(final SqmAggregatedListMapper aMapper) {
            // Uses the list mapper's delete statement, matching addAggregatedListDeleteToBatch
            // above.
            return aMapper.getPstCtlrDelete();
        } // getAuxiliaryStatement

    },

    INSERT {

        @Override
        void feedStatement(final DbrPreparedStatement aPrepared, final RmMapping aMapping, final CfOccurrence aRecord)
        throws SQLException  {
            // Parameters are positional; the order below must line up with the placeholders of the
            // statement from getPstInsert.
            int pos = 0;
            RpBatchAction.setLastUser(++pos, aPrepared, aRecord);    // 01 => Last User
            RpBatchAction.setUserReference(++pos, aPrepared, aRecord.getCreator()); // 02 => Creator User
            // The creation date is never null for XtbTupleData rows, and its milliseconds go
            // through setTime.
            RpBatchAction.setTime(++pos, aPrepared, aRecord.getTimeOfCreation().getTime());     // 03 => Creation Date
            feedTimeOfLastModification(++pos, aRecord, aPrepared); // 04 => T_LAST_WRITE
            // 05 => record values
            aMapping.feedStatementForInsert(aRecord, ++pos, aPrepared);
        } // feedStatement

        @Override
        void feedAuxStatement(final CfOccurrence aRecord, final SqmAggregatedListMapper aAuxMapper, final DbrPreparedStatement aPst)
        throws SQLException  {
            // Queues one insert per list element of this record on the auxiliary statement.
            aAuxMapper.addAggregatedListInsertsToBatch(aRecord, aPst);
        } // feedAuxStatement

        @Override
        void addLists(final RpBatchStatementWithList aBatchWithLists,
            final CfOccurrence aRecord)
        throws SQLException {
            aBatchWithLists.addLists(aRecord);
        } // addLists

        @Override
        DbrPreparedStatementController getMainStatementControler(final RpStatementBuilder aStBuilder) {
            return aStBuilder.getPstInsert();
        } // getMainStatementControler

        @Override
        DbrPreparedStatementController getAuxiliaryStatement(final SqmAggregatedListMapper aMapper) {
            // Insert counterpart of the delete statement, so a list update can be replayed as a
            // delete followed by an insert.
            return aMapper.getPstInsert();
        } // getAuxiliaryStatement

    },

    UPDATE {

        @Override
        void feedStatement(final DbrPreparedStatement aPrepared, final RmMapping aMapping, final CfOccurrence aRecord)
        throws SQLException  {
            // Only last user and last write time are rebound; creator and creation date are left
            // unchanged by an update.
            int pos = 0;
            RpBatchAction.setLastUser(++pos, aPrepared, aRecord);    // 01 => Last User
            feedTimeOfLastModification(++pos, aRecord, aPrepared); // 02 => T_LAST_WRITE
            // 03 => record values
            aMapping.feedStatementForUpdate(aRecord, null, ++pos, aPrepared);
        } // feedStatement

        @Override
        void feedAuxStatement(final CfOccurrence aRecord, final SqmAggregatedListMapper aAuxMapper, final DbrPreparedStatement aPst) {
            // Reached only if a list statement is fed under UPDATE; addLists below sends list
            // changes elsewhere.
            throw new UnsupportedOperationException("updates of aggregated lists must be handled as delete&insert");
        } // feedAuxStatement

        @Override
        void addLists(final RpBatchStatementWithList aBatchWithLists,
            final CfOccurrence aRecord)
        throws SQLException {
            // Old list rows are queued for deletion before new ones are queued for insertion, each
            // in its own batch.
            aBatchWithLists.getBatch(DELETE).addLists(aRecord);
            aBatchWithLists.getBatch(INSERT).addLists(aRecord);
        } // addLists

        @Override
        DbrPreparedStatementController getMainStatementControler(final RpStatementBuilder aStBuilder) {
            return aStBuilder.getPstUpdate();
        } // getMainStatementControler

        @Override
        DbrPreparedStatementController getAuxiliaryStatement(final SqmAggregatedListMapper aMapper) {
            // Null tells RpBatchManagerImpl.newBatch to leave every auxiliary slot of an UPDATE
            // batch empty.
            return null;
        } // getAuxiliaryStatement

    };

    // ================================================================
    // statics
    // ================================================================

    static final void feedTimeOfLastModification(
        final int aParamPos,
        final CfOccurrence aRecord,
        final DbrPreparedStatement aPrepared)

    throws SQLException {
        // For XtbTupleData rows this may be the -99 or 0 placeholder, which is still bound as a
        // date.
        final long time = aRecord.getTimeOfLastModificationAsLong();
        RpBatchAction.setTime(aParamPos, aPrepared, time);
    } // feedTimeOfLastModification

    static final void setTime( // SQL value
        final int aParamPos,
        final DbrPreparedStatement aPrepared,
        final long time)

    throws SQLException {
        // A java.sql.Date built from epoch milliseconds keeps the full instant, which
        // setTimestampFromDate then binds.
        final Date date = new Date(time);
        aPrepared.setTimestampFromDate(aParamPos, date);
    } // setTime

    static final void setLastUser(
        final int aParamPos,
        final DbrPreparedStatement aPrepared,
        final CfOccurrence aRecord)
    throws SQLException {
        RpBatchAction.setUserReference(aParamPos, aPrepared, aRecord.getLastUser());
    } // setLastUser

    static final void setUserReference(
        final int aParamPos,
        final DbrPreparedStatement aPrepared,
        final UserReference aUser)
        throws SQLException {
        // A missing user is bound as a SQL null string instead of failing on getUserId.
        final String userId = aUser == null ? null : aUser.getUserId();
        aPrepared.setString(aParamPos, userId);
    }


    // ================================================================
    // Batch methods
    // ================================================================

    abstract DbrPreparedStatementController getMainStatementControler(RpStatementBuilder aStBuilder);

    abstract void feedStatement(
        DbrPreparedStatement aPrepared,
        RmMapping aMapping,
        CfOccurrence aRecord)
    throws SQLException;

    abstract void feedAuxStatement(
        CfOccurrence aRecord,
        SqmAggregatedListMapper aAuxMapper,
        DbrPreparedStatement aPst)
    throws SQLException;

    abstract void addLists(
        RpBatchStatementWithList aBatchWithLists,
        CfOccurrence aRecord)
    throws SQLException;

    abstract DbrPreparedStatementController getAuxiliaryStatement(SqmAggregatedListMapper aMapper);

    // ================================================================
    // Key-only variants, supported by DELETE only
    // ================================================================

    void feedStatement(final DbrPreparedStatement prepared, final RmMapping mapping, final Object aIccRecordKey)
    throws SQLException  {
        // Only DELETE can work from a bare key; the other actions need the full row.
        throw new UnsupportedOperationException();
    } // feedStatement

    void feedAuxStatement(final Object aIccRecordKey, final SqmAggregatedListMapper auxMapper, final DbrPreparedStatement pst)
    throws SQLException  {
        throw new UnsupportedOperationException();
    } // feedAuxStatement

} // enum RpBatchAction
