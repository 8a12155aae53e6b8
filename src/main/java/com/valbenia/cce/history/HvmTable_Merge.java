/*
 * Records and reads a merge history table in which each row links a transaction id to a merged
 * home id, with a begin and end time. Rows are inserted one at a time on a connection the caller
 * passes in. Reads by transaction id go through a bounded in-memory cache and open and close their
 * own connection. Reads by home id use the caller's connection and are not cached. All SQL text is
 * built once, in the constructor, from the database naming policy; a purge statement removes rows
 * whose transaction is gone and commits.
 */
package com.valbenia.cce.history;

import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableStatements_Abstract_WithSequence;
import com.valbenia.cce.rdb.xsmapping.SqlHelper;
import com.valbenia.service.OperationException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// 
// TABLE
// - tx_id,
// - merged_home_id,
// - begin_time,
// - end_time,
// 
public final class HvmTable_Merge extends DbrTableStatements_Abstract_WithSequence
{
    public static final String TX_ID = "tx_id";
    public static final String MERGED_HOME_ID = "merged_home_id";
    public static final String BEGIN_TIME = "begin_time";
    public static final String END_TIME = "end_time";

    /**
     * Table aliases for the SQL below. The leading space lets each one follow a table name or
     * keyword directly, and the dotted forms prefix column names.
     */
    private static final String MG = " mg";
    private static final String _MG = " mg.";
    private static final String TX = " tx";
    private static final String _TX = " tx.";
    

    /**
     * The four positional placeholders rely on the table's column order (tx_id, merged_home_id,
     * begin_time, end_time), which writeHistory binds in that same order.
     */
    private final DbrPreparedStatementController pstINSERT = new DbrPreparedStatementController(
            "INSERT INTO " + getTableName() + " VALUES (?,?,?,?)");

    /**
     * Keyed by transaction id. It is only touched inside the synchronized methods, so the lock on
     * this instance guards it.
     */
    private final Map<Integer, MergedHomesForTxId> mergedHomesByTxId = new MergedHomesCache();
    
    private final DbrPreparedStatementController pstGET_MERGED_CHILDREN_ForTxId;
    private final DbrPreparedStatementController pstGET_MERGED_CHILDREN_ForHome;

    private final DbrPreparedStatementController pstDELETE_UNUSED_ROWS;
    
    
	protected HvmTable_Merge(DbmDatabase aDatabase)
	{
		super(aDatabase.getNamingPolicyV5().getTableMERGE(), aDatabase);
		final String tableTxName = aDatabase.getNamingPolicyV5().getTableNameWithFullPrefix_TX();
		final String tableHvHomName = aDatabase.getNamingPolicyV5().getTableNameWithFullPrefix_HV_HOM();
		
		// Removes every row whose tx_id has no match in the transaction table, for example rows
		// left behind after transactions are purged.
		this.pstDELETE_UNUSED_ROWS = new DbrPreparedStatementController(
				"DELETE FROM " + getTableName() + 
				" WHERE " 
				+ " NOT "
				+ SqlHelper.existsEquals(getTableName(), TX_ID, tableTxName, "tx_id"));

		// Returns the merged home id, its end time and its name, taken from the home history table
		// through the join, for one transaction id.
		this.pstGET_MERGED_CHILDREN_ForTxId = new DbrPreparedStatementController(
				"SELECT " 
				+ _MG
				+ MERGED_HOME_ID 
				+ ", " 
				+ _MG
				+ END_TIME
				+ ", " 
				+ tableHvHomName
				+ "."
				+ HvmTable_Hom.HOME_NAME
				+ " FROM "
				+ getTableName()
				+ MG
				+ " INNER JOIN "
				+ tableHvHomName
				+ " ON "
				+ tableHvHomName
				+ "."
				+ HvmTable_Hom.HOME_ID
				+ "="
				+ _MG
				+ MERGED_HOME_ID
				+ " WHERE " 
				+ _MG
				+ TX_ID
				+ "=? ");

		// The correlated EXISTS keeps the merge rows of any transaction whose home_id equals the
		// parameter. One home can therefore yield rows from many transactions.
		this.pstGET_MERGED_CHILDREN_ForHome = new DbrPreparedStatementController(
				"SELECT " 
				+ _MG
				+ TX_ID 
				+ ", " 
				+ _MG
				+ MERGED_HOME_ID 
				+ ", " 
				+ _MG
				+ BEGIN_TIME 
				+ ", "
				+ _MG
				+ END_TIME 
				+ ", " 
				+ tableHvHomName
				+ "."
				+ HvmTable_Hom.HOME_NAME
				+ " FROM "
				+ getTableName()
				+ MG
				+ " INNER JOIN "
				+ tableHvHomName
				+ " ON "
				+ tableHvHomName
				+ "."
				+ HvmTable_Hom.HOME_ID
				+ "="
				+ _MG
				+ MERGED_HOME_ID
				+ " WHERE " 
				+ " EXISTS (SELECT 1 FROM "
				+ tableTxName
				+ TX
				+ " WHERE "
				+ _MG
				+ TX_ID
				+ "="
				+ _TX
				+ TX_ID
				+ " AND "
				+ "home_id"
				+ "=? )");
	}

	
	/**
	 * Shares the lock with the cached read, so a clear cannot run in the middle of a lookup.
	 */
	public synchronized void clearMergedHomesCache()
	{
	    this.mergedHomesByTxId.clear();
	}
	
	
	//
	// WRITE
	//
	
