/*
 * Keeps one metadata row per table (keyed by txs_id) recording its path, a physical name for each
 * of the RM and HV sides, a state for each side, a last-write time and its owning xs_id. Each SQL
 * text is built once per instance and held in a DbrPreparedStatementController. Every method takes
 * a prepared statement from its controller for the caller's connection, binds parameters, runs the
 * statement, and closes it through mapper in a finally block. Commit and rollback are left to the
 * caller. A "master" table is one whose txs_id never appears as aux_txs_id in the LXS table; its
 * aux tables are reached through LXS and through a table's aggregated lists.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmNamesCollection;
import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableStatements_Abstract_WithSequence;
import com.valbenia.schema.Path;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unused")
public final class TsaTableTXS extends DbrTableStatements_Abstract_WithSequence
{
	/**
	 * These column names appear in the SQL text and are also used for lookups by label in
	 * createTsdTableFromResultSet, so they must match the real column names. JDBC label lookup
	 * ignores case, so the mixed-case HV name still resolves.
	 */
	public static final String TXS_ID = "txs_id";
	public static final String TABLE_PATH = "table_path";
	public static final String TABLE_NAME_IN_DB = "table_name_in_db";
	public static final String TABLE_NAME_IN_DB_FOR_HV = "table_name_in_db_for_HV";
	public static final String STATE = "state";
	public static final String STATE_HV = "state_hv";
	public static final String LAST_WRITE = "last_write";
	public static final String XS_ID = "xs_id";
	/**
	 * The INSERT has no column list, so the table's column order must be: id, table_path,
	 * table_name_in_db, table_name_in_db_for_HV, state, state_hv, last_write, xs_id. The policy's
	 * sequence expression is placed directly before the first placeholder, and no separator is
	 * added here.
	 */
	private final DbrPreparedStatementController pstINSERT = new DbrPreparedStatementController("INSERT  INTO " + getTableName() + " VALUES (" + getDatabasePolicy().getFunctionNextValInParamSequence(getSequenceName()) + "?, ?, ?, ?, ?, ?, ?)");
	/**
	 * Used by readTableNameForHV_ByTxsId, which throws when no row matches.
	 */
	private final DbrPreparedStatementController pstREAD_TABLE_NAME_FOR_HV_BY_TXS_ID = new DbrPreparedStatementController("SELECT  " + TABLE_NAME_IN_DB_FOR_HV + " FROM " + getTableName() + " WHERE  txs_id=?");
	/**
	 * Looks up by the pair (path, xs_id) rather than by id. A missing row returns null to the
	 * caller instead of throwing.
	 */
	private final DbrPreparedStatementController pstREAD_TABLE_NAME_FOR_HV_BY_XsIdAndTxsPath = new DbrPreparedStatementController("SELECT  " + TABLE_NAME_IN_DB_FOR_HV + " FROM " + getTableName() + " WHERE  table_path=? AND xs_id=?");
	private final DbrPreparedStatementController pstREAD_TxsId_BY_XsIdAndTxsPath = new DbrPreparedStatementController("SELECT  txs_id FROM " + getTableName() + " WHERE  table_path=? AND xs_id=?");
	private final DbrPreparedStatementController pstREAD_STATE_ID_BY_TxsId = new DbrPreparedStatementController("SELECT  state FROM " + getTableName() + " WHERE  txs_id=?");
	/**
	 * Left unset here because it needs the LXS table name, which is only resolved in the
	 * constructor.
	 */
	private final DbrPreparedStatementController pstREAD_ALL_Master_Tables;
	// ordered by txsId
	private final DbrPreparedStatementController pstREAD_ALL_Master_Tables_BY_XsId;
	/**
	 * Returns the ids of all tables of a schema, master and aux alike, with no ordering.
	 */
	private final DbrPreparedStatementController pstREAD_ALL_Tables_IDs_BY_XsId = new DbrPreparedStatementController("SELECT  txs_id FROM " + getTableName() + " WHERE  xs_id=?");
	private final DbrPreparedStatementController pstREAD_STATE_HV_ID_BY_TxsId = new DbrPreparedStatementController("SELECT  state_hv FROM " + getTableName() + " WHERE  txs_id=?");
	/**
	 * Selects the seven columns that createTsdTableFromResultSet reads by label. last_write is not
	 * read back.
	 */
	private final DbrPreparedStatementController pstREAD_TABLE_BY_Txs_Id = new DbrPreparedStatementController("SELECT  txs_id, table_path, table_name_in_db, table_name_in_db_for_HV, state, state_hv, xs_id FROM " + getTableName() + " WHERE  txs_id=?");
	/**
	 * The IS NOT NULL filter keeps unnamed rows out of the name collection.
	 */
	private final DbrPreparedStatementController pstREAD_ALL_TABLE_NAMES_FOR_RM = new DbrPreparedStatementController("SELECT  table_name_in_db FROM " + getTableName() + " WHERE table_name_in_db IS NOT NULL");
	private final DbrPreparedStatementController pstREAD_ALL_TABLE_NAMES_FOR_HV = new DbrPreparedStatementController("SELECT  table_name_in_db_for_HV FROM " + getTableName() + " WHERE table_name_in_db_for_HV IS NOT NULL");
	/**
	 * Each UPDATE of this kind also stamps last_write with the current millisecond time.
	 */
	private final DbrPreparedStatementController pstUPDATE_TABLE_NAME_IN_DB_FOR_RM_BY_Txs_Id = new DbrPreparedStatementController("UPDATE  " + getTableName() + " SET table_name_in_db= ?,last_write= ? WHERE  txs_id=?");
	/**
	 * Clears the RM name on every row that has one, and writes the literal state 4 rather than an
	 * id taken from TsdObjectState.
	 */
	private final DbrPreparedStatementController pstSET_NULL_TABLE_NAMES_AFTER_MIGRATION = new DbrPreparedStatementController("UPDATE " + getTableName() +" SET table_name_in_db= NULL, state = 4 WHERE table_name_in_db IS NOT NULL");
	/**
	 * Single-table variant of the statement above, matched by RM name.
	 * disableRMForTableAfterMigration expects it to touch exactly one row.
	 */
	private final DbrPreparedStatementController pstSET_NULL_TABLE_NAME_AFTER_MIGRATION = new DbrPreparedStatementController("UPDATE " + getTableName() +" SET table_name_in_db= NULL, state = 4 WHERE table_name_in_db=? ");
