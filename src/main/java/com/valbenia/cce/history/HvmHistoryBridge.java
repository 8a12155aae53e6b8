/*
 * Gives static, read-only access to the repository's history tables. Each method resolves the
 * database and its history facade from a repository or home, opens a JDBC connection, and either
 * runs SQL text built here or hands the connection to a per-table helper. It then closes the
 * result set, statement and connection in finally blocks. No state is kept between calls.
 * Connection failures surface as declared checked exceptions, as RuntimeException or as
 * RepositoryAccessException, depending on the method.
 */
package com.valbenia.cce.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.Request;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmDatabaseSchema;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.xsdeclaration.TsaAccessToDatabase;
import com.valbenia.history.repository.HvmHistory_1_0;
import com.valbenia.history.repository.HvmHomeSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryAccessException;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Bridge class to the history tables of the repository database.
 */
public final class HvmHistoryBridge
{

  /**
   * The constructor throws even when reached by reflection, so the class can only be used through
   * its static methods.
   */
  private HvmHistoryBridge()
  {
    throw new ShouldNotBeCalledException(HvmHistoryBridge.class.getName()+" should not be instantiated.");
  }

  /**
   * Every history table name used below is read from this facade, which the repository's database
   * supplies.
   */
  private static HvmAccessToDatabase getFacadeToHvmTables(Repository aRepository)
  {
    return getDbmDatabase(aRepository).getFacadeToHvmTables();
  }

  private static DbmDatabase getDbmDatabase(Repository aRepository)
  {
    return RepositoryBridge.getDatabase(aRepository);
  }


  /**
   * Returns true only when the seven fixed history tables and the table-specific history view
   * table of aTable are all defined; the first missing name returns false at once.
   */
  protected static boolean checkAllHistoryTablesAreCreated(AdaptationTable aTable) throws CfpConnectionException
  {
    Repository repository = aTable.getContainerAdaptation().getHome().getRepository();
    HvmAccessToDatabase hvm = getFacadeToHvmTables(repository);
    DbrCommonServices db = getDbmDatabase(repository);

    List<String> names = new ArrayList<String>();
    names.add(hvm.getTableUserName());
    names.add(hvm.getTableAction().getTableName());
    names.add(hvm.getTableInstanceName());
    names.add(hvm.getTableHomName());
    names.add(hvm.getTableSessionName());
    names.add(hvm.getTableTxName());
    names.add(hvm.getTableTxStatName());

    // The txs id of the table's historization delegate selects which history view table name is
    // read from the tsa tables.
    int txsId = AdaptationTableBridge.getTableFunction(aTable).getDatabaseDelegateForHistorization().getTxsId();
    Connection cx = null;
    // The connection is held only for the name lookup and is closed before the existence checks,
    // which go through the database services.
    try {
      cx = db.getConnection();
      String specificTableName = getDbmDatabase(repository).getFacadeToTsaTables().readTableNameForHV_ByTxsId(txsId, cx);
      names.add(specificTableName);
    } finally {
      db.closeConnection(cx);
    }

    for (String tableName : names)
    {
      if (!db.isTableDefined(tableName))
      {
        return false;
      }
    }

    return true;
  }

  /**
   * Returns the non-null "name" values of the users table in sorted order; see
   * readHistorizedValuesSetByField.
   */
  public static List<String> readDefinedUsers(Repository aRepository) throws SQLException, CfpConnectionException
  {
    HvmAccessToDatabase hvmFacade = HvmHistoryBridge.getFacadeToHvmTables(aRepository);
    String usersTableName = hvmFacade.getTableUserName();
    return readHistorizedValuesSetByField(aRepository, usersTableName, "name");
  }

  protected static List<String> readDefinedInstances(Repository aRepository) throws SQLException, CfpConnectionException
  {
    HvmAccessToDatabase hvmFacade = HvmHistoryBridge.getFacadeToHvmTables(aRepository);
    String instancesTableName = hvmFacade.getTableInstanceName();
    return readHistorizedValuesSetByField(aRepository, instancesTableName, "reference");
  }