	protected void writeHistory(
			HvmTableMergeBean mergedHome, 
			Connection aConnection)
	{
		DbrPreparedStatement pst = null;
		try
		{
			pst = pstINSERT.getPreparedStatement(aConnection);
			pst.setInt(1, mergedHome.getTxId());
			pst.setInt(2, mergedHome.getMergedHomeHistoryId());
			pst.setLong(3, mergedHome.getBeginTime());
			pst.setLong(4, mergedHome.getEndTime());
			pst.executeUpdate();

		} 
		catch (SQLException ex)
		{
			// The statement is still closed in the finally block when the insert fails.
			throw new EbxRuntimeException("Could not update history: " + ex.getMessage(), ex);
		} 
		finally
		{
			mapper.closeStatement(pst);
		}

	}
	
	//
	// READ
	//
	
	private static final class MergedHomesCache extends LinkedHashMap<Integer, MergedHomesForTxId>
	{
		private static final int MAX_ENTRIES = 255; 

		@Override
		protected boolean removeEldestEntry(Map.Entry<Integer, MergedHomesForTxId> eldest)
		{
			// LinkedHashMap calls this after each insertion. When the 256th entry arrives, the
			// eldest is dropped. With the default insertion order, that is the entry added first,
			// not the one least recently read.
			return size() > MAX_ENTRIES;
		}
	    
	}
	
	// Use cache
	protected synchronized MergedHomesForTxId getMergedChildrenDataSpacesForTxId(int aTxId)
	{
	    Integer txId = aTxId;
		// The query runs only on a miss, and it runs while the lock is held. If the core method
		// throws, nothing is stored. Any non-null result is kept, even one built from no rows,
		// until it is evicted or cleared.
		return this.mergedHomesByTxId.computeIfAbsent(txId, this::getMergedChildrenDataSpacesForTxId_core);
	}	
	
	private MergedHomesForTxId getMergedChildrenDataSpacesForTxId_core(int aTxId)
	{
		Connection cx = null;
		final List<MergedHomeBean> mergedChildren = new ArrayList<>();
		DbrPreparedStatement pst = null;
		ResultSet rs = null;
		try
		{
			// This path opens its own connection and returns it in the finally block, so it never
			// joins a caller's transaction.
			cx = getDatabase().getConnection();
			pst = pstGET_MERGED_CHILDREN_ForTxId.getPreparedStatement(cx);
			pst.setInt(1, aTxId);
			rs = pst.executeQuery();
			while (rs.next())
			{
				int mergedHomeId = rs.getInt(MERGED_HOME_ID);
				String mergedHomeName = rs.getString(HvmTable_Hom.HOME_NAME);
				long endTime = rs.getLong(END_TIME);
				final MergedHomeBean mergeInfo = new MergedHomeBean(mergedHomeId, mergedHomeName, endTime);
				mergedChildren.add(mergeInfo);
			}
			return MergedHomesForTxId.newInstance(mergedChildren);
		}
		catch (CfpConnectionException ex)
		{
			throw new EbxRuntimeException("Could not get connection.", ex);
		}
		catch (SQLException ex)
		{
			throw new EbxRuntimeException("Could not read history.", ex);
		}
		finally
		{
			mapper.closeResultSetAndStatement(rs, pst);
			getDatabase().closeConnection(cx);
		}
	}
	
	

	/**
	 * Uses the caller's connection and leaves it open. Only the statement and result set are
	 * closed here.
	 */
	protected List<HvmTableMergeBean> getMergedChildrenDataSpacesForHomeId(int homeId, Connection cx)
	{
		final List<HvmTableMergeBean> mergedChildren = new ArrayList<>();
		DbrPreparedStatement pst = null;
		ResultSet rs = null;
		try
		{
			pst = pstGET_MERGED_CHILDREN_ForHome.getPreparedStatement(cx);
			pst.setInt(1, homeId);
			rs = pst.executeQuery();
			while (rs.next())
			{
				int txId = rs.getInt(TX_ID);
				int mergedHome = rs.getInt(MERGED_HOME_ID);
				long beginTime = rs.getLong(BEGIN_TIME);
				long endTime = rs.getLong(END_TIME);
				final HvmTableMergeBean mergeInfo = new HvmTableMergeBean(txId, mergedHome, beginTime, endTime);
				mergedChildren.add(mergeInfo);
			}
			return mergedChildren;
		}
		catch (SQLException ex)
		{
			throw new EbxRuntimeException("Could not read history.", ex);
		}
		finally
		{
			mapper.closeResultSetAndStatement(rs, pst);
		}
	}
	
	
	//
	// PURGE
	//

	protected void deleteUnusedRows(Connection cx, CfRepositoryPurgeContext aContext) throws OperationException
	{
		DbrPreparedStatement pst = null;
		try
		{
			pst = pstDELETE_UNUSED_ROWS.getPreparedStatement(cx); 
			int nbDeletedRows = pst.executeUpdate();
			// Commits on the caller's connection right after the delete, so the deletion is final
			// before the count is logged.
			mapper.commit(cx, aContext);
			aContext.logInfo("Deleted " + nbDeletedRows + " entries from " + getTableName(), 2);
		}
		catch (SQLException ex)
		{
			// SQL failures are converted to a checked OperationException for the purge caller,
			// unlike the unchecked wrapping used by the reads and writes.
			throw OperationException.createError(ex);
		}
		finally
		{
			mapper.closePreparedStatement(pst);
		}
	}

}
