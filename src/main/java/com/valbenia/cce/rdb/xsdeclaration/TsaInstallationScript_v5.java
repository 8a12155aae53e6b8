/*
 * Declares the "TSA.5" upgrade step, first shipped in 5.4.2. It adds a unique constraint on
 * TXR.table_name_in_db and three named foreign keys among TXS, TXR and XS. It also reads the live
 * TSA metadata to emit column drops, table drops and row deletes. The two data-driven steps get
 * the database from getDb() and return early when it is null, in which case only the constraint
 * declarations are produced. Each of these steps opens its own connection, wraps any failure in a
 * RuntimeException, and closes the result set, statement and connection in finally. Physical table
 * names read back from the metadata carry the full prefix, which is cut off before they go into
 * DDL objects.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlTable;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintForeignKey;
import com.valbenia.cce.rdb.ddl.DdlTable_Alter_addForeignKey;
import com.valbenia.cce.rdb.ddl.DdlTable_Alter_addUniqueConstraint;
import com.valbenia.cce.rdb.ddl.DdlTable_Alter_dropColumns;
import com.valbenia.cce.rdb.ddl.DdlTable_Drop;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standard;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * All the additions done on the tool "TSA", with a delta of version is "5".
 */
final class TsaInstallationScript_v5 extends DbuProductUpgradeScript_standard
{
    /**
     * Constructor.
     * 
     * @param aScriptEnvironment Contains all useful items for composing the script.
     */
    protected TsaInstallationScript_v5(DbuScriptEnvironment aScriptEnvironment)
    {
        super(aScriptEnvironment);
    }
    
    @Override
    public String getRepositoryPatchId()
    {
        return "TSA.5";
    }
    
    /**
     * Indicates the first product version that includes this script.
     */
    @Override
    protected String getFirstProductVersionAvailability()
    {
        return "5.4.2";
    }

    @Override
    protected void feedSpecsContent()
    {
        enforceUniqueConstraintForTXR_TableNameInDB();
        dropDisabledColumnsInReplicaTables();
        enforceForeignKeys();
        disableAllReplicationWithAggregatedList();
    }
    
    /**
     * Adds a unique constraint on the column "table_name_in_db" of the TXR table.
     */
    private void enforceUniqueConstraintForTXR_TableNameInDB()
    {
        String tableName = getNamingPolicyV5().getTableTXR();

        DdlTable_Alter_addUniqueConstraint uq = addUniqueConstraint(tableName);
        // The column type is passed with the name; String(512) matches the table_name_in_db column
        // that TSA.4 created in TXR.
        uq.addColumn("table_name_in_db",DbmType.getString(512)); 
    }


    /**
     * Creates various table constraint.
     */
    private void enforceForeignKeys()
    {
        String txs = getNamingPolicyV5().getTableTXS();
        String xs = getNamingPolicyV5().getTableXS();
        String txr = getNamingPolicyV5().getTableTXR();
        
        // Enforce FK between TXS and XS
        DdlTable_Alter_addForeignKey addFkTxsXs = new DdlTable_Alter_addForeignKey(txs);
        DdlTableConstraintForeignKey fkTxsXs = addFkTxsXs.addFKConstraint(txs,xs);
        fkTxsXs.addColumnsToForeignKey("xs_id", "xs_id");
        // The constraint name is the full prefix, the child table, "_", the parent table and
        // "_FK"; with a prefix "X_" and tables "A" and "B" it would be "X_A_B_FK".
        fkTxsXs.setFkName(getFullPrefix() + txs + "_" + xs + "_FK");
        // The alter object built here only becomes part of the script once it is handed to
        // addToDbDeclarations; each of the three keys is registered separately.
        addToDbDeclarations(addFkTxsXs);
        
        // Enforce FK between TXR and XS
        DdlTable_Alter_addForeignKey addFkTxrXs = new DdlTable_Alter_addForeignKey(txr);
        DdlTableConstraintForeignKey fkTxrXs = addFkTxrXs.addFKConstraint(txr,xs);
        fkTxrXs.addColumnsToForeignKey("xs_id", "xs_id");
        fkTxrXs.setFkName(getFullPrefix() + txr + "_" + xs + "_FK");
        addToDbDeclarations(addFkTxrXs);
        
        // Enforce FK between TXR and TXS
        DdlTable_Alter_addForeignKey addFkTxrTxs = new DdlTable_Alter_addForeignKey(txr);
        DdlTableConstraintForeignKey fkTxrTxs = addFkTxrTxs.addFKConstraint(txr,txs);
        // This link uses txs_id, whereas the two keys above use xs_id toward XS.
        fkTxrTxs.addColumnsToForeignKey("txs_id", "txs_id");
        fkTxrTxs.setFkName(getFullPrefix() + txr + "_" + txs + "_FK");
        addToDbDeclarations(addFkTxrTxs);
    }
    