  public static List<String> readDefinedHomeNames(Repository aRepository) throws SQLException, CfpConnectionException
  {
    HvmAccessToDatabase hvmFacade = HvmHistoryBridge.getFacadeToHvmTables(aRepository);
    String homesTableName = hvmFacade.getTableHomName();
    return readHistorizedValuesSetByField(aRepository, homesTableName, "home_name");
  }

  /**
   * Runs "SELECT f FROM t WHERE f IS NOT NULL ORDER BY f", so nulls are dropped, the database
   * sorts the values, and duplicates are kept because there is no DISTINCT. For example, rows "b",
   * null, "a" give ["a", "b"].
   */
  private static List<String> readHistorizedValuesSetByField(Repository aRepository, String tableName, String field) throws SQLException, CfpConnectionException
  {
    DbrCommonServices rdb = getDbmDatabase(aRepository);
    String sql = "SELECT "+ field +" FROM "+tableName+" WHERE "+field+" IS NOT NULL  ORDER BY "+field;

    Statement stmt = null;
    ResultSet rs = null;
    Connection cx = null;
    List<String> historizedFields = new ArrayList<String>();

    try {
      cx = rdb.getConnection();
      stmt = cx.createStatement();
      rs = stmt.executeQuery(sql);
      while (rs.next())
      {
        // field serves both as the selected column and as the label used to read each row.
        historizedFields.add(rs.getString(field));
      }
      return historizedFields;

    } finally {
      // Runs whether the query returned or threw, so the connection is closed in both cases.
      rdb.closeResultSet(rs);
      rdb.closeStatement(stmt);
      rdb.closeConnection(cx);
    }
  }

  /**
   * The request targets the History_Transactions table reached through the history instance, not
   * the raw SQL table name.
   */
  protected static Request getRequestOnHistoryTransactionsTable(Repository aRepository)
  {
    AdaptationTable txTable = getTxTable(aRepository);
    return txTable.createRequest();

  }


  /**
   * Returns the highest tx_id in the transactions table.
   */
  static int getMaxTxId(Repository aRepository) throws CfpConnectionException, SQLException
  {
    DbmDatabase dbmDatabase = getDbmDatabase(aRepository);
    String txTable = dbmDatabase.getFacadeToHvmTables().getTableTxName();
    String sql = "SELECT MAX( tx_id) FROM "+ txTable;
    
    DbrCommonServices rdb = getDbmDatabase(aRepository);

    Statement stmt = null;
    ResultSet rs = null;
    Connection cx = null;

    try {
      cx = rdb.getConnection();
      stmt = cx.createStatement();
      rs = stmt.executeQuery(sql);
      // The value stays -1 only if the query yields no row at all. On an empty table MAX returns
      // one row holding SQL NULL, which getInt reads as 0.
      int txId = -1;
      if (rs.next())
      {
        txId = rs.getInt(1);
      }
      return txId;

    } finally {
      rdb.closeResultSet(rs);
      rdb.closeStatement(stmt);
      rdb.closeConnection(cx);
    }
  }


  /**
   * The max id is read first, then its statistics are read in a second query on a new connection,
   * so a transaction committed in between is not included.
   */
  protected static List<HvmTableStatisticsBean> getLastTransactionHistoryInfo(Repository aRepository)
          throws CfpConnectionException, SQLException
  {
    int maxTxId = getMaxTxId(aRepository);

    return getTransactionHistoryInfo(aRepository, maxTxId);
  }


