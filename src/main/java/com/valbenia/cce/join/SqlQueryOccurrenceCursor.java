/*
 * Streams the rows of one SQL query that joins an association table to a right table, for the
 * three-table SQL merge. The constructor builds the query, runs it on the transaction manager's
 * connection and keeps the open result set. Each nextOccurrence call advances one row, returns the
 * association columns as a tuple, and keeps the right columns for getCurrentRight. close hands the
 * result set back to the transaction manager together with the state captured at construction.
 */
package com.valbenia.cce.join;

import com.daldador.base.misc.ExceptionUtils;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rm.XtbJoinUtil;
import com.valbenia.cce.rm.XtbTableImpl;
import com.valbenia.cce.rm.XtbTuple;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

// =============================
final class SqlQueryOccurrenceCursor implements OccurrenceCursorForJoin {
    SqlQueryOccurrenceCursor(final JoinContextOnThree aJoinContext) {
        {
            this.assocTable = (XtbTableImpl) aJoinContext.getAssociationTable();
            this.database = this.assocTable.getDatabaseDelegate().getDatabase();
            this.txManager = database.getTxManager( aJoinContext.getLeftTable() );
            // The state is captured before getConnection runs, so close can pass the manager the
            // state as it was before this cursor.
            this.initialState = txManager.getState();
        }
        {
            this.rightTable = (XtbTableImpl) aJoinContext.getRightTable();
            final List<String> srcFkCols = rightTable.getDatabaseDelegate().getMapping().getSpecificColumnNamesAsList();
            // The right table's specific columns lead each row, so their count is where the
            // association columns start; for example, 3 columns put the association tuple at
            // offset 3.
            this.offSet = srcFkCols.size();
        }
        final RqeQueryBuilder qb = XtbJoinUtil.joinAssocTarget(
            aJoinContext.getAssociationTable(), aJoinContext.getRightTable(), aJoinContext.getJoinNodeToTarget(), aJoinContext.getJoinNodeToSource());

        try {
            final Connection cx = this.txManager.getConnection();
            final DbrPreparedStatement pst = qb.getStatement( cx, this.database.getDatabasePolicy_externalizedMode() );
            pst.setFetchSize(100); // hard-coded
            this.resultSetOnAssocAndRight = pst.executeQuery(); // must-release
        } catch (final Exception ex) {
            // On any failure the cursor closes itself before rethrowing, because the caller never
            // receives an instance on which it could call close.
            this.close();
            throw ExceptionUtils.rethrowException(ex);
        }
    } // -----

    final CfOccurrence getCurrentRight() {
        return currentRight;
    }

    @Override
    public CfOccurrence nextOccurrence() {
        try {
            if (!resultSetOnAssocAndRight.next()) {
                // Clearing currentRight stops getCurrentRight from returning the last row once the
                // stream is exhausted.
                currentRight = null;
                return null; // end condition for the calling algorithm.
            }
            // Both tuples read the same current row: right columns from 0, association columns
            // from offSet.
            currentRight = new XtbTuple(resultSetOnAssocAndRight, this.rightTable /* 0 offset */);
            return new XtbTuple(resultSetOnAssocAndRight, this.assocTable, offSet);

        } catch (final SQLException ex) {
            throw ExceptionUtils.rethrowException(ex);
        }
    }

    @Override
    public void close() {
        this.txManager.closeResultSetAndConnectionIfNeeded( this.resultSetOnAssocAndRight, this.initialState );
    }

    // +++++++++++++++++++++++++++++

    private final DbmDatabase database;
    private final TxmTransactionManager txManager;
    private final TxmTransactionManager.State initialState;
    private final int offSet;
    private final ResultSet resultSetOnAssocAndRight;
    private CfOccurrence currentRight;

    private final XtbTableImpl rightTable;
    private final XtbTableImpl assocTable;

} // end of class SqlQueryOccurrenceCursor