    /**
     * Drops from the replica tables the columns that are disabled in the model.
     */
    private void dropDisabledColumnsInReplicaTables()
    {
        // Alias prefixes qualify the columns in the query below, because the CXS, TXR and TXS
        // tables share column names such as txs_id and table_name_in_db.
        final String txr = "txr.";
        final String cxs = "cxs.";
        final String txs = "txs.";
        final String COAL = "COAL";  // Column Name of alias
 
        final DbrCommonServices db = getDb();
        // Without a live database there is no metadata to inspect, so this step adds no drops and
        // no deletes.
        if (null == db)
        {
            // OK, nothing to do
            return;
        }        
       
        // Returns one row per disabled CXS column whose source table has a TXR replica: the
        // replica table name, the column name, the COALESCE of the source real and history table
        // names, and txs_id. Because the joins are inner joins, columns whose txs_id has no TXR or
        // no TXS row are not returned.
        final DbrPreparedStatementController pst_COLUMNS_TO_DROP = new DbrPreparedStatementController(
            "SELECT "  + txr + "table_name_in_db, " + cxs + "column_name_in_db,  COALESCE(" 
                + txs + "table_name_in_db, " + txs  +"table_name_in_db_for_HV) "+ COAL + ", " 
                + cxs + "txs_id" +
            " FROM " + getNamingPolicyV5().getTableNameWithFullPrefix_CXS() + " cxs " +  
            " INNER JOIN " + getNamingPolicyV5().getTableNameWithFullPrefix_TXR() + " txr " +
            " ON " + cxs + "txs_id="+txr+"txs_id"+
            " INNER JOIN " + getNamingPolicyV5().getTableNameWithFullPrefix_TXS() + " txs " +
            " ON " + cxs + "txs_id="+txs+"txs_id"+
            " WHERE " + cxs + "state=? "
         );
         
        Connection cx = null;
        DbrPreparedStatement pst = null;
        ResultSet rs = null;
        try
        {
            cx = db.getConnection();
            pst = pst_COLUMNS_TO_DROP.getPreparedStatement(cx);
            // DISABLED_IN_MODEL's id is bound to the query's single parameter.
            pst.setInt(1, TsdObjectState.DISABLED_IN_MODEL.getId());
            rs = pst.executeQuery();
            while(rs.next())
            {
                String tableName = rs.getString("table_name_in_db");
 
                String columnName = rs.getString("column_name_in_db");
                
                // An ALTER that drops the column is declared only when the column really exists in
                // the replica table, so a column already gone produces no statement.
                if(db.getDatabasePolicy().isColumnDefined(tableName, columnName, db, cx))
                {
                    // The stored name starts with the full prefix, which is cut off by length;
                    // with a prefix "PFX_" (4 characters), "PFX_R1" becomes "R1".
                    String unprefixedTableName = tableName.substring(getFullPrefix().length());
                    DdlTable_Alter_dropColumns drop = new DdlTable_Alter_dropColumns(unprefixedTableName);
                    drop.addColumnToDrop(columnName);
                    addToDbDeclarations(drop);
                }
                
                // When the source table has neither a real nor a history table,
                // the column declaration itself is removed
                rs.getString(COAL);
                if (rs.wasNull())
                {
                    int txs_id = rs.getInt("txs_id");
                    String deleteFrom = getNamingPolicyV5().getTableCXS();
                    // Targets the CXS row of this source table and column, with txs_id as a number
                    // and the column name as a quoted literal.
                    String whereClause = "txs_id="+txs_id+" AND column_name_in_db='" + columnName + "'";
                    addSqlDelete(deleteFrom, whereClause);
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure, including SQLException, stops script composition as an unchecked
            // exception; the finally block still runs.
            throw new RuntimeException(ex);
        }
        finally
        {
            db.closeResultSetAndStatement(rs, pst);
            db.closeConnection(cx);
        }
    }
    
    /**
     * Drops the replicas of the tables that are masters of an aggregated list.
     */
    private void disableAllReplicationWithAggregatedList()
    {
        final DbrCommonServices db = getDb();
        if (null == db)
        {
            // OK, nothing to do
            return;
        }
        
        // Replicas whose table is the master of an LXS link
        String txr=getNamingPolicyV5().getTableNameWithFullPrefix_TXR();
        // Selects each TXR replica whose txs_id appears as master_txs_id in LXS. EXISTS yields one
        // row per TXR row, even when several LXS links share the same master.
        DbrPreparedStatementController pst_REPLICATION_TO_DROP = new DbrPreparedStatementController(
            "SELECT table_name_in_db FROM " + txr + " txr" +
            " WHERE  EXISTS (" +
            "SELECT 1 FROM " + getNamingPolicyV5().getTableNameWithFullPrefix_LXS()  + " lxs" +
            " WHERE txr.txs_id=lxs.master_txs_id" +
            ")");
         
        Connection cx = null;
        DbrPreparedStatement pst = null;
        ResultSet rs = null;
        try
        {
            cx = db.getConnection();
            pst = pst_REPLICATION_TO_DROP.getPreparedStatement(cx);
            rs = pst.executeQuery();
            while(rs.next())
            {
                final String tableNameInDB = rs.getString("table_name_in_db");
                
                // The DROP is declared only for a physical table that exists, but the TXR delete
                // below is added for every selected row, so the metadata is removed in both cases.
                if(db.isTableDefined(tableNameInDB, cx))
                {
                    // The full prefix is removed here in the same way as for column drops.
                    String unPrefixedName = tableNameInDB.substring(getFullPrefix().length());
                    DdlTable drop = new DdlTable_Drop(unPrefixedName);
                    addToDbDeclarations(drop);
                }
                
                addSqlDelete(getNamingPolicyV5().getTableTXR(), "table_name_in_db='" + tableNameInDB + "'");
            }
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
        finally
        {
            db.closeResultSetAndStatement(rs, pst);
            db.closeConnection(cx);
        }
        
    }

}