  /**
   * Reads the per-table statistics of the given transaction.
   */
  @SuppressFBWarnings
  public static List<HvmTableStatisticsBean> getTransactionHistoryInfo(Repository aRepository, int txId)
  {
    // Receives one bean per stats row of the transaction that joins to an instance and a txs row.
    List<HvmTableStatisticsBean> instancesStats = new ArrayList<HvmTableStatisticsBean>();

    DbmDatabase db = getDbmDatabase(aRepository);
    String statsTable = db.getFacadeToHvmTables().getTableTxStatName();
    String instanceTable = db.getFacadeToHvmTables().getTableInstanceName();
    // The aliases begin with a space so they can be appended right after a table name. For
    // example, statsTable + " stat" gives "<stats table> stat".
    String stat = " stat";
    String inst = " inst";
    String txs = " txs";
    String txsTableName = db.getNamingPolicyV5().getTableNameWithFullPrefix_TXS();
    String txsTablePathColumn = "table_path";
    String txsTableIdColumn = "txs_id";
    
    // Joins stats to instances on instance_id and to the txs table on txs = txs_id, filtered on
    // tx_id. txId is an int, so it enters the SQL as a number; for 12 the filter reads "
    // stat.tx_id=12 AND inst.instance_id= stat.instance_id".
    String sql = "SELECT " + inst + ".reference," + stat +".nb_creates, " + stat + ".nb_updates, "+ stat + ".nb_deletes, "
            + txs + "." + txsTablePathColumn
            + " FROM " + statsTable + stat + ", " + instanceTable + inst + ", " + txsTableName + txs
            + " WHERE " + stat + ".tx_id=" + txId + " AND"
            + inst + ".instance_id=" + stat + ".instance_id AND " + stat + ".txs=" + txs + "." + txsTableIdColumn;
     
  Statement stmt = null;
  ResultSet rs = null;
  Connection cx = null;
  try {
    cx = db.getConnection();
    stmt = cx.createStatement();
    rs = stmt.executeQuery(sql);

    // The joins are inner joins, so stats rows with no matching instance or txs row give no bean.
    while (rs.next())
    {
      String instanceRef = rs.getString("reference");
      String tablePath = rs.getString(txsTablePathColumn);
      // getInt reads a NULL count as 0.
      int creates = rs.getInt("nb_creates");
      int updates = rs.getInt("nb_updates");
      int deletes = rs.getInt("nb_deletes");

      instancesStats.add(new HvmTableStatisticsBean(instanceRef, tablePath, creates, updates, deletes));
    }
    return instancesStats;
  } catch (SQLException ex) {
    throw new RuntimeException(ex);
  } finally {
    db.closeResultSet(rs);
    db.closeStatement(stmt);
    db.closeConnection(cx);
  }


  }


  /**
   * Finds the transactions table by its schema path in the history instance, not by the facade
   * name the SQL methods use.
   */
  private static AdaptationTable getTxTable(Repository aRepository)
  {
    Adaptation historyInstance = getHistoryInstance(aRepository);
    return historyInstance.getTable(HvmHistory_1_0._History_Transactions.getPathInSchema());
  }

  /**
   * @return the history instance of the history branch, or null if not found.
   */
  public static Adaptation getHistoryInstance(Repository aRepository)
  {
    AdaptationHome historyBranch = aRepository.lookupHome( HvmHomeSpec.BRANCH);
    return historyBranch.findAdaptationOrNull( HvmHomeSpec.INSTANCE);
  }


	/**
	 * Opens its own connection and delegates to the overload; a connection failure becomes an
	 * unchecked RuntimeException.
	 */
	public static int getHistoryHomeIdForHome(AdaptationHome home) {
		DbmDatabase db = RepositoryBridge.getDatabase(home.getRepository());
		Connection cx = null;
		try {
			cx = db.getConnection();
			return getHistoryHomeIdForHome(home, db, cx);
		} catch (CfpConnectionException ex) {
			throw new RuntimeException(ex);
		} finally {
			db.closeConnection(cx);
		}
	}

	/**
	 * Works on the caller's connection and leaves it open, so one connection can serve several
	 * lookups.
	 */
	static int getHistoryHomeIdForHome(AdaptationHome aHome, DbmDatabase db, Connection aConnection) {
		HvmAccessToDatabase hvmFacade = db.getFacadeToHvmTables();
		HvmTable_Hom tableHvHom = hvmFacade.getTableHom();
		return tableHvHom.getHistoryHomeIdForHome(aHome, aConnection);
	}


  /**
   * Passes homeKey and both timestamps to the HOM table helper on a connection opened and closed
   * here.
   */
  public static int getHistoryHomeIdForHomeKey(HomeKey homeKey, long fromTimestamp, long toTimestamp, Repository aRepository)
  {
    DbmDatabase db = RepositoryBridge.getDatabase(aRepository);
    HvmAccessToDatabase hvmFacade = db.getFacadeToHvmTables();
    HvmTable_Hom tableHvHom = hvmFacade.getTableHom();
    Connection cx = null;
    try {
      cx = db.getConnection();
      return tableHvHom.getHistoryHomeIdForHomeKey(homeKey, fromTimestamp, toTimestamp, cx);
    } catch (CfpConnectionException ex) {
      throw new RuntimeException(ex);
    }
    finally {
      db.closeConnection(cx);
    }
  }


