/*
 * Reads TSA metadata through three prepared-statement controllers that the constructor builds once
 * from table names supplied by TsaAccessToDatabase. readAllTableNames collects the physical table
 * names recorded in TXS (real and history tables) and in TXR. readColumns and readIndexes fill a
 * TsdTable with the rows stored for its txs_id. readIndexes resolves each index column through the
 * TsdTable's columns and throws if a column id cannot be found, so the table's columns are
 * expected to be loaded first. Every method closes its result set and statement but leaves the
 * connection to the caller.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.schema.definition.TypeName;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmNamesCollection;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.schema.SchemaTypeName;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads the columns, indexes and table names recorded in the TSA tables, using joins between
 * them.
 */
final class TsaJoinTables
{
    /**
     * Supplies the TSA table names used to build the SQL and the database used to close resources.
     */
    private final TsaAccessToDatabase access;
    
    /**
     * The SQL is fixed when this object is built; getPreparedStatement turns it into a statement
     * on the connection passed at each call.
     */
    private final DbrPreparedStatementController pstREAD_ALL_COLUMNS_BY_TxsId;
    private final DbrPreparedStatementController pstREAD_ALL_INDEXES_BY_txsId;
    private final DbrPreparedStatementController pstREAD_ALL_TABLENAMES_FROM_TXS_AND_TXR;

    /**
     * Standard constructor
     */
    protected TsaJoinTables(final TsaAccessToDatabase access)
    {
        this.access = access;

        final TsaTableCTP tableCTP = access.getTableCTP();
        final TsaTableICX tableICX = access.getTableICX();

        // Names end with "." so that they can qualify columns, because the joined tables share
        // column names such as ctp_id, txs_id, idx_id and cxs_id.
        final String ctp = tableCTP.getTableName() + ".";
        final String cxs = access.getTableCXS().getTableName() + ".";
        final String icx = access.getTableICX().getTableName() + ".";
        final String idx = access.getTableIDX().getTableName() + ".";

        /*
         * Columns of a table with their type, ordered by column ID.
         */
        this.pstREAD_ALL_COLUMNS_BY_TxsId = new DbrPreparedStatementController(
            "SELECT " + " " + cxs + "cxs_id" 
                    + "," + cxs + "column_path"
                    + "," + cxs + "column_name_in_db"
                    + "," + cxs + "state"
                    + "," + ctp + "column_type_name" 
                    + "," + ctp + "namespace" +
            " FROM " + access.getTableCXS().getTableName() 
                    + "," + tableCTP.getTableName() +
            " WHERE " + " " + cxs + "txs_id=? AND " + cxs + "ctp_id=" + ctp + "ctp_id" +
            " ORDER BY cxs_id");

        /*
         * The 'ORDER BY' clause is necessary in order to get the 'columns' linked to each index.
         */
        this.pstREAD_ALL_INDEXES_BY_txsId = new DbrPreparedStatementController(
                "SELECT " + " " + idx + "idx_id," + idx + "index_name" + "," + idx
                        + "index_name_in_db," + idx + "flag_pk" + "," + icx + "cxs_id" +
                        " FROM " + access.getTableIDX().getTableName()
                        + "," + tableICX.getTableName() +
                        " WHERE " + " " + 
                        icx + "txs_id" + "=? AND " 
                                + idx + "idx_id=" + icx + "idx_id" +
                        " AND " + idx + "txs_id=" + icx + "txs_id" +
                        " ORDER BY " 
                        + idx + "idx_id, " 
                        + icx + "column_order");

        this.pstREAD_ALL_TABLENAMES_FROM_TXS_AND_TXR = getPstReadAllTableNamesFromTXSandTXR(access);
    }
    
    private DbmDatabase getDatabase()
    {
        return this.access.getDatabase();
    }

    /**
     * Reads all the table names declared in TXS (real and history tables) and in TXR.
     */
    private static DbrPreparedStatementController getPstReadAllTableNamesFromTXSandTXR(TsaAccessToDatabase access)
    {
        // UNION ALL keeps repeated names. The two TXS branches skip NULL names, while the TXR
        // branch has no such filter.
        return new DbrPreparedStatementController(
            "SELECT table_name_in_db "
                + "FROM " + access.getTableTXS().getTableName()
                + " WHERE table_name_in_db IS NOT NULL "
                + " UNION ALL "
                + "SELECT table_name_in_db_for_HV "
                + "FROM " + access.getTableTXS().getTableName()
                + " WHERE table_name_in_db_for_HV IS NOT NULL "
                + " UNION ALL "
                + "SELECT table_name_in_db "
                + "FROM " + access.getTableTXR().getTableName()
            );
    }
    