private final DbrPreparedStatementController pstUPDATE_TABLE_NAME_IN_DB_FOR_HV_BY_Txs_Id = new DbrPreparedStatementController("UPDATE  " + getTableName() + " SET table_name_in_db_for_HV= ?,last_write= ? WHERE  txs_id=?");
	private final DbrPreparedStatementController pstUPDATE_STATE_RM_BY_Txs_Id = new DbrPreparedStatementController("UPDATE  " + getTableName() + " SET state= ?,last_write= ? WHERE  txs_id=?");
	private final DbrPreparedStatementController pstUPDATE_STATE_HV_BY_Txs_Id = new DbrPreparedStatementController("UPDATE  " + getTableName() + " SET state_hv= ?,last_write= ? WHERE  txs_id=?");
	/**
	 * Deletes only this metadata row. LXS or TX_STAT rows that refer to the id are not touched
	 * here.
	 */
	private final DbrPreparedStatementController pstDELETE_TABLE_BY_Txs_Id = new DbrPreparedStatementController("DELETE FROM  " + getTableName() + " WHERE  txs_id=?");
	/**
	 * Both home-based queries depend on the TX, TX_STAT and LXS table names, so they are assigned
	 * in the constructor.
	 */
	private final DbrPreparedStatementController pstREAD_TABLE_NAMES_HAVING_TX_ON_HOME;
	private final DbrPreparedStatementController pstREAD_AGG_LISTS_TABLE_NAMES_HAVING_TX_ON_HOME;

	/**
	 * Field initializers run after super returns. That is why getTableName() and
	 * getDatabasePolicy() already give real values in the statement fields above.
	 */
	protected TsaTableTXS(DbmDatabase aDatabase)
	{
		super(aDatabase.getNamingPolicyV5().getTableTXS(), aDatabase);
		DbmNamingPolicyV5 namingPolicy = aDatabase.getNamingPolicyV5();
		String TXSTAT = namingPolicy.getTableNameWithFullPrefix_TX_STAT();
		String TX = namingPolicy.getTableNameWithFullPrefix_TX();
		String LXS = namingPolicy.getTableNameWithFullPrefix_LXS();
		String TXS = getTableName();

		// The aliases start with a space, so appending them to a table name yields "<table>
		// tableTXS" as an alias declaration. The dotted forms are used for column references.
		String _table_txs =" tableTXS";
		String table_txs =_table_txs +".";
		String _list_txs =" listTXS";
		String list_txs =_list_txs +".";
		String comma=", ";
		String dot = ".";
		// Returns the HV names of tables that have at least one TX row with the given home_id,
		// linked through TX_STAT.txs = txs_id. Rows with a null HV name are excluded.
		pstREAD_TABLE_NAMES_HAVING_TX_ON_HOME = new DbrPreparedStatementController("SELECT "+TABLE_NAME_IN_DB_FOR_HV+" FROM "+TXS+" txs" +
				" WHERE txs."+TABLE_NAME_IN_DB_FOR_HV+" IS NOT NULL" +
				" AND  EXISTS (" +
				"SELECT 1 FROM "+TX+" tx" +
				" INNER JOIN "+TXSTAT+" txStat ON tx.tx_id=txStat.tx_id" +
				" WHERE txStat.txs=txs."+TXS_ID+" AND " +
				" tx.home_id=? )");
		// Joins TXS twice: tableTXS is the master (LXS.master_txs_id) and listTXS is its aux
		// (LXS.aux_txs_id). The result is the distinct aux HV names whose master has a TX on the
		// home. Example: if master 10 has aux 11 and 12 and a TX on home 5, the query returns the
		// HV names of 11 and 12. Both the master and the aux need a non-null HV name.
		pstREAD_AGG_LISTS_TABLE_NAMES_HAVING_TX_ON_HOME = new DbrPreparedStatementController("SELECT DISTINCT "+list_txs +TABLE_NAME_IN_DB_FOR_HV+" FROM "+TXS+_table_txs +comma+TXS +_list_txs +comma+TX												+comma+TXSTAT+comma+LXS+
												" WHERE "+list_txs+TABLE_NAME_IN_DB_FOR_HV+" IS NOT NULL  " +
												"AND "+table_txs+TABLE_NAME_IN_DB_FOR_HV+" IS NOT NULL  " +
														"AND "+list_txs+TXS_ID+"="+LXS+dot+"aux_txs_id " +
														"AND "+LXS+dot+"master_txs_id="+table_txs+TXS_ID+" "+
														"AND "+table_txs+TXS_ID+"="+TXSTAT+dot+"txs "+"AND "+TXSTAT+dot+"tx_id="+TX+dot+"tx_id "+"AND "+TX+dot+"home_id=? ");

		// Excludes any txs_id listed as an aux in LXS. It selects four columns, but
		// readAllMasterTablesForSchema reads only the first.
		pstREAD_ALL_Master_Tables_BY_XsId = new DbrPreparedStatementController("SELECT  txs_id, table_path, table_name_in_db, table_name_in_db_for_HV FROM " + getTableName() + " WHERE  xs_id=? AND NOT EXISTS (SELECT 1 FROM " + LXS + " lxs WHERE lxs.aux_txs_id = txs_id) ORDER BY txs_id");
		// Same master filter without the xs_id restriction. It selects all seven columns that
		// createTsdTableFromResultSet needs.
		pstREAD_ALL_Master_Tables = new DbrPreparedStatementController("SELECT  txs_id, table_path, table_name_in_db, table_name_in_db_for_HV, state, state_hv, xs_id FROM " + getTableName() + " WHERE NOT EXISTS (SELECT 1 FROM " + LXS + " lxs WHERE lxs.aux_txs_id = txs_id) ORDER BY txs_id");
	}

	/**
	 * Writes a new row for aTsdTable with both states set to LIVING and a null RM name. The HV
	 * name is filled in only when the table function has history activated.
	 */
	protected void insertTableMetaData(TsdTable aTsdTable, CfTableFunction aTableFunction, DbmDatabase database
			, Connection aConnection
	) throws SQLException
	{
		int xsId = aTsdTable.getXsId();
		// xsId values -2 and -1 are rejected before any database work. Every other value,
		// including 0, is inserted as given.
		if(xsId == -2)
		{
			throw new IllegalStateException("Wrong xsId on metadata: "+xsId );
		}
		else if(xsId == -1)
		{
			throw new IllegalStateException("Wrong xsId on metadata: "+xsId );
		}

		DbrPreparedStatement pst = null;
		DbmNamingPolicyV5 namingPolicy = database.getNamingPolicyV5();
		String nameInDBForHV = null;
		// The HV name is resolved through the naming policy on the same connection and stored on
		// aTsdTable before the INSERT runs. If the INSERT fails, the object still carries the
		// name.
		if (aTableFunction.isHistoryActivated())
		{
			nameInDBForHV = namingPolicy.getActualNameForTable_HG(aTsdTable, aTableFunction, aConnection);
			aTsdTable.setTableNameInDBforHV(nameInDBForHV);
		}
		try
		{
			pst = pstINSERT.getPreparedStatement(aConnection);
			// Col 0 is an auto-increment id, no needed
			pst.setString(/* 1 */1, aTsdTable.getTablePath().format());
			pst.setString(/* 2 */2, null); //name in database is set as NULL for RM
			pst.setString(/* 3 */3, nameInDBForHV);
			// Binds the same LIVING id to both state and state_hv.
			int living = TsdObjectState.LIVING.getId();
			pst.setInt(/* 4 */4, living);
			pst.setInt(/* 5 */5, living);
			pst.setLong(/* 6 */6, System.currentTimeMillis());
			pst.setInt(/* 7*/7, xsId);

			pst.executeUpdate();
		}
		finally
		{
			// pst is still null if getPreparedStatement threw, so mapper receives null in that
			// case.
			mapper.closePreparedStatement(pst);
		}
	}

	/**
	 * Finds the id by (path, xs_id). It returns -1 when no row matches; if several match, it
	 * returns the first row the database yields.
	 */
	protected int getTableId(TsdTable tsdTable, Connection aConnection) throws SQLException
	{
		DbrPreparedStatement pst = null;
		ResultSet result = null;
		try
		{
			pst = pstREAD_TxsId_BY_XsIdAndTxsPath.getPreparedStatement(aConnection);
			pst.setString(1, tsdTable.getTablePath().format());
			pst.setInt(2, tsdTable.getXsId());
			result = pst.executeQuery();
			boolean defined = result.next();
			if (!defined)
			{
				return -1;
			}
			return result.getInt(1);
		}
		finally
		{
			mapper.closeResultSetAndStatement(result, pst);
		}
	}
	/**
	 * Returns null both when no row matches and when the matching row has a null HV name, so
	 * callers cannot tell the two apart.
	 */
	protected String readTableNameForHV_ByXsIdAndPath(int xsID, String tablePath, Connection cx) throws SQLException
	{
		DbrPreparedStatement pst = null;
		ResultSet result = null;
		try
		{
			pst = pstREAD_TABLE_NAME_FOR_HV_BY_XsIdAndTxsPath.getPreparedStatement(cx);
			pst.setString(1, tablePath);
			pst.setInt(2, xsID);
			result = pst.executeQuery();
			boolean defined = result.next();
			if (!defined)
			{
				return null;
			}
			return result.getString(/*1*/1);
		}
		finally
		{
			mapper.closeResultSetAndStatement(result, pst);
		}
	}

	/**
	 * Reads the RM state by the table's txs_id, not by its path. It returns null when the row is
	 * gone, which lets disableTableFromModel skip the update.
	 */
	private TsdObjectState readStateOrNull(TsdTable tsdTable, Connection aConnection) throws SQLException
	{
		DbrPreparedStatement pst = null;
		ResultSet result = null;
		try
		{
			pst = pstREAD_STATE_ID_BY_TxsId.getPreparedStatement(aConnection);
			pst.setInt(1, tsdTable.getTxsId());
			result = pst.executeQuery();
			boolean defined = result.next();
			if(!defined)
			{
				return null;
			}
			// getInt returns 0 for SQL NULL, so a null state column reaches parseId as 0.
			return TsdObjectState.parseId(result.getInt(/*1*/1));
		}
		finally
		{
			mapper.closeResultSetAndStatement(result, pst);
		}
	}
	private TsdObjectState readStateHvOrNull(TsdTable tsdTable, Connection aConnection) throws SQLException
	{
		DbrPreparedStatement pst = null;
		ResultSet result = null;
		try
		{
			pst = pstREAD_STATE_HV_ID_BY_TxsId.getPreparedStatement(aConnection);
			pst.setInt(1, tsdTable.getTxsId());
			result = pst.executeQuery();
			boolean defined = result.next();
			if(!defined)
			{
				return null;
			}
			return TsdObjectState.parseId(result.getInt(/*1*/1));
		}
		finally
		{
			mapper.closeResultSetAndStatement(result, pst);
		}
	}

	/**
	 * Loads a full row by id. canReturnNull chooses between returning null and throwing
	 * IllegalStateException when the id is absent.
	 */
	protected TsdTable feedTable(boolean canReturnNull,int tableId, Connection cx) throws SQLException
	{
		DbrPreparedStatement pst = null;
		ResultSet result = null;
		try
		{
			pst = pstREAD_TABLE_BY_Txs_Id.getPreparedStatement(cx);
			pst.setInt(/*1*/1, tableId);
			result = pst.executeQuery();
			boolean defined = result.next();
			if (!defined)
			{
				if(canReturnNull)
				{
					return null;
				}
				else
				{
					throw new IllegalStateException("Could not retrieve table information for [txsid="
							+ tableId + "].");
				}
			}
			return createTsdTableFromResultSet(result);
		}
		finally
		{
			mapper.closeResultSetAndStatement(result, pst);
		}
	}

	/**
	 * The caller receives an open statement and is responsible for executing and closing it;
	 * nothing here closes it.
	 */
	DbrPreparedStatement getPstForAllMasterTables(Connection aCx) throws SQLException
	{
		return pstREAD_ALL_Master_Tables.getPreparedStatement(aCx);
	}

	/**
	 * Reads columns by label, so the result set must contain all seven names. That holds for
	 * pstREAD_TABLE_BY_Txs_Id and pstREAD_ALL_Master_Tables, but not for the four-column
	 * per-schema master query.
	 */
	TsdTable createTsdTableFromResultSet(ResultSet result) throws SQLException
	{
		TsdTable tableFromDb;
		tableFromDb = new TsdTable();
		tableFromDb.setTxsId(result.getInt(TXS_ID));
		Path tablePath = Path.parse(result.getString(TABLE_PATH));
		tableFromDb.setTablePath(tablePath); 
		tableFromDb.setTableNameInDB(result.getString(TABLE_NAME_IN_DB));
		tableFromDb.setTableNameInDBforHV(result.getString(TABLE_NAME_IN_DB_FOR_HV));
		tableFromDb.setStateRM(TsdObjectState.parseId(result.getInt(STATE)));
		tableFromDb.setStateHV(TsdObjectState.parseId(result.getInt(STATE_HV)));
		tableFromDb.setXsId(result.getInt(XS_ID));
		return tableFromDb;
	}

	/**
	 * Gathers every non-null RM name into a collection created with the database policy. An empty
	 * table yields an empty collection.
	 */
	protected DbmNamesCollection readAllTableNamesForRM(Connection cx) throws SQLException
	{
		DbrPreparedStatement pst = null;
		ResultSet result = null;
		DbmNamesCollection allTableNames = new DbmNamesCollection(getDatabasePolicy());
		try
		{
			pst = pstREAD_ALL_TABLE_NAMES_FOR_RM.getPreparedStatement(cx);
			result = pst.executeQuery();
			while (result.next())
			{
				String name = result.getString(/* 1 */1);
				if(name!=null)
				{
					allTableNames.addName(name);
				}
			}
			return allTableNames;
		}
		finally
		{
			mapper.closeResultSetAndStatement(result, pst);
		}
	}

	/**
	 * HV counterpart of readAllTableNamesForRM, using the same loop over the
	 * table_name_in_db_for_HV column.
	 */
	protected DbmNamesCollection readAllTableNamesForHV(Connection cx) throws SQLException
	{
		DbrPreparedStatement pst = null;
		ResultSet result = null;
		DbmNamesCollection allTableNames = new DbmNamesCollection(getDatabasePolicy());
		try
		{
			pst = pstREAD_ALL_TABLE_NAMES_FOR_HV.getPreparedStatement(cx);
			result = pst.executeQuery();
			while (result.next())
			{
				String name = result.getString(/* 1 */1);
				if(name!=null)
				{
					allTableNames.addName(name);
				}
			}
			return allTableNames;
		}
		finally
		{
			mapper.closeResultSetAndStatement(result, pst);
		}
	}

	/**
	 * Wraps SQLException in RuntimeException, so callers need not declare it. The statement is
	 * still closed first by the finally block. A home with no TX rows gives an empty list.
	 */
	protected List<String> getHGTableNamesHavingTxOnHome(int homeId, Connection cx)
	{
		List<String> hgTableNames = new ArrayList<String>();
		DbrPreparedStatement pst = null;
		ResultSet result = null;
		try
		{
			pst = pstREAD_TABLE_NAMES_HAVING_TX_ON_HOME.getPreparedStatement(cx);
			pst.setInt(1, homeId);
			result = pst.executeQuery();
			while (result.next())
			{
				hgTableNames.add(result.getString(/* 1 */1));
			}
		}
		catch(SQLException ex)
		{
			throw new RuntimeException(ex);
		}
		finally
		{
			mapper.closeResultSetAndStatement(result, pst);
		}
		return hgTableNames;
	}

	/**
	 * Same pattern as getHGTableNamesHavingTxOnHome, but it returns aux table names found through
	 * LXS instead of the tables that directly own TX rows.
	 */
	protected List<String> getAggregatedListsTablesNamesHavingTxOnHome(int homeId, Connection cx)
	{
		List<String> hgTableNames = new ArrayList<String>();
		DbrPreparedStatement pst = null;
		ResultSet result = null;
		try
		{
			pst = pstREAD_AGG_LISTS_TABLE_NAMES_HAVING_TX_ON_HOME.getPreparedStatement(cx);
			pst.setInt(1, homeId);
			result = pst.executeQuery();
			while (result.next())
			{
				hgTableNames.add(result.getString(/* 1 */1));
			}
		}
		catch(SQLException ex)
		{
			throw new RuntimeException(ex);
		}
		finally
		{
			mapper.closeResultSetAndStatement(result, pst);
		}
		return hgTableNames;
	}

	protected List<Integer> getTablesIdsForXsId(int schemaId, Connection cx) throws SQLException
	{
		List<Integer> tables = new ArrayList<Integer>();
		DbrPreparedStatement pst = null;
		ResultSet result = null;
		try
		{
			pst = pstREAD_ALL_Tables_IDs_BY_XsId.getPreparedStatement(cx);
			pst.setInt(1, schemaId);
			result = pst.executeQuery();
			while (result.next())
			{
				tables.add(result.getInt(/* 1 */1));
			}
		}
		finally
		{
			mapper.closeResultSetAndStatement(result, pst);
		}
		return tables;
	}

	// reads all master tables for a schema
	protected List<TsdTable>  readAllMasterTablesForSchema(int schemaId, Connection cx, DbmDatabase database) throws SQLException
	{
		// One loader serves the whole loop. Each master row triggers a separate metadata load by
		// txs_id, so the list follows the query's txs_id order.
		TssLoaderFromDatabase loader = new TssLoaderFromDatabase(cx, database);
		List<TsdTable> allTables = new ArrayList<>();
		DbrPreparedStatement pst = null;
		ResultSet result = null;
		try
		{
			pst = pstREAD_ALL_Master_Tables_BY_XsId.getPreparedStatement(cx);
			pst.setInt( 1, schemaId);
			result = pst.executeQuery();
			while (result.next())
			{
				int txsId = result.getInt(1);
				// Only column 1 (txs_id) is used from each row; the table itself is rebuilt by the
				// loader.
				TsdTable tableFromDb = loader.loadTableMetaData(false, txsId, database.getFacadeToTsaTables());
				allTables.add(tableFromDb);
			}
		}
		finally
		{
			mapper.closeResultSetAndStatement(result, pst);
		}
		return allTables;
	}
	/**
	 * States are re-read from the database, but names come from the in-memory table. A side
	 * changes only when its stored state is LIVING and its name is non-null. Example: RM LIVING
	 * with a name and HV LIVING with a null HV name means only the RM state becomes
	 * DISABLED_IN_MODEL.
	 */
	protected void disableTableFromModel(TsdTable aTableFromDb, Connection cx) throws SQLException
	{
		TsdObjectState state = readStateOrNull(aTableFromDb,cx);
		String tableNameInDB = aTableFromDb.getTableNameInDB();
		TsdObjectState stateHV = readStateHvOrNull(aTableFromDb,cx);
		String tableNameInDBforHV = aTableFromDb.getTableNameInDBforHV();

		if (state == TsdObjectState.LIVING && tableNameInDB != null)
		{
			updateTableState(TsdObjectState.DISABLED_IN_MODEL, aTableFromDb,cx);
		}
		if (stateHV == TsdObjectState.LIVING && tableNameInDBforHV != null)
		{
			// The HV update also covers the aux tables of the table's aggregated lists; the RM
			// update above does not.
			updateTableStateHV_recursive(TsdObjectState.DISABLED_IN_MODEL, aTableFromDb,cx);
		}
	}
	/**
	 * Unlike readTableNameForHV_ByXsIdAndPath, a missing row throws here. A row with a null name
	 * still returns null.
	 */
	protected String readTableNameForHV_ByTxsId(int tableId, Connection cx) throws SQLException
	{
		DbrPreparedStatement pst = null;
		ResultSet result = null;
		try
		{
			pst = pstREAD_TABLE_NAME_FOR_HV_BY_TXS_ID.getPreparedStatement(cx);
			pst.setInt(/*1*/1, tableId);
			result = pst.executeQuery();
			boolean defined = result.next();
			if (!defined)
			{
				throw new IllegalStateException("Could not retrieve history table name in database for [txsid="
					+ tableId + "].");
			}
			return result.getString(/*1*/1);
		}
		finally
		{
			mapper.closeResultSetAndStatement(result, pst);
		}
	}

	/**
	 * The RM name may be set to null. An unknown tableId updates nothing and raises no error.
	 */
	protected void updateTableNameInDBForRM(int tableId, String tableNameInDbToSet, Connection aConnection) throws SQLException
	{
		DbrPreparedStatement pst = null;
		try
		{
			pst = pstUPDATE_TABLE_NAME_IN_DB_FOR_RM_BY_Txs_Id.getPreparedStatement(aConnection);
			pst.setString(/*1*/1, tableNameInDbToSet);
			pst.setLong(/*2*/2, System.currentTimeMillis());
			pst.setInt(/*3*/3, tableId);
			pst.executeUpdate();
		}
		finally
		{
			mapper.closePreparedStatement(pst);
		}
	}
	/**
	 * Fails unless exactly one row carried the name. For example, 0 or 2 updated rows both throw.
	 * By then the UPDATE has already run, and undoing it is left to the caller's transaction.
	 */
	protected void disableRMForTableAfterMigration(String tableName ,Connection aConnection) throws SQLException
	{
		DbrPreparedStatement pst = null;
		try
		{
			pst = pstSET_NULL_TABLE_NAME_AFTER_MIGRATION.getPreparedStatement(aConnection);
			pst.setString(1,tableName);
			int nbUpdated =pst.executeUpdate();
			if(nbUpdated!=1)
			{
				throw new IllegalStateException(String.format("Delete statement for table %s updated %s record(s).",tableName,nbUpdated));
			}
		}
		finally
		{
			mapper.closePreparedStatement(pst);
		}
	}
	/**
	 * Applies the bulk form of the post-migration update. The number of affected rows is not
	 * checked.
	 */
	protected void disableRMForAllTablesAfterMigration(Connection aConnection) throws SQLException
	{
		DbrPreparedStatement pst = null;
		try
		{
			pst = pstSET_NULL_TABLE_NAMES_AFTER_MIGRATION.getPreparedStatement(aConnection);
			pst.executeUpdate();
		}
		finally
		{
			mapper.closePreparedStatement(pst);
		}
	}

	/**
	 * HV counterpart of updateTableNameInDBForRM, with the same last_write stamping and the same
	 * silent no-op for an unknown id.
	 */
	protected void updateTableNameInDBForHV(int tableId, String tableNameInDbToSet, Connection aConnection) throws SQLException
	{
		DbrPreparedStatement pst = null;
		try
		{
			pst = pstUPDATE_TABLE_NAME_IN_DB_FOR_HV_BY_Txs_Id.getPreparedStatement(aConnection);
			pst.setString(/*1*/1, tableNameInDbToSet);
			pst.setLong(/*2*/2, System.currentTimeMillis());
			pst.setInt(/*3*/3, tableId);
			pst.executeUpdate();
		}
		finally
		{
			mapper.closePreparedStatement(pst);
		}
	}

	/**
	 * Logs the affected row count, which is 0 for an unknown id, without raising an error.
	 */
	protected void deleteByTxsId(int txsId, Connection aConnection) throws SQLException
	{
		DbrPreparedStatement pst = null;
		try
		{
			pst = pstDELETE_TABLE_BY_Txs_Id.getPreparedStatement(aConnection);
			pst.setInt(/*1*/1, txsId);
			int nbDeletedRows= pst.executeUpdate();
			getDatabase().logInfo("Deleted "+nbDeletedRows+" entries from "+getTableName());
		}
		finally
		{
			mapper.closePreparedStatement(pst);
		}
	}

	/**
	 * Stamps last_write together with the new RM state. Only the row with aTsdTable's txs_id is
	 * changed.
	 */
	protected void updateTableState(TsdObjectState aState, TsdTable aTsdTable,Connection aConnection) throws SQLException
	{
		DbrPreparedStatement pst = null;
		try
		{
			pst = pstUPDATE_STATE_RM_BY_Txs_Id.getPreparedStatement(aConnection);
			pst.setInt(/*1*/1, aState.getId());
			pst.setLong(/*2*/2, System.currentTimeMillis());
			pst.setInt(/*3*/3, aTsdTable.getTxsId());
			pst.executeUpdate();
		}
		finally
		{
			mapper.closePreparedStatement(pst);
		}
	}
	/**
	 * Updates the table itself, then the aux table of each of its aggregated lists. Aggregated
	 * lists of those aux tables are not visited, so the cascade goes one level deep.
	 */
	protected void updateTableStateHV_recursive(TsdObjectState aState, TsdTable aTsdTable,Connection aConnection) throws SQLException
	{
		updateTableStateHV(aState,aTsdTable,aConnection);

		Iterator<TsdAggregatedList> ite = aTsdTable.getAggregatedListIterator();
		while(ite.hasNext())
		{
			TsdAggregatedList ls = ite.next();
			TsdTable auxTable = ls.getAuxTable();
			updateTableStateHV(aState,auxTable,aConnection);
		}
	}
	
	/**
	 * Kept private so that outside callers change HV state only through the recursive variant,
	 * which includes the aux tables.
	 */
	private void updateTableStateHV(TsdObjectState aState, TsdTable aTsdTable,Connection aConnection) throws SQLException
	{
		DbrPreparedStatement pst = null;
		try
		{
			pst = pstUPDATE_STATE_HV_BY_Txs_Id.getPreparedStatement(aConnection);
			pst.setInt(/*1*/1, aState.getId());
			pst.setLong(/*2*/2, System.currentTimeMillis());
			pst.setInt(/*3*/3, aTsdTable.getTxsId());
			pst.executeUpdate();
		}
		finally
		{
			mapper.closePreparedStatement(pst);
		}
	}

}
