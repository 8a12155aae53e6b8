/*
 * Copies a whole repository from a source store into a target store. The source factory is either
 * built from a properties file or passed in, and the target factory is always taken from the given
 * store. The public migrateAllDatabaseTables opens a target connection and truncates the GRS
 * tables. It then opens a source connection and copies the static tables, then the sequences, and
 * last each mapped table found in the target schema. Both connections are closed in finally blocks
 * through the store's database, the source one before the target one.
 */
package com.valbenia.cce.rdb.interdatabasemigration;

import com.daldador.base.misc.PropertiesUtils;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;
import com.valbenia.cce.cache.store.rdb.CfpStoreFactoryHelper;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmNamesCollection;
import com.valbenia.cce.rdb.xsdeclaration.TsaBridge;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;

import java.io.File;
import java.sql.Connection;
import java.util.Properties;

/**
 * Migrates a repository from a source store factory to the target store.
 */
public final class RepositoryMigrator
{
  /**
   * Supplies the source connection and the repository prefix whose length is handed to each table
   * adapter.
   */
  private final CfpRdbStoreFactory sourceStoreFactory;
  /**
   * Always the factory of the store field, so the target connection and the store's database refer
   * to the same repository.
   */
  private final CfpRdbStoreFactory targetStoreFactory;
  /**
   * Target store; its database supplies naming and database policies and closes both connections.
   */
  private final CfpRdbStore        store;

  public RepositoryMigrator(CfpRdbStore aStore, String migrationFile)
  {
    this.store = aStore;

    // Only the factory lookup receives this directory; the migration file path below is opened
    // exactly as given.
    File baseDirectory = new File(VM.resourceLocator.getRepositoryDirectory());
    Properties sourceProperties = PropertiesUtils.loadProperties(new File(migrationFile));
    this.sourceStoreFactory = CfpStoreFactoryHelper.getBootStoreFactory(baseDirectory, sourceProperties);
    this.targetStoreFactory = aStore.getFactory();
  }

  /**
   * Variant for callers that already hold a source factory, so no properties file is read.
   */
  public RepositoryMigrator(CfpRdbStore aTargetStore, CfpRdbStoreFactory aSourceStoreFactory)
  {
    this.store = aTargetStore;
    this.sourceStoreFactory = aSourceStoreFactory;
    this.targetStoreFactory = aTargetStore.getFactory();
  }

  /**
   * Start the repository migration.
   *
   * The GRS tables of the target database are truncated first, then all tables are migrated.
   */
  public void migrateAllDatabaseTables() throws Exception
  {
    // Logging
    VM.log.persistenceInfo("Starting migration of repository " + this.sourceStoreFactory + " to " + this.targetStoreFactory);

    // Declare tables registry
    IdbMigrationTablesRegistryImpl tables = new IdbMigrationTablesRegistryImpl(this.store.getDatabase().getNamingPolicyV5(), this.sourceStoreFactory, this.targetStoreFactory);

    // Migrate data
    Connection targetCx = null;
    // The connection is opened inside the try so the finally closes it; if getConnection throws,
    // targetCx is still null when passed to closeConnection.
    try
    {
      // Target connection
      targetCx = this.targetStoreFactory.getConnection(false);

      // Initialize GRS tables
      tables.truncateGrsTables(this.store.getDatabase(), targetCx);
      
      // Initialize all other tables
      migrateAllDatabaseTables(tables, targetCx);
    }
    finally
    {
      // The target connection stays open for the whole source-side migration, since the private
      // overload receives and reuses it.
      this.store.getDatabase().closeConnection(targetCx);
    }

    // Logging
    VM.log.persistenceInfo("End of repository migration. " + this.targetStoreFactory + " is now ready.");
  }

  /**
   * Migrate all database tables to the current database.
   * 
   * @param someTables the tables migration registry
   */
  private void migrateAllDatabaseTables(IdbMigrationTablesRegistryImpl someTables, Connection aTargetCx) throws Exception
  {
    // Source connection
    Connection sourceCx = null;
    // Reached only from the public method, after the GRS tables were truncated on the same target
    // connection.
    DbmDatabase database = this.store.getDatabase();

    try
    {
      // Static tables, then sequences, then mapped tables all run on this one source connection;
      // sequences receive only the source connection, not the target one.
      sourceCx = this.sourceStoreFactory.getConnection(false);
      
      // Migrate all static tables
      someTables.migrateAllStaticTables(database, sourceCx, aTargetCx);
      
      // Migrate sequences
      someTables.migrateSequences(database, sourceCx);
      
      // Migrate mapped tables
      migrateMappedTables(someTables, sourceCx, aTargetCx);
    }
    finally
    {
      // Close connection
      database.closeConnection(sourceCx);
    }
  }

  /**
   * Mapped tables are listed from the target connection, so only tables already present in the
   * target schema are migrated.
   */
  private void migrateMappedTables(IdbMigrationTablesRegistryImpl aRepository, Connection aSourceCx, Connection aTargetCx) throws Exception
  {
    DbmDatabase database = this.store.getDatabase();
    // Both name collections are created once per migration and passed to every table's adapter, so
    // they are shared across all tables.
    DbmNamesCollection allTableNames = new DbmNamesCollection(database.getDatabasePolicy());
    DbmNamesCollection allIndexNames = new DbmNamesCollection(database.getDatabasePolicy());

    // Migrate every table loaded from the target database
    for (TsdTable table : TsaBridge.loadAllTables(aTargetCx, database))
    {
      migrateMappedTable(table, aRepository, aSourceCx, aTargetCx, allTableNames, allIndexNames);
    }
  }

  private void migrateMappedTable(TsdTable aTable, IdbMigrationTablesRegistryImpl aRepository, Connection aSourceCx, Connection aTargetCx, DbmNamesCollection allIndexNames, DbmNamesCollection allTableNames) throws Exception
  {
    // The adapter receives the length of the source repository prefix, e.g. a prefix of "ABC_"
    // gives 4.
    TsdTableMigrationAdapter adapter = new TsdTableMigrationAdapter(aTable, this.store,
        allTableNames, allIndexNames,
        (sourceStoreFactory.getRepositoryPrefix()).length(),
        null);
    adapter.migrateMappedTableModes(aRepository, aSourceCx, aTargetCx);
  }
}
