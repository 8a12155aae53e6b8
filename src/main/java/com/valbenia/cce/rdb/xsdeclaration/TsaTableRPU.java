package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.boot.VM;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmDatabaseSchema;
import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableStatements_Abstract;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DAO for the "replication unit" table  : <b>RPU</b><br>
 * <br>
 * see {@link TsaTableTXR}
 * <br>
 * Note on the contents of row:
 * <ul>
 * <li>
 * <em>xs_id</em> is the identifier of the schema from which the "replication" is available<br>
 * <em>name</em> is the identifier of the replication unit<br>
 * <em>dataspace</em> is the data space <br>
 * <em>dataset</em> is the data set <br>
 * <em>refresh</em> is the flag of the refresh policy, see {@link TsdTableReplication#getRefreshPolicy()}
 * </li>
 * </ul>
 */
public final class TsaTableRPU extends DbrTableStatements_Abstract {
    /**
     * Base name of the table:<br>
     * <em>RPU</em></br>
     */
    protected final static String TABLE_NAME = "RPU";
    


  /**
   * The constant <code>XS_ID="xs_id"</code>
   */
  public final static String XS_ID = "xs_id";
  /**
   * The constant <code>NAME="name"</code>
   */
  public final static String NAME = "name";

  /**
   * The constant <code>DATASPACE="dataspace"</code>
   */
  public final static String DATASPACE = "dataspace";
  /**
   * The constant <code>DATASET="dataset"</code>
   */
  public final static String DATASET = "dataset";
  /**
   * The constant <code>REFRESH="refresh"</code>
   */
  public final static String REFRESH = "refresh";

  /**
   * Parameters are bound name first, then xs_id. Both readers of this statement bind in that
   * order.
   */
  private final DbrPreparedStatementController readByPk_PstController
  = new DbrPreparedStatementController(
      "SELECT  "
      + DATASPACE + ", "
      + DATASET + ", "
      + REFRESH
      + " FROM " + getTableName()
      + " WHERE " + " " + NAME + "=? AND " + XS_ID + "=?");

  /**
   * This insert is positional. insertSchemaReplicationUnit binds xs_id, name, dataspace, dataset,
   * refresh, which must match the column order of the table.
   */
  private final DbrPreparedStatementController insert_PstController
  = new DbrPreparedStatementController(
      "INSERT " + " INTO " + getTableName() + " VALUES (?,?, ?, ?, ?)");

  /**
   * Deletes the replication units that are no longer referenced by any row of the TXR table.
   */
  private final DbrPreparedStatementController pstDeleteUnusedRows;

  /**
   * @param aDatabase
   *          a {@link DbmDatabase} object.
   */
  protected TsaTableRPU(final DbmDatabase aDatabase) {
    super(aDatabase.getNamingPolicyV5().getTableRPU(), aDatabase);
    final DbmNamingPolicyV5 namingPolicy = aDatabase.getNamingPolicyV5();
    final String txrTableName = namingPolicy.getTableNameWithFullPrefix_TXR();
    // Correlated NOT EXISTS: an RPU row survives only while some TXR row has the same xs_id and an
    // rpu_name equal to its name. TXR rows must therefore be deleted before this runs for their
    // units to be removed.
    this.pstDeleteUnusedRows = new DbrPreparedStatementController("DELETE FROM " + getTableName()
      + " WHERE NOT EXISTS (SELECT 1 FROM " + txrTableName
      + " WHERE " + txrTableName +"."+ TsaTableTXR.XS_ID + "=" + getTableName()+"."+XS_ID
                   + " AND "+txrTableName +"."+TsaTableTXR.RPU_NAME + "=" + getTableName()+"."+NAME  +")");
  }

  /**
   * Inserts the replication unit of a table replication for a schema.
   * 
   * @param aSchema DAO schema
   * @param aTableReplication DAO Model
   * @param aConnection the DB connection
   * @throws SQLException if a database access error occurs
   */
  protected void insertSchemaReplicationUnit(
      DbmDatabaseSchema aSchema,
      TsdTableReplication aTableReplication,
      java.sql.Connection aConnection)
  throws SQLException {
    DbrPreparedStatement st = null;
    try {
      st = this.insert_PstController.getPreparedStatement(aConnection);

      int col = 1;
      st.setInt(col++, aSchema.getXsId());

      st.setString(col++, aTableReplication.getReplicationName());

      // The data space is stored in its formatted form. feedTableReplication passes that same
      // string back to setDataSpace.
      st.setString(col++, aTableReplication.getDataSpace().format());
      st.setString(col++, aTableReplication.getDataSet().getStringName());
      st.setString(col++, aTableReplication.getRefreshPolicy().getFlag());

      st.executeUpdate();
    } finally {
      this.mapper.closePreparedStatement(st);
    }
  }

  /**
   * Tells whether the replication unit of a table replication exists for a schema.
   * 
   * @param aSchema DAO schema
   * @param aTableReplication DAO Model
   * @param aConnection the DB connection
   * @return {@code true} if the replication unit exists, {@code false} otherwise
   * @throws SQLException if a database access error occurs
   */
  protected boolean hasSchemaReplicationUnit(
      DbmDatabaseSchema aSchema,
      TsdTableReplication aTableReplication,
      java.sql.Connection aConnection)
  throws SQLException {

    DbrPreparedStatement st = null;
    ResultSet rs = null;
    boolean result = false;
    try {
      st = this.readByPk_PstController.getPreparedStatement(aConnection);
      st.setString(1, aTableReplication.getReplicationName());
      st.setInt(2, aSchema.getXsId());
      rs = st.executeQuery();

      // Only existence is tested; the selected values are not read.
      result = rs.next(); // replication EXISTS

      return result;
    } finally {
      this.mapper.closeResultSetAndStatement(rs, st);
    }
  }

  /**
   * Feeds a table replication with the data space, data set and refresh policy
   * of its replication unit.
   * 
   * @param schemaId DAO schema id
   * 
   * @param aName name of the replication unit
   * 
   * @param aReplication DAO replication
   * 
   * @param aConnection the DB connection
   * 
   * @throws SQLException if a database access error occurs
   */
  protected void feedTableReplication(
      final int schemaId,
      final String aName,
      final TsdTableReplication aReplication,
      final Connection aConnection)
          throws SQLException {

    DbrPreparedStatement st = null;
    ResultSet rs = null;
    boolean moved = false, didNotMove;
    try {
      st = this.readByPk_PstController.getPreparedStatement(aConnection);
      st.setString(1, aName /*NAME*/);
      st.setInt(2, schemaId /*xs_id*/);
      rs = st.executeQuery();

      // Exactly one row is required. No row throws here; a second row throws only after the values
      // of the first are already set on aReplication.
      didNotMove = !(moved = rs.next());
      {
        if (didNotMove) {
          throw new IllegalStateException();
        }
      }
      //DATASPACE, DATASET, REFRESH;
      {
        final String space_EBX5Path = rs.getString(1);
        aReplication.setDataSpace(space_EBX5Path);
      }
      {
        final String dataSetAsString = rs.getString(2);

        aReplication.setDataSet(dataSetAsString);
      }
      {
        final String refreshPolicyFlag = rs.getString(3);
        aReplication.setRefreshPolicy(refreshPolicyFlag);
      }

      moved = rs.next(); // only one row expected
      if (moved) {
        throw new IllegalStateException();
      }

    } finally {
      this.mapper.closeResultSetAndStatement(rs, st);
    }
  }

  protected void deleteUnusedRows(Connection aConnection) throws SQLException {

    DbrPreparedStatement st = null;
    try {
      st = this.pstDeleteUnusedRows.getPreparedStatement(aConnection);
      final int nbDeleted = st.executeUpdate();
      // This commits everything pending on aConnection, not only the delete, and it does so even
      // when nothing was deleted.
      this.getDatabase().commit(aConnection);
      if (nbDeleted > 0) {
        VM.log.persistenceInfo("Deleted " + nbDeleted + " entries from " + getTableName());
      }
    } finally {
      this.mapper.closePreparedStatement(st);
    }
  }

}
