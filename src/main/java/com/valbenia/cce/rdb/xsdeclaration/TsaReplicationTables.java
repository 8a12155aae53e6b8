package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.misc.SQLWrappingException;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.schema.Path;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/* *************************************************************************************************************************
 *   1. RETRIEVING THE xsid, rpuname, txsid OF THE AUXILIARY TABLES, FOLLOWING THE MASTER TABLE AND REPLICATION
 * *************************************************************************************************************************/
/**
 * Information for the auxiliary tables <br>
 * Replication on auxiliary tables.
 */
final class TsaReplicationTables
  {
    /* *****************************************************************************************************************
     * STATIC VARIANTS
     * *************************************************************************************************************** */
    protected final static class AuxiliaryTableMetaData
      {
        /**
         * The xs_id of the master table, copied from the lookup arguments rather than read from
         * the row. The query filters the auxiliary row on that same xs_id, so the two agree.
         */
        protected final int xsId;

        /**
         * The replication name the lookup was filtered on, copied like xsId.
         */
        protected final String rpuName;

        /**
         * The auxiliary table's own txs_id, read from lxs.aux_txs_id.
         */
        protected final int txsId;

        /**
         * The list_path column of the LXS row as stored; getReplicationNameForAuxTable matches it
         * against Path.format().
         */
        protected final String listPath ;

        protected final String tableNameInDb ;   // name of the table in db

        /**
         * Only the enclosing class builds instances, each from one row of the join.
         */
        private AuxiliaryTableMetaData(int aXsId, String aRpuName, int txsId, String aListPath, String aTableNameInDb)
          { this.xsId = aXsId ;
            this.rpuName = aRpuName ;
            this.txsId = txsId ;
            this.listPath = aListPath ;
            this.tableNameInDb = aTableNameInDb ;
          }
      }

    /* *****************************************************************************************************************
     * FIELDS
     * *************************************************************************************************************** */
    private final DbmDatabase database ;
    private final TsaTableTXR tableTXR ;

    private final TsaTableLXS tableLXS ;


    /* *****************************************************************************************************************
     * CONSTRUCTION
     * *************************************************************************************************************** */
    protected TsaReplicationTables(TsaAccessToDatabase anAccess)
      { database = anAccess.getDatabase() ;
        // Both table objects must be assigned before the SQL below is built, because their names
        // are read while concatenating it.
        tableTXR = anAccess.getTableTXR() ;
        tableLXS = anAccess.getTableLXS() ;
        final String sql ;
        final String sqlCommon ;
        final String ALIAS_LXS = " lxs" ;
        final String ALIAS_TXR = " txr" ;

        // Joins each LXS link row to the TXR row of its auxiliary table. It keeps the links of one
        // master txs_id whose auxiliary table has the given xs_id and replication name.
        // Placeholder order is fixed as 1 master txs_id, 2 xs_id, 3 rpu_name, and every caller
        // binds them in that order.
        sqlCommon = "SELECT "          + ALIAS_LXS + '.'
                         + "aux_txs_id"
            + ", "         + ALIAS_TXR + '.'
                            + "table_name_in_db"
            + ", "         + ALIAS_LXS + '.' // for List maps.
                            + "list_path"
            + " FROM "     + tableTXR.getTableName() + ALIAS_TXR
            + "  INNER JOIN " + tableLXS.getTableName() + ALIAS_LXS
            + "  ON "         + ALIAS_TXR + '.' + "txs_id"
                            + '=' +        ALIAS_LXS + '.' + "aux_txs_id"
            + " WHERE "      + ALIAS_LXS + '.'
                                + "master_txs_id"
                                + "=?" // 1 == masterTxsId
                            + " " // to get neater SQL
                            + " AND " + ALIAS_TXR + '.'
                            + "xs_id"
                            +  "=?" // 2 == xsId
                            + " " // to get neater SQL
                            + " AND " + ALIAS_TXR + '.'
                            + "rpu_name"
                            +  "=?" // 3 == rpuName
                            + " " // to get neater SQL
          ;
        sql = sqlCommon ;
        pstJOIN_LXS_TXR_ON_AUX_FILTER_BY_MASTER = new DbrPreparedStatementController(sql) ;
        // Same query narrowed by list_path, which becomes placeholder 4. The first three
        // placeholders keep their positions because the filter is appended at the end.
        pstJOIN_LXS_TXR_ON_AUX_FILTER_BY_MASTER_AND_LISTPATH
          = new DbrPreparedStatementController(sql
                + " AND "        + ALIAS_LXS + '.' // for List maps.
                                 + "list_path"
                + "=?" // 4 == listPath
                + " " // to get neater SQL
                );
      }

    /* **************************************************************************************************************
     * ACCESS STATEMENTS - REPLICATION + AUXILIARY TABLES
     * 1. RETRIEVING THE xsid, rpuname, txsid OF THE AUXILIARY TABLES, FOLLOWING THE MASTER TABLE AND REPLICATION
     * ************************************************************************************************************** */
    private final DbrPreparedStatementController pstJOIN_LXS_TXR_ON_AUX_FILTER_BY_MASTER ;
    private final DbrPreparedStatementController pstJOIN_LXS_TXR_ON_AUX_FILTER_BY_MASTER_AND_LISTPATH ;

    /* *****************************************************************************************************************
     * GET REPLICATION NAME FOR AUX TABLE (FOR LIST MAPS MASTER TABLES)
     * *************************************************************************************************************** */
    /** Looks up the name in the database of the auxiliary table reached from the master table by the given list path.
     *
     * @param aRpuName - the replication we want to lookup
     * @param aMasterTable - the master table of the auxiliary table.
     * @param aListPath - the list path of the auxiliary table, as stored in the LXS table.
     * @param cx - the connection used for the lookup.
     * @return the name of the auxiliary table in the database, or <code>null</code> if none matches.
     * @throws SQLException
     */
    protected String getReplicationNameForAuxTable (String aRpuName
                                                   , TsdTable aMasterTable
                                                   , Path    aListPath
                                                   , Connection cx
                                                    ) throws SQLException
      { DbrPreparedStatement pst = null;
        ResultSet rs = null ;
        String tableNameInDb ;

        try
          { final int masterxsId ;
            final int masterTxsId ;

            masterxsId = aMasterTable.getXsId() ;
            pst = pstJOIN_LXS_TXR_ON_AUX_FILTER_BY_MASTER_AND_LISTPATH.getPreparedStatement(cx);

            masterTxsId = aMasterTable.getTxsId();

            // Indexes follow the placeholder order of the shared SQL, then the appended list_path
            // filter.
            pst.setInt(1, masterTxsId);
            pst.setInt(2, masterxsId) ;
            pst.setString(3, aRpuName);
            // The path is compared as text, so its formatted form must equal what was stored in
            // list_path.
            pst.setString(4, aListPath.format());

            rs = pst.executeQuery();

            // Returning here still runs the finally block, so the result set and statement are
            // closed. If several rows match, only the first is read.
            if (! rs.next())
                return null ; // aListPath not found
            tableNameInDb = rs.getString("table_name_in_db") ;

           }
        finally
          { database.closeResultSetAndStatement(rs, pst) ;
          }

        return tableNameInDb ;
      }

    /* *****************************************************************************************************************
     * GET AUXILIARY TABLES FOR REPLICATION
     * *************************************************************************************************************** */
    /**
     * @param aReplication - the replication we want to lookup
     * @param aMasterTableFromDb - the master table for which we retrieve the set of auxiliary tables.
     * @param cx - the connection used for the lookup.
     * @throws SQLException
     */
    protected Collection<AuxiliaryTableMetaData> lookupAuxiliaryTables (TsdTableReplication aReplication
                                                 , TsdTable aMasterTableFromDb
                                                 , Connection cx
                                                 ) throws SQLException
      { final int xsId ;
        final int masterTxsId ;
        final String rpuName ;

        xsId = aMasterTableFromDb.getXsId() ;
        masterTxsId = aMasterTableFromDb.getTxsId() ;
        rpuName = aReplication.getReplicationName() ;
        return lookupAuxiliaryTables(xsId, masterTxsId, rpuName, cx) ;
      }
    
    /**
     * Returns the names in the database of the auxiliary tables of the given master replication.
     */
    public Collection<String> lookupAuxiliaryTableNames(TsaTableTxrRecord aMasterReplication,
                                                        Connection cx) throws SQLException {
      final int xsId = aMasterReplication.getXsId();
      final int masterTxsId = aMasterReplication.getTxsId();
      final String rpuName = aMasterReplication.getRpuName();
      
      // Names keep the order the rows came back in. The collection is empty when the master has no
      // auxiliary table in that replication.
      final Collection<AuxiliaryTableMetaData> auxTables = lookupAuxiliaryTables(xsId, masterTxsId, rpuName, cx);
      final Collection<String> result = new ArrayList<>(auxTables.size());
      for (final AuxiliaryTableMetaData aux : auxTables) {
        result.add(aux.tableNameInDb);
      }
  	  return result;  
	}
    
    /**
     * @param xsId - the xs_id of the master table.
     * @param masterTxsId - the txs_id of the master table.
     * @param rpuName - the replication we want to lookup
     * @param cx - the connection used for the lookup.
     * @throws SQLException
     */
    private Collection<AuxiliaryTableMetaData> lookupAuxiliaryTables (int xsId, int masterTxsId,
    		String rpuName, Connection cx) throws SQLException, SQLWrappingException
      { DbrPreparedStatement pst = null;
        ResultSet rs = null ;

        final Collection<AuxiliaryTableMetaData> result = new ArrayList<AuxiliaryTableMetaData>() ;

        try
          { 
        	pst = pstJOIN_LXS_TXR_ON_AUX_FILTER_BY_MASTER.getPreparedStatement(cx);

            pst.setInt(1, masterTxsId);
            pst.setInt(2, xsId) ;
            pst.setString(3, rpuName);

            rs = pst.executeQuery();

            while (rs.next())
                { 
            	  int txsId = rs.getInt ("aux_txs_id") ;
                  String listPath = rs.getString ("list_path") ;
                  String table = rs.getString ("table_name_in_db") ;
                  // Taking xsId and rpuName from the arguments gives the same values as reading
                  // them from the row, given the WHERE clause.
                  result.add(new AuxiliaryTableMetaData (xsId, rpuName, txsId, listPath, table )) ;
                }
          }
        finally
          { database.closeResultSetAndStatement(rs, pst) ;
          }
        // Callers get a read-only view, and an empty collection rather than null when no row
        // matches.
        return Collections.unmodifiableCollection(result) ;
      }
  }
