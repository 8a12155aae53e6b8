/*
 * Copies the contents of registered tables, and the positions of their sequences, from a source
 * repository database to a target one. The constructor fills the registry by letting each
 * subsystem register its tables, GRS first, so the first nbGrsTables entries of allStaticTables
 * are the GRS tables; truncateGrsTables depends on that order. Table contents are read with the
 * source prefix and written with the target prefix and target database policy, with one commit per
 * table. Each sequence is recreated on the target, starting just above the highest id found in its
 * source table.
 */
package com.valbenia.cce.rdb.interdatabasemigration;

import com.daldador.boot.VM;
import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;
import com.valbenia.cce.cache.store.rdb.GrsRegistrationForInterdatabaseMigration;
import com.valbenia.cce.history.HvmRegistrationForInterdatabaseMigration;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.ddl.DdlScript;
import com.valbenia.cce.rdb.rdbms.RdpSqlServer;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.rro.RroRegistrationForInterdatabaseMigration;
import com.valbenia.cce.rdb.xsdeclaration.TsaRegistrationForInterdatabaseMigration;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class IdbMigrationTablesRegistryImpl implements IdbMigrationTablesRegistry
{
  
  private final List<TableContentMigrationStatement_static> allStaticTables = new ArrayList<>();
  private final List<String> allSequences = new ArrayList<>();
  /**
   * Count of GRS tables; it is a valid bound into allStaticTables only because
   * GrsRegistrationForInterdatabaseMigration registers before the other subsystems.
   */
  private int nbGrsTables; 
  
  private final String sourcePrefix;
  private final String targetPrefix;
  private final RdpDatabasePolicy databasePolicyTarget;
  private final DbmNamingPolicyV5 namingPolicy;
  
  
  IdbMigrationTablesRegistryImpl(
      DbmNamingPolicyV5 aNamingPolicy,
      CfpRdbStoreFactory aSourceStoreFactory,
      CfpRdbStoreFactory aTargetStoreFactory)
  {
    this.sourcePrefix = aSourceStoreFactory.getRepositoryPrefix();
    this.targetPrefix = aTargetStoreFactory.getRepositoryPrefix();
    this.databasePolicyTarget = aTargetStoreFactory.getDatabasePolicy();
    this.namingPolicy = aNamingPolicy;
    
    // Register the tables to migrate; GRS tables first
    
    GrsRegistrationForInterdatabaseMigration.registerTables(this);   
    RroRegistrationForInterdatabaseMigration.registerTables(this); 
    TsaRegistrationForInterdatabaseMigration.registerTables(this);
    HvmRegistrationForInterdatabaseMigration.registerTables(this);
  }
  
  

  @Override
  public DbmNamingPolicyV5 getNamingPolicy()
  {
    return this.namingPolicy;
  }

  
  @Override
  public void registerGrsTable(String aTableName, List<String> someColumns, List<String> someOrderColumns)
  {
    // GRS tables are registered without a sequence, and counting them here lets truncateGrsTables
    // find them at the head of the list.
    this.nbGrsTables++;
    registerTable(aTableName, false, someColumns, someOrderColumns);
  }
  

  @Override
  public void registerTable(String aTableName, boolean hasSequence, List<String> someColumns, List<String> someOrderColumns)
  {
    final TableContentMigrationStatement_static migrationTable = new TableContentMigrationStatement_static(aTableName, hasSequence, someColumns, someOrderColumns);
    this.allStaticTables.add(migrationTable);
    
    if (hasSequence)
    {
      // Only the sequence name is kept here; migrateSequences computes its start value later from
      // the source data.
      this.allSequences.add(this.namingPolicy.getSequenceName(aTableName));
    }
  }
  
  
  /**
   * Empties the GRS tables on the target with one delete and one commit per table, so a later
   * failure leaves the tables already emptied in that state; any SQL error stops the loop as a
   * MigrationException.
   */
  final void truncateGrsTables(DbmDatabase aDatabase,  Connection aTargetCx) 
  {
    for (int i = 0; i < this.nbGrsTables; i++ )
    {
      final TableContentMigrationStatement_static table = this.allStaticTables.get(i);
      DbrPreparedStatement pst = null;
      try
      {
        VM.log.persistenceInfo("Truncating table " + table.getTableName());
        pst = table.getDeleteStatement(this.targetPrefix).getPreparedStatement(aTargetCx);
        pst.executeUpdate();
        aTargetCx.commit();
      } catch (SQLException ex)
      {
        final String msg = "Error while truncating table: " + table.getTableName() + "."; 
        throw new MigrationException(msg, ex);
      } finally
      {
        aDatabase.closePreparedStatement(pst);
      }
    }
  }
  
    
  void migrateAllStaticTables(DbmDatabase aDatabase, Connection aSourceCx, Connection aTargetCx)
  {
    migrateTablesContent(this.allStaticTables, aDatabase, aSourceCx, aTargetCx);
  }
  
  
  /**
   * Copies each table in turn: rows from the source select are streamed into a batched insert on
   * the target, then committed for that table. A failure stops at that table with a
   * MigrationException and leaves tables already committed in place.
   */
  void migrateTablesContent(Iterable<? extends TableContentMigrationStatement> someTables, DbmDatabase aDatabase, Connection aSourceCx, Connection aTargetCx)
  {
    for (TableContentMigrationStatement table : someTables)
    {
      VM.log.persistenceInfo("Migrating content for " + table.getTableName());
      DbrPreparedStatement pstRead = null;
      DbrPreparedStatement pstWrite = null;
      ResultSet result = null;
      try
      {
        pstRead = table.getSelectPst(this.sourcePrefix).getPreparedStatement(aSourceCx);
        // Hints the driver to fetch 500 rows per round trip from the source.
        pstRead.setFetchSize(500);
        result = pstRead.executeQuery();
        
        pstWrite = table.getInsertPst(this.databasePolicyTarget, this.targetPrefix).getPreparedStatement(aTargetCx);
        final int nbRows = ReadToWriteStatement.readResultAndWritePst(result, pstWrite);
        aTargetCx.commit();
        VM.log.persistenceInfo(nbRows + " rows migrated in table " + table.getTableName());
      } catch (SQLException ex)
      {
        final String msg = "Error while migrating content of table: " + table.getTableName() + ".";
        throw new MigrationException(msg, ex);
      } finally
      {
        // Source and target statements are closed whether the copy succeeded or not.
        aDatabase.closeResultSetAndStatement(result, pstRead);
        aDatabase.closePreparedStatement(pstWrite);
      }
    }
  }
  
  void migrateSequences(DbmDatabase aDatabase, Connection aSourceCx)
  {
    // A SQL Server target needs no sequence DDL, so all sequences are skipped.
    if (this.databasePolicyTarget instanceof RdpSqlServer)
    {
      // No ddl to execute
      return;
    }
    
    for (String seq : this.allSequences)
    {
      DbrPreparedStatement pstRead = null;
      ResultSet rst = null;
      try 
      {
        pstRead = getStatementForSelectSourceSeqValue(seq).getPreparedStatement(aSourceCx);
        rst = pstRead.executeQuery();
        // A MAX query without grouping returns one row, so a missing row means the query did not
        // behave as expected.
        final boolean found = rst.next();
        if (!found) {
          throw new IllegalStateException("Error while migrating " + seq + ".");
        }
        long start = rst.getLong(1);
        // MAX over an empty table yields NULL, which getLong reads as 0; such a sequence starts at
        // 1 instead.
        if (rst.wasNull())
        {
          start = 1;
        }
        // Generate DDL scripts depending on database type
        DdlScript script =  new SequenceUpgradeScript(aDatabase.getStore(), seq, start);
        script.executeDDLScripts();
        
        VM.log.persistenceInfo("Sequence " + seq + " migrated starting at "  + start);
      } catch (Exception ex) 
      {
        final String msg = "Error while migrating sequence: " + seq + ".";
        throw new MigrationException(msg, ex);
      } finally
      {
        aDatabase.closeResultSetAndStatement(rst, pstRead);
      }
    }
  }
  
  
  /**
   * Maps each sequence name to the id column it feeds; that column's highest value in the source
   * table decides where the target sequence starts.
   */
  private static final Map<String, String> sequenceToColumn = new HashMap<String, String>();
  static
  {
    sequenceToColumn.put("HV_TX_SEQ", "tx_id");
    sequenceToColumn.put("HV_USER_SEQ", "user_id");
    sequenceToColumn.put("HV_ACTION_SEQ", "action_id");
    sequenceToColumn.put("HV_INSTANCE_SEQ", "instance_id");
    sequenceToColumn.put("HV_HOM_SEQ", "home_id");
    sequenceToColumn.put("HV_SESSION_SEQ", "session_id");
    sequenceToColumn.put("XS_SEQ", "xs_id");
    sequenceToColumn.put("TXS_SEQ", "txs_id");
    sequenceToColumn.put("IDX_SEQ", "idx_id");
    sequenceToColumn.put("CTP_SEQ", "ctp_id");
    sequenceToColumn.put("FCT_SEQ", "fct_id");
  }
    
  /**
   * Builds the query for a sequence's next start value. For "XS_SEQ" with source prefix "EBX_" it
   * gives "SELECT 1 + MAX(xs_id) FROM EBX_XS"; if that maximum is 41, the sequence starts at 42.
   */
  private DbrPreparedStatementController getStatementForSelectSourceSeqValue(String aSequence)
  {
    final String columnName = sequenceToColumn.get(aSequence);
    // Strip the "_SEQ" suffix to get the name of the table: e.g. "XS_SEQ" becomes "XS"
    final String tableName = this.sourcePrefix + aSequence.substring(0, aSequence.length() -4);
    final String sql = String.format("SELECT 1 + MAX(%s) FROM %s", columnName, tableName);
    return new DbrPreparedStatementController(sql);
  }

}
