package com.valbenia.cce.rm;

import com.daldador.adaptation.ICfContent;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.xsmapping.SqaTerminalNodeAdapter;
import com.valbenia.cce.rdb.xsmapping.SqmAggregatedListMapper;
import com.valbenia.history.tableview.HvtStatementBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * AggregatedList specific mapper for the externalization branch.
 * <p>
 * All queries are simple queries on the list table
 * (see {@link SqmAggregatedListMapper} for more details).
 */
final class RmAggregatedListMapper extends SqmAggregatedListMapper {

    /** The delete statement controller */
    private final DbrPreparedStatementController pstDelete;

    /**
     * Shared by every call that has no columns to select, so callers must not modify the returned
     * list.
     */
    private final static List<Object> EMPTY_LIST = new ArrayList<>();

    /**
     * @param aTableName table name
     * @param aListAdapter the RDB adapter for this aggregated
     * @param aRecordMapping the record mapping on top of which this aggregated mapping is done.
     */
    RmAggregatedListMapper(
        final String aTableName,
        final SqaTerminalNodeAdapter aListAdapter,
        final RmMapping aRecordMapping) {
        super(aTableName, aListAdapter, aRecordMapping);

        // Expected delete statement is DELETE FROM TEST_R_LIST WHERE P_INDEX = ? AND DAYS = ?
        // where the part after 'where' is primary key of parent table (test_r).
        final String sql =
            "DELETE FROM "
                + this.tableName
                + " WHERE "
                + StringUtils.join(this.masterPrimaryKeyNames, "", "=? ", " AND ");
        // The key placeholders are bound from index 1 by addAggregatedListDeleteToBatch, in the
        // order of masterPrimaryKeyNames.
        this.pstDelete = new DbrPreparedStatementController(sql, 1);
    }

    /** Delete statement is fixed */
    @Override
    public DbrPreparedStatementController getPstCtlrDelete() {
        return this.pstDelete;
    }


    // -------------------
    // INSERT
    // -------------------

    /**
     * adds each element of the icc array to the batch, to perform all inserts at once.
     * @param aContent the occurrence to insert
     */
    @Override
    public void addAggregatedListInsertsToBatch(final CfOccurrence aContent, final DbrPreparedStatement aPst)
        throws SQLException {
        final List<Object> iccInternalArray = getIccInternalArrayOrNull(aContent);

        // A null array adds nothing to the batch, so the record gets no list rows.
        if (iccInternalArray == null) {
            return;
        }

        // Each item's 0-based position is written to the index column. Items [a, b] give rows with
        // index 0 and 1.
        for (int i = 0; i < iccInternalArray.size(); i++) { // This engage list ordering
            final Object item = iccInternalArray.get(i);
            feedInsertStatement(item, i, aContent, aPst);
            aPst.addBatch();
        }
    }

    /** Add delete request for all the list items of a record key.
     * @see #getPstCtlrDelete()
     * @see #addAggregatedListInsertsToBatch(CfOccurrence, DbrPreparedStatement)
     */
    @Override
    public void addAggregatedListDeleteToBatch(
        final Object aIccRecordKey,
        final DbrPreparedStatement aPst)
        throws SQLException {

        // JDBC parameters are 1-based. The key fills the placeholders from the first one on,
        // matching the WHERE clause built in the constructor.
        final int offset0 = 1;
        this.masterRecordMapping.feedStatementWithIccRecordKey(aIccRecordKey, offset0, aPst);
        aPst.addBatch();
    }

    /**
     * feed the insert statement wrt a list item value.
     *  
     * @param anItem
     *            the internal value of the item to feed to the statement.
     * @param itemIndex
     *            the 0-based index of the item in the field
     * @param aContent
     *            the occurrence at the record level.
     * @param pst
     *            the statement itself.
     */
    private void feedInsertStatement(
        final Object anItem,
        final int itemIndex,
        final ICfContent aContent,
        final DbrPreparedStatement pst)
        throws SQLException {

        // The binding order is the primary key columns, then the item index, then the item value.
        // It must match the column order of the insert statement.
        int offset = 1;
        // Primary key and only primary key
        offset = this.masterRecordMapping.feedStatementWithPrimaryKey(aContent, offset, pst);

        // 'index' : position of the item in the field
        pst.setInt(offset, itemIndex);
        ++offset;

        feedStatementWithIccInternalValue(anItem, offset, pst);
    }

    // ---------------------
    // SELECT
    // ---------------------

    protected List<Object> loadAggregatedList(
        final TNode aNode,
        final XtbTupleData aTupleData,
        final TxmTransactionManager txManager,
        final HvtStatementBuilder aHvtBuilderOrNull, // can be null
        final DbmDatabase aDatabase) {

        // With no specific columns there is nothing to read, so no query is run.
        if (this.getSpecificColumnNames().size() == 0) { // nothing to select
            return EMPTY_LIST;
        }
        DbrPreparedStatement pst = null;
        ResultSet rs = null;
        // The state is captured so the connection can be restored in finally after this local use.
        final TxmTransactionManager.State initialState = txManager.getState();
        
        final List<Object> allItems = new ArrayList<>();
        final RqeQueryBuilder qb = createQueryBuilder();
        try {
            feedRestrictionForLookupOnPrimaryKey(aTupleData, qb);
            // In case of history addRestrictionOnInstanceTable must be called!
            final TblTable table = aTupleData.getTable().getAdaptationTable();
            if (table.getContentType().isHistory()) {
                // History tables require the builder; a null builder here fails.
                assert null != aHvtBuilderOrNull;
                aHvtBuilderOrNull.addRestrictionOnInstanceTable(
                    qb,
                    this.tableName,
                    table.getDataset().getReference());
            }
            pst = qb.getStatement(txManager.getConnection(), aDatabase.getDatabasePolicy_externalizedMode());
            rs = pst.executeQuery();
            while (rs.next()) {
                // Only column 1 is read, and rows are added in the order the result set returns
                // them.
                final Object item = readIccInternalValue(1, rs); // only one column to read
                allItems.add(item);
            }
        } catch (final Exception ex) {
            // Any failure, including SQLException, is rethrown unchecked; finally still closes the
            // resources and restores the connection.
            throw new RuntimeException(ex);
        } finally {
            aDatabase.closeResultSetAndStatement(rs, pst);
            txManager.manageConnectionAfterLocalUse(initialState);
        }

        return allItems;
    }

}
