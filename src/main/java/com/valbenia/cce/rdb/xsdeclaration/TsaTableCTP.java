/*
 * Keeps the CTP table, which gives each column type name a numeric ctp_id and records its
 * namespace. Column types are added with an id drawn from the table's sequence. They can be looked
 * up from name to id and back, and rows that no CXS column refers to any more can be purged. Each
 * method takes a prepared statement from its controller for the caller's connection, runs one
 * statement, and closes it through the mapper in a finally block. The connection itself stays open
 * for the caller.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.misc.SQLWrappingException;
import com.daldador.org.apache.logging.log4j.Level;
import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableStatements_Abstract_WithSequence;
import com.valbenia.cce.rdb.xsmapping.SqlHelper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Access to the CTP, the table of column types description.
 */
@SuppressWarnings("deprecation")
public final class TsaTableCTP extends DbrTableStatements_Abstract_WithSequence
 { public final static String CTP_ID = "ctp_id" ;
 
   /**
    * Column names used in the SQL built below; they must match the columns of the CTP table.
    */
   final static String COLUMN_TYPE_NAME = "column_type_name" ;
   final static String NAMESPACE = "namespace" ;

   /* *****************************************************************************************************************
    * CONSTRUCTION
    * *************************************************************************************************************** */
   protected TsaTableCTP(DbmDatabase aDatabase)
     { super(aDatabase.getNamingPolicyV5().getTableCTP(), aDatabase) ;
       // The CXS table name with its full prefix is needed here so the purge statement can check
       // CXS for references to each ctp_id.
       final String cxs = aDatabase.getNamingPolicyV5().getTableNameWithFullPrefix_CXS() ;

       // Keeps a CTP row only if some CXS row has the same ctp_id; all other rows are deleted.
       // This statement is built in the constructor because it needs the CXS name from the naming
       // policy.
       pstDELETE_UNUSED_ROWS = new DbrPreparedStatementController ("DELETE FROM " + getTableName()
             + " WHERE  NOT " + SqlHelper.existsEquals (getTableName(), CTP_ID, cxs, CTP_ID ));
     }

   /* *****************************************************************************************************************
    * PREPARED STATEMENTS
    * *************************************************************************************************************** */
   private final DbrPreparedStatementController pstREAD_CTP_ID_BY_COLUMN_TYPE_NAME =
           new DbrPreparedStatementController("SELECT "
            + " " + CTP_ID
            + " FROM " + getTableName()
            + " WHERE "
            + " " + COLUMN_TYPE_NAME + "=?");

   
   /**
    * Reverse lookup by ctp_id; its initialiser, like the others, runs after the super call, so
    * getTableName() already returns the CTP name.
    */
   private final DbrPreparedStatementController pstREAD_COLUMN_TYPE_NAME_BY_CTP_ID =
           new DbrPreparedStatementController("SELECT "
            + " " + COLUMN_TYPE_NAME
            + " FROM " + getTableName()
            + " WHERE "
            + " " + CTP_ID + "=?");

   /**
    * No column list is given, so the values must follow the table's column order: id, then name,
    * then namespace. Only two parameters are bound, so the id comes from the database policy's
    * sequence expression.
    */
   private final DbrPreparedStatementController pstINSERT = new DbrPreparedStatementController ("INSERT "
       + " INTO " + getTableName()
       + " VALUES ("
       + getDatabasePolicy().getFunctionNextValInParamSequence (getSequenceName())

       + "?,"//column_type_name
       + "?"//namespace
       + ")");

   /**
    * Assigned only in the constructor, after the field initialisers above have run.
    */
   private final DbrPreparedStatementController pstDELETE_UNUSED_ROWS ;


   /* *****************************************************************************************************************
    * INSERTING A ROW - COMMON TO XS AND VALUES
    * *************************************************************************************************************** */
   /**
    * Inserts the column type and the namespace into the database.
    *
    * @exception SQLWrappingException if the update to the database fails.
    *
    */
   @SuppressWarnings("resource")
protected void insertColumnType (
       String aColumnTypeName
      , String aNamespace
      , Connection aConnection)
     throws SQLException
     { DbrPreparedStatement pst = null;

       // Any failure, including failure to obtain the statement, is rethrown as
       // SQLWrappingException with the original as its cause.
       try
         { pst = pstINSERT.getPreparedStatement (aConnection);

           // Parameter 1 is the column type name and parameter 2 is its namespace; the id comes
           // from the sequence.
           pst.setString (1, aColumnTypeName);
           pst.setString (2, aNamespace);

           pst.executeUpdate();
         }
       catch (Exception ex)
         { throw new SQLWrappingException ("Could not insert column type into database.", ex);
         }
       finally
         { mapper.closePreparedStatement (pst) ;
         }
     }

   /* *****************************************************************************************************************
    * SELECTING A ROW
    * *************************************************************************************************************** */
   /**
    * Retrieves a column type id given its name.
    * @param aColumnTypeName
    * @return the id of the column type, or -1 if it is not defined.
    */
   @SuppressWarnings("resource")
protected int getColumnTypeId (String aColumnTypeName, Connection cx) throws SQLException
     { DbrPreparedStatement pst = null;
       // Both the statement and the result set are closed in the finally block, even on the early
       // return.
       ResultSet result_resultSet = null;

       try
         { pst = pstREAD_CTP_ID_BY_COLUMN_TYPE_NAME.getPreparedStatement(cx);
           pst.setString(1, aColumnTypeName) ;
           result_resultSet = pst.executeQuery();

           final boolean defined = result_resultSet.next() ;

           // An unknown name gives -1, so valid ids are taken to be different from -1.
           if (! defined)
             { return -1 ;
             }

           // If several rows share the name, the id of the first row returned is used.
           return result_resultSet.getInt (1) ;
         }
       finally
         { mapper.closeResultSetAndStatement (result_resultSet, pst);
         }
     }

   @SuppressWarnings("resource")
protected String getColumnTypeName(int aColumnTypeId, Connection cx) throws SQLException
     { 
       DbrPreparedStatement pst = null;
       ResultSet result_resultSet = null;

       try
         { pst = pstREAD_COLUMN_TYPE_NAME_BY_CTP_ID.getPreparedStatement(cx);
           pst.setInt(1, aColumnTypeId) ;
           result_resultSet = pst.executeQuery();

           final boolean defined = result_resultSet.next() ;

           // An unknown id gives the string "-1" rather than null, so callers must compare against
           // "-1" to detect it.
           if (!defined)
             { return "-1";
             }

           // Column 1 is column_type_name, the only column selected.
           return result_resultSet.getString (1) ;
          
         }
       finally
         { mapper.closeResultSetAndStatement (result_resultSet, pst);
         }
     }


   /* *****************************************************************************************************************
    * HOUSEKEEPING
    * *************************************************************************************************************** */
   /* **************************************************************************************************
    * DELETING UNUSED ROWS
    * ************************************************************************************************** */
   protected void deleteUnusedRows (CfRepositoryPurgeContext aPurgeContext, Connection cx) throws SQLException
     { deleteUnusedRows (aPurgeContext, cx, Level.INFO) ;
     }

   /**
    * Same as {@link #deleteUnusedRows(CfRepositoryPurgeContext, Connection)}, but the result is logged as a warning.
    */
   protected void deleteUnusedRowsForMetadataRemnants(CfRepositoryPurgeContext aPurgeContext, Connection cx)
         throws SQLException
     { deleteUnusedRows (aPurgeContext, cx, Level.WARN) ;
     }

   /**
    * Removes from the CTP table all records whose ctp_id is not referenced by any entry of the CXS table.
    *
    * @param aPurgeContext used to log the number of deleted rows.
    * @param aPriority WARN logs a warning, any other level logs an info.
    */
   private void deleteUnusedRows (CfRepositoryPurgeContext aPurgeContext
                                 , Connection cx
                                 , Level aPriority
                                 ) throws SQLException
     { DbrPreparedStatement pst = null;

       try
         { pst = pstDELETE_UNUSED_ROWS.getPreparedStatement(cx);

           // The update count is the number of purged rows, for example 0 when every ctp_id is
           // still referenced from CXS.
           final int nbDeletedRows = pst.executeUpdate();

           final String message = "Deleted "
                 + nbDeletedRows
                 + " unused entries from "
                 + getTableName()
                 ;
           // WARN is the level used for metadata remnants; INFO, or any other level, is logged as
           // info. Both are logged with the value 2.
           if (Level.WARN.equals (aPriority))
             { aPurgeContext.logWarn (message, 2) ;
             }
           else
             { aPurgeContext.logInfo (message, 2) ;
             }
         }
       finally
         { mapper.closePreparedStatement(pst) ;
         }
    }
 }
