/*
 * Maintains link rows that tie an index to each of its columns and that column's position within
 * the index. Each SQL statement is built once per instance from the table name supplied by the
 * database naming policy. Every method fetches its prepared statement for the given connection,
 * binds parameters, executes, and hands the statement back to the mapper in a finally block. Rows
 * can be inserted one at a time, or deleted for one index, for a whole table, or when their table
 * id has no match in the TXS table.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableStatements_Abstract;
import com.valbenia.cce.rdb.xsmapping.SqlHelper;
import com.valbenia.service.OperationException;

import java.sql.Connection;
import java.sql.SQLException;

public final class TsaTableICX extends DbrTableStatements_Abstract {

    // column names
    public static final String TXS_ID = "txs_id";
    public static final String CXS_ID = "cxs_id";
    public static final String IDX_ID ="idx_id";
    public static final String COLUMN_ORDER ="column_order";

    /**
     * No column list is given, so the four parameters bind by the table's physical column order,
     * and the bind order in insertLinkIndexColumn must follow it.
     */
    private final DbrPreparedStatementController pstINSERT =
            new DbrPreparedStatementController(
                    "INSERT INTO " + getTableName() + " "
                    + "VALUES (?,?,?,?)"
            );
    private final DbrPreparedStatementController pstDELETE_INDEX =
            new DbrPreparedStatementController(
                    "DELETE FROM " + getTableName() + " "
                    + "WHERE " + TXS_ID + "=?  AND " + IDX_ID + "=? "
            );
    private final DbrPreparedStatementController pstDELETE_BY_TABLE_ID =
            new DbrPreparedStatementController(
                    "DELETE FROM " + getTableName() + " "
                    + "WHERE " + TXS_ID + "=? "
            );
    /**
     * Built in the constructor rather than inline because it needs the TXS table name from the
     * naming policy.
     */
    private final DbrPreparedStatementController pstDELETE_UNUSED_ROWS;

    /**
     * Instantiates the prepared statements.
     */
    protected TsaTableICX(DbmDatabase aDatabase) {
        // Field initializers run after this super call, so getTableName() already returns the ICX
        // table name when the statements above are built.
        super(aDatabase.getNamingPolicyV5().getTableICX(), aDatabase);
        String txs = aDatabase.getNamingPolicyV5().getTableNameWithFullPrefix_TXS();
        // Matches rows whose txs_id has no equal txs_id in the TXS table, so only orphaned link
        // rows are removed.
        pstDELETE_UNUSED_ROWS = new DbrPreparedStatementController(
                "DELETE FROM " + getTableName() + " "
                + "WHERE  NOT " + SqlHelper.existsEquals(getTableName(), TXS_ID, txs, TXS_ID));
    }

	protected void insertLinkIndexColumn(int order, TsdColumn column, TsdIndex index, Connection aConnection)  throws SQLException
	{		
		DbrPreparedStatement pst = null;
        try
        {
            pst = pstINSERT.getPreparedStatement(aConnection);
            
            pst.setInt(1, index.getIdxId());
            pst.setInt(2, index.getTable().getTxsId());
            pst.setInt(3, column.getCxsId());
            pst.setInt(4, order );
            
            pst.executeUpdate();
        }
        finally
        {
            mapper.closePreparedStatement(pst);
        }
	}
	
	protected void deleteIndex(TsdIndex anIndex, Connection cx) throws SQLException {
		
		DbrPreparedStatement pst = null;
		try
		{
			pst = pstDELETE_INDEX.getPreparedStatement(cx);
			// Binding follows the WHERE clause, with the table id first and then the index id.
			pst.setInt(1, anIndex.getTable().getTxsId());
			pst.setInt(2, anIndex.getIdxId());
			pst.executeUpdate();
		}
		finally
		{
			mapper.closePreparedStatement(pst);
		}
		
	}
	
	protected void deleteIndexesByTableId(int txsId, Connection cx)
            throws SQLException {
        DbrPreparedStatement pst = null;
        try {
            pst = pstDELETE_BY_TABLE_ID.getPreparedStatement(cx);
            pst.setInt(1, txsId);
            // The update count is the number of removed rows, and a table with no index links logs
            // nothing.
            int nbDeletedRows = pst.executeUpdate();
            if (nbDeletedRows > 0) {
                getDatabase().logInfo(
                        "Deleted " + nbDeletedRows + " entries from "
                                + getTableName());
            }
        } finally {
            mapper.closePreparedStatement(pst);
        }
    }

	protected void deleteUnusedRows(CfRepositoryPurgeContext aPurgeContext, Connection cx) throws OperationException
	{
		DbrPreparedStatement pst = null;
		try
		{
			pst = pstDELETE_UNUSED_ROWS.getPreparedStatement(cx);
			int nbDeletedRows = pst.executeUpdate();
			// Unlike the per-table delete, this logs even a zero count, at level 2 of the purge
			// context.
			aPurgeContext.logInfo("Deleted " + nbDeletedRows + " unused entries from " + getTableName(), 2);
		}
		catch (SQLException ex)
		{
			// Callers of the purge see only OperationException, and the finally block still
			// releases the statement.
			throw OperationException.createError(ex);
		}
		finally
		{
			mapper.closePreparedStatement(pst);
		}
	}

}