    /**
     * Reads all the table names recorded in TXS and TXR.
     * 
     * @param aConnection The object that performs the accesses.
     * 
     * @return All different DB table names from various DB tables
     */
    protected DbmNamesCollection readAllTableNames(final Connection aConnection)
            throws SQLException
    {
        DbmDatabase db = this.access.getDatabase();
        // The collection is created with the database's externalized-mode policy.
        DbmNamesCollection dbNames = new DbmNamesCollection(db.getDatabasePolicy_externalizedMode());
        
        DbrPreparedStatement pst = null;
        ResultSet result = null;
        try
        {
            pst = this.pstREAD_ALL_TABLENAMES_FROM_TXS_AND_TXR.getPreparedStatement(aConnection);
            result = pst.executeQuery();
            while (result.next())
            {
                // Column 1 holds the name from whichever UNION branch produced the row.
                final String name = result.getString(1);
                dbNames.addName(name);
            }
            return dbNames;
        }
        finally
        {
            // Only the result set and statement are closed; the connection belongs to the caller.
            getDatabase().closeResultSetAndStatement(result, pst);
        }
    }
    

    /**
     * Reads the columns of the given table and adds them to it.
     * 
     * @param aTsdTable The TSD table.
     * @param aConnection The object that performs the accesses.
     */
    protected void readColumns(final TsdTable aTsdTable, final Connection aConnection)
            throws SQLException
    {
        DbrPreparedStatement pst = null;
        ResultSet result = null;
        try
        {
            pst = this.pstREAD_ALL_COLUMNS_BY_TxsId.getPreparedStatement(aConnection);
            // txs_id is bound to the query's only parameter.
            final int txsId = aTsdTable.getTxsId();
            pst.setInt(1, txsId);
            result = pst.executeQuery();
            while (result.next())
            {
                final TsdColumn tsdColumn = new TsdColumn(aTsdTable);
                // The positions follow the SELECT list: 1 cxs_id, 2 column_path, 3
                // column_name_in_db, 4 state, 5 column_type_name, 6 namespace.
                tsdColumn.setCxsId(result.getInt(1));
                tsdColumn.setColumnPath(result.getString(2));
                tsdColumn.setColumnNameInDB(result.getString(3));
                final int stateId = result.getInt(4);
                // The state is stored as an int id and turned back into a TsdObjectState here.
                final TsdObjectState state = TsdObjectState.parseId(stateId);
                tsdColumn.setState(state);
                final String typeName = result.getString(5);
                final String namespace = result.getString(6);
                // The CTP namespace and type name are combined into the column's schema type name.
                final SchemaTypeName schemaTypeName = TypeName.forNamespaceAndLocalName(
                    namespace,
                    typeName);
                tsdColumn.setType(schemaTypeName);

                aTsdTable.addColumn(tsdColumn);
            }
        }
        finally
        {
            getDatabase().closeResultSetAndStatement(result, pst);
        }
    }

    /**
     * Reads the indexes of the given table and adds them to it.
     * 
     * @param aTsdTable The TSD table.
     * @param aConnection The object that performs the accesses.
     */
    protected void readIndexes(final TsdTable aTsdTable, final Connection aConnection)
            throws SQLException
    {
        DbrPreparedStatement pst = null;
        ResultSet result = null;
        try
        {
            pst = this.pstREAD_ALL_INDEXES_BY_txsId.getPreparedStatement(aConnection);
            final int txsId = aTsdTable.getTxsId();
            pst.setInt(1, txsId);
            result = pst.executeQuery();
            TsdIndex tsdIndex = null;
            // No index read yet
            int idxIdPrevious = -1;
            while (result.next())
            {
                // Read the index only once for each columns forming it
                final int idxId = result.getInt(1);
                // A new TsdIndex is created whenever idx_id changes from the previous row; rows
                // with idx_id 7, 7, 9 give two indexes, the first with two columns.
                if (idxId != idxIdPrevious)
                {
                    // flag_pk is read as a string; only "1" marks a primary key, and any other
                    // value such as "0" is treated as an ordinary index.
                    final boolean isPrimaryKey = result.getString(4).equals("1");
                    tsdIndex = aTsdTable.addIndex(isPrimaryKey, true);

                    tsdIndex.setIdxId(idxId);
                    tsdIndex.setIndexName(result.getString(2));
                    // The DB index name is recorded only for indexes that are not primary keys.
                    if (!isPrimaryKey)
                    {
                        tsdIndex.setIndexNameInDB(result.getString(3));
                    }
                    idxIdPrevious = idxId;
                }

                // Column 5 is ICX.cxs_id, which is matched against the cxs ids of the table's
                // columns.
                final int columnId = result.getInt(5);
                if (tsdIndex == null)
                {
                    throw new IllegalStateException("Added to remove compilation warning.");
                }
                
                // The column is looked up with findColumn(true, ...) first and then among disabled
                // columns; an id found in neither raises IllegalStateException.
                TsdColumn column = aTsdTable.findColumn(true, columnId);
                // The index may refer to a disabled column
                if(column == null)
                {
                    column = aTsdTable.findColumn_disabled(columnId);
                    if(column == null)
                    {
                        throw new IllegalStateException( "Column " + columnId + " not found on " + aTsdTable);
                    }
                }
                                
                // Columns are appended in column_order, as guaranteed by the query's ORDER BY.
                tsdIndex.addColumn(column);                
            }
        }
        finally
        {
            getDatabase().closeResultSetAndStatement(result, pst);
        }
    }
}
