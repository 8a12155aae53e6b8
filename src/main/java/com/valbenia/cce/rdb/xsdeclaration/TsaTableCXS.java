package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.misc.SQLWrappingException;
import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableStatements_Abstract;
import com.valbenia.cce.rdb.xsmapping.SqlHelper;
import com.valbenia.service.OperationException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Maps referenced data space, to the table, and the  columns of a given table.
 */
public final class TsaTableCXS extends DbrTableStatements_Abstract
 { 
	/**
	 * Column names in table order. pstINSERT lists its values positionally in this same order, so
	 * adding or reordering a column means changing both.
	 */
	public final static String TXS_ID = "txs_id" ;

   public final static String CXS_ID = "cxs_id" ;

   public final static String COLUMN_PATH = "column_path" ;

   public final static String CTP_ID = "ctp_id" ;

   public final static String COLUMN_NAME_IN_DB = "column_name_in_db" ;
   
   public final static String STATE = "state" ;

   public final static String LAST_WRITE = "last_write" ;


   /* *****************************************************************************************************************
    * CONSTRUCTION
    * *************************************************************************************************************** */
   protected TsaTableCXS(DbmDatabase aDatabase)
     { super (aDatabase.getNamingPolicyV5().getTableCXS(), aDatabase) ;
       // The purge statement needs the TXS table name from aDatabase, so it is built here. Its
       // DELETE drops CXS rows whose txs_id has no TXS row.
       final String txs = aDatabase.getNamingPolicyV5().getTableNameWithFullPrefix_TXS() ;

       pstDELETE_UNUSED_ROWS = new DbrPreparedStatementController ("DELETE FROM " + getTableName()
           + " WHERE  NOT " + SqlHelper.existsEquals (getTableName(), TXS_ID, txs, TXS_ID ));
     }

   /* *****************************************************************************************************************
    * PREPARED STATEMENTS
    * *************************************************************************************************************** */
   private final DbrPreparedStatementController pstINSERT = new DbrPreparedStatementController ("INSERT "
        + " INTO " + getTableName()
        + " VALUES ("

        + "?," //txs_id
        + "?," //cxs_id
        + "?," //column_path
        + "?," //ctp_id
        + "?," //column_name_in_db
        + "?," //state
        + "?" //last_write
        + ")");

   /**
    * MAX over an empty table still yields one row holding NULL, which getInt reads as 0. That is
    * where the documented 0 comes from.
    */
   private final DbrPreparedStatementController pstREAD_MAX_CxsId =
       new DbrPreparedStatementController ("SELECT "
        + " MAX (" + CXS_ID + ")"
        + " FROM " + getTableName() );

   /**
    * In the WHERE clause cxs_id is placeholder 3 and txs_id is placeholder 4, the reverse of
    * pstDELETE_BY_PK.
    */
   private final DbrPreparedStatementController pstUPDATE_STATE_BY_TxsId_AND_Cxs_Id =
       new DbrPreparedStatementController ("UPDATE "
        + " " + getTableName()
        + " SET " + STATE + "=? "
        + ", " + LAST_WRITE + "=? "
        + "WHERE " + " " + CXS_ID + "=? AND "
        + TXS_ID + "=?");

   /**
    * This text is also the prefix of pstDELETE_BY_PK, so txs_id stays placeholder 1 there and the
    * appended cxs_id becomes 2.
    */
   private final String sql_DELETE_BY_TXS_ID = "DELETE FROM "
                                    + getTableName()
                                    + " WHERE "  + TXS_ID + "=? "; // !! SPACE REQUIRED !!

   private final DbrPreparedStatementController pstDELETE_BY_TXS_ID = new DbrPreparedStatementController ( sql_DELETE_BY_TXS_ID );

   private final DbrPreparedStatementController pstDELETE_BY_PK =
           new DbrPreparedStatementController (
        sql_DELETE_BY_TXS_ID
                                                 + " AND " + CXS_ID + "=? "  // !! SPACE REQUIRED !!
                                                  );

   private final DbrPreparedStatementController pstDELETE_UNUSED_ROWS ;

   /* *****************************************************************************************************************
    * INSERTING A ROW
    * *************************************************************************************************************** */
   /**
    * Inserts the column of a table along with its column type id. The new row is in the LIVING state.
    *
    * @param aColumn -- the column to insert, it must not be <code>null</code>
    * @param columnTypeId -- the id of the column type in the CTP table.
    * @param aConnection -- is used as is and not closed afterwards.
    *
    * @exception SQLWrappingException if a the update to the database fails.
    *
    */
   @SuppressWarnings("resource")
protected void insertColumn (TsdColumn aColumn, int columnTypeId, Connection aConnection)
     throws SQLException
     { DbrPreparedStatement pst = null;

       try
         { pst = pstINSERT.getPreparedStatement (aConnection);

           // Indexes 1 to 7 follow the positional VALUES list. The cxs_id comes from the column
           // object and is not generated by the database.
           pst.setInt (1, aColumn.getTable().getTxsId());
           pst.setInt (2, aColumn.getCxsId()) ;
           pst.setString (3, aColumn.getColumnPath());
           pst.setInt (4, columnTypeId) ;
           pst.setString (5, aColumn.getColumnNameInDB());
           // New rows always start LIVING; updateState changes that later.
           pst.setInt (6, TsdObjectState.LIVING.getId());
           // The last write is this JVM's wall-clock time in epoch milliseconds, not database
           // time.
           pst.setLong (7, System.currentTimeMillis());  // LAST_WRITE

           pst.executeUpdate();
         }
       catch (Exception ex)
         { throw new SQLWrappingException ("Could not insert column information into database.", ex);
         }
       finally
         { mapper.closePreparedStatement(pst) ;
         }
     }

   /* *****************************************************************************************************************
    * SELECTING A ROW
    * *************************************************************************************************************** */
   /**
    * @return the highest cxs_id of the table, or 0 if there is no column at all in the database.
    */
   @SuppressWarnings("resource")
protected int getMaxColumnId (Connection aConnection)
     throws SQLException
     { DbrPreparedStatement pst = null ;
       ResultSet result_resultSet = null;

       try
         { pst = pstREAD_MAX_CxsId.getPreparedStatement(aConnection);
           result_resultSet = pst.executeQuery();

           final boolean defined = result_resultSet.next() ;

           // Reached only if the driver returns no row at all, which an aggregate without GROUP BY
           // does not do.
           if (!defined)
             { throw new IllegalStateException("Could not retrieve max column id ");
             }

           return result_resultSet.getInt(1);
         }
       finally
         { mapper.closeResultSetAndStatement(result_resultSet, pst) ;
         }
      }

   /* *****************************************************************************************************************
    * UPDATING A ROW
    * *************************************************************************************************************** */
   /**
    * Updates the state and the last write time of the given column.
    *
    * @param state -- the new state of the column.
    * @param aTsdColumn -- the column to update.
    * @param aConnection -- is used as is and not closed afterwards.
    *
    */
   protected void updateState (TsdObjectState state
                              ,TsdColumn aTsdColumn
                              ,Connection aConnection
                               )
     throws SQLException
     {
       DbrPreparedStatement pst = null;

       try
         { pst = pstUPDATE_STATE_BY_TxsId_AND_Cxs_Id.getPreparedStatement (aConnection);

           // Bind order must match the SET placeholders and then the WHERE placeholders: state,
           // last_write, cxs_id, txs_id.
           pst.setInt (1, state.getId());
           pst.setLong (2, System.currentTimeMillis()) ; // LAST_WRITE
           pst.setInt (3, aTsdColumn.getCxsId());
           pst.setInt (4, aTsdColumn.getTable().getTxsId());
           pst.executeUpdate();
         }
       finally
         { mapper.closePreparedStatement(pst) ;
         }
     }

   /* *****************************************************************************************************************
    * DELETING A ROW
    * *************************************************************************************************************** */
   /**
    * Deletes all column records of the table of ID txsId.
    *
    * @param txsId -- a tableXs number.
    * @param cx -- is used as is and not closed afterwards.
    *
    */
   protected void deleteByTxsId (int txsId, Connection cx) throws SQLException
     {
       DbrPreparedStatement pst = null;

       try
         { pst = pstDELETE_BY_TXS_ID.getPreparedStatement(cx);

           pst.setInt (1, txsId) ;

           // The count is logged even when it is 0, which happens when no column was recorded for
           // that table.
           final int nbDeletedRows = pst.executeUpdate();
           getDatabase().logInfo ("Deleted "
                                + nbDeletedRows
                                + " entries from "
                                + getTableName()
                                 ) ;
         }
       finally
         { mapper.closePreparedStatement(pst) ;
         }
     }

   /**
    * Deletes only one column record, the one that has txs_id and cxs_id,
    * taken from the {@link TsdTable} and the {@link TsdColumn} passed to this method.
    *
    * @param aColumn -- the column to delete.
    * @param cx -- is used as is and not closed afterwards.
    *
    */
   protected void delete (TsdColumn aColumn, Connection cx) throws SQLException
     {
       DbrPreparedStatement pst = null;

       try
         { pst = pstDELETE_BY_PK.getPreparedStatement(cx);

           // txs_id is bound before cxs_id, as the shared prefix SQL requires.
           pst.setInt (1, aColumn.getTable().getTxsId());
           pst.setInt (2, aColumn.getCxsId()) ;

           pst.executeUpdate(); // no check on the number of deleted rows (0 is possible)
         }
       finally
         { mapper.closePreparedStatement(pst) ;
         }
     }


   
   /* *****************************************************************************************************************
    * HOUSEKEEPING
    * *************************************************************************************************************** */
   /* **************************************************************************************************
    * DELETING UNUSED ROWS
    * ************************************************************************************************** */
   /**
    * Removes unused entries in the CXS table
    * Unused entries are those which have no matching entry in the TXS table.
    *
    * @param aPurgeContext           Required to log messages.
    *
    */
   protected void deleteUnusedRows (CfRepositoryPurgeContext aPurgeContext, Connection cx) throws OperationException
     {
       DbrPreparedStatement pst ;

       pst = null ;

       // Unlike the other methods, this one turns SQLException into OperationException, so callers
       // of this purge never see SQLException.
       try
         { pst = pstDELETE_UNUSED_ROWS.getPreparedStatement(cx);


           final int nbDeletedRows = pst.executeUpdate();

           final String message = "Deleted "
                 + nbDeletedRows
                 + " unused entries from "
                 + getTableName()
                 ;
           aPurgeContext.logInfo (message, 2) ;

         }
       catch (SQLException ex)
         { throw OperationException.createError(ex);
         }
       finally
         { mapper.closePreparedStatement(pst) ;
         }
    }
 }