  /**
   * Delegates the count to the transactions table helper; a connection failure is rethrown as
   * RepositoryAccessException with the cause attached.
   */
  public static int getNbHvRecordsAfterMarkForHvPurge(int historyHomeId, long markForHvPurgeTimestamp, Repository aRepository)
  {
    DbmDatabase db = RepositoryBridge.getDatabase(aRepository);
    HvmAccessToDatabase hvmFacade = db.getFacadeToHvmTables();
    HvmTable_Tx tableTx = hvmFacade.getTableTx();
    Connection cx = null;
    try {
      cx = db.getConnection();
      return tableTx.getNbHvRecordsAfterMarkForHvPurge(historyHomeId, markForHvPurgeTimestamp, cx);
    }
    catch (CfpConnectionException ex)
    {
      throw new RepositoryAccessException( "Could not get connection.", ex);
    }
    finally {
      db.closeConnection(cx);
    }
  }


  /**
   * For a given merge transaction, identified by {@code aTxId},
   * returns the data spaces that were merged by it.
   */
  public static MergedHomesForTxId getMergedChildrenDataSpacesForTxId(Repository aRepository, int aTxId) {
    // Unlike the other lookups, this opens no connection here and passes only the tx id to the
    // merge table helper.
    DbmDatabase db = RepositoryBridge.getDatabase(aRepository);
    HvmAccessToDatabase facadeToHvmTables = db.getFacadeToHvmTables();
    HvmTable_Merge tableHvMerge = facadeToHvmTables.getTableMerge();
    return tableHvMerge.getMergedChildrenDataSpacesForTxId(aTxId);
  }
  
  


  /**
   * For a given data space, identified by its history identifier {@code aHomeId},
   * returns the data spaces that were merged into it.
   */
  public static List<HvmTableMergeBean> getMergedChildrenDataSpacesForHomeId(Repository aRepository, int aHomeId) {
    DbmDatabase db = RepositoryBridge.getDatabase(aRepository);
    HvmAccessToDatabase facadeToHvmTables = db.getFacadeToHvmTables();
    HvmTable_Merge tableHvMerge = facadeToHvmTables.getTableMerge();
    Connection cx = null;
    try {
      // Same pattern as the tx-id lookup, except that here the connection is supplied and closed
      // by this method.
      cx = db.getConnection();
      return tableHvMerge.getMergedChildrenDataSpacesForHomeId(aHomeId, cx);
    } catch (CfpConnectionException ex) {
      throw new RepositoryAccessException( "Could not get connection.", ex);
    } finally {
      db.closeConnection(cx);
    }
  }

  /**
   * @return the name of the RDB table that corresponds to the History view of the
   *         given functional table, or null if there is no database or the schema
   *         is not declared.
   */
  public static String readTableNameForHV(CfRepository aRepository,
                                          SchemaName functionalSchema,
                                          String tablePath)
  {
    DbmDatabase db = RepositoryBridge.getDatabase( aRepository);
    // With no database for the repository, null is returned instead of an exception.
    if (db == null) {
      return null;
    }

    DbmDatabaseSchema dbSchema = db.getDatabaseSchema( false, functionalSchema);

    int xsId = dbSchema.getXsId();
    // A negative xsId means the functional schema is not declared in the database, which gives the
    // null described above.
    if (xsId < 0) {
      return null;
    }

    TsaAccessToDatabase rdb = db.getFacadeToTsaTables();
    Connection cx = null;
    try {
      cx = db.getConnection();
      return rdb.readTableNameForHV_ByXsId_And_Path(xsId, tablePath, cx);
    } catch (CfpConnectionException ex) {
      throw new RepositoryAccessException( "Could not get connection.", ex);
    } finally {
      db.closeConnection(cx);
    }
  }
}
