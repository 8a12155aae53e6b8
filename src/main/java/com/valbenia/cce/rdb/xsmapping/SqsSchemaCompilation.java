/*
 * Runs relational mapping setup at data model compilation. Each table root's mapping checks its
 * specifications and may return a synchronizer; only when no errors occurred and a target database
 * exists is an instance built over the collected synchronizers. A virtual compilation then only
 * runs each synchronizer's diff step. Otherwise the database is either just cleaned up (no
 * mapping) or fully set up: pending scripts resumed, cleanup, diff and evolutions, delegates
 * installed, cleanup, and replication units refreshed. Errors met along the way are added to the
 * compiler, and each database connection is opened and closed within one method.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryBridge;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.SchemaCompilationContext;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.ddl.DdlScript;
import com.valbenia.cce.rdb.xsdeclaration.TsaCleanupAtDataModelCompilation;
import com.valbenia.cce.rdb.xsdeclaration.TsdObjectState;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.cce.rdb.xsdeclaration.TssLoaderFromDatabase;
import com.valbenia.cce.rm.rp.RpSchemaReplicationUnitBean;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The class in charge of calling {@code SqsTableMapping#checkMappingSpecifications(SchemaCompiler)}
 * on each table of the data model and then setting up the database accordingly.
 */
public final class SqsSchemaCompilation
{
  private final SchemaCompiler compiler;

  private final DbmDatabase database;

  /**
   * One synchronizer per table whose mapping check returned one, in table root order.
   */
  private final SqsSchemaTableSynchronizer[] synchronizers;

  public static void setupAllMappingsAndDatabase(
      TNodeRootForInstance aRootNode, SchemaCompiler aCompiler)
  {
    // During a V5 to V6 repository migration, a data model not declaring the relational mode
    // does not manipulate any mapping
    CfRepository targetRepository = aCompiler.getTargetRepository();
    // A null target repository skips the migration check entirely.
    if (targetRepository != null)
    {
      if (CfRepositoryBridge.isMigratingV5ToV6(targetRepository) && !aCompiler.getSchema().getRelationalModeHolder().isDeclaringRelationalMode())
      {
        return;
      }
    }

    // collect the synchronizers of the mapped tables
    List<SqsSchemaTableSynchronizer> synchronizers = new ArrayList<SqsSchemaTableSynchronizer>();
    Iterator<TNodeRootForOccurrence> ite = aRootNode.getTableRoots().iterator();
    while (ite.hasNext())
    {
      TNodeRootForOccurrence subRoot = ite.next();
      SqsTableMapping mapping = subRoot.getTableFunction().getMapping();
      // The check may report errors to the compiler and return null; such tables are left out of
      // the synchronizer list.
      SqsSchemaTableSynchronizer synchronizer = mapping.checkMappingSpecifications(aCompiler);
      if (synchronizer != null)
      {
        synchronizers.add(synchronizer);
      }
    }
    // Any error, from these checks or from earlier compilation, stops here, before the database is
    // touched.
    if (aCompiler.hasErrors())
    {
      return;
    }

    SchemaCompilationContext compilationContext = aCompiler.getCompilationContext();
    // Without a compilation context there is no database to update; that is accepted only when no
    // table needs a synchronizer.
    if (compilationContext == null)
    {
      if (synchronizers.isEmpty())
      {
        return;
      }
      throw new IllegalStateException();
    }
    DbmDatabase database = compilationContext.getTargetDatabase();
    if (database == null)
    {
      return;
    }

    SqsSchemaCompilation compilation =
        new SqsSchemaCompilation(synchronizers, aCompiler, database);
    // For a virtual compilation only the per-table diff step is called, since both database setup
    // methods below refuse virtual compilations.
    if (aCompiler.isVirtualCompilation())
    {
      compilation.computeDiffAndPerformEvolutionsOnDatabaseIfNotVirtualCompilation();
      return;
    }
    if (synchronizers.isEmpty())
    { // No mapping in the data model
      compilation.setupDatabase_noMapping();
    }
    else
    {
      compilation.setupDatabase_allMappings();
    }
  }

  /**
   * Requires a database and a compiler with no errors, and copies the list into a fixed array.
   */
  private SqsSchemaCompilation(
      List<SqsSchemaTableSynchronizer> synchronizersList,
      SchemaCompiler aCompiler,
      DbmDatabase aDatabase)
  {
    database = aDatabase;
    if (database == null)
    {
      throw new IllegalStateException();
    }
    compiler = aCompiler;
    if (compiler.hasErrors())
    {
      throw new IllegalStateException();
    }
    synchronizers = new SqsSchemaTableSynchronizer[synchronizersList.size()];
    synchronizersList.toArray(synchronizers);
  }

  /**
   * Even with no mapped tables, both cleanup steps are run on the database.
   */
  private void setupDatabase_noMapping()
  {
    if (compiler.isVirtualCompilation())
    {
      throw new IllegalStateException();
    }
    cleanupDatabaseBeforeMappingEvolutions();
    cleanupDatabaseAfterMappingEvolutions();
  }

  /**
   * The order matters. Pending scripts are resumed before the cleanup and the new diff. Delegates,
   * the final cleanup and the replication refresh run only when the diff added no error.
   */
  private void setupDatabase_allMappings()
  {
    if (compiler.isVirtualCompilation())
    {
      throw new IllegalStateException();
    }

    // Setup the database schema
    compiler.getSchema().setRequiredRepository(database.getRepository());

    // Resume interrupted mapping scripts
    resumeAllPendingScripts();

    cleanupDatabaseBeforeMappingEvolutions();

    // Compare the mapping and the actual schema, and perform the evolutions on the database
    computeDiffAndPerformEvolutionsOnDatabaseIfNotVirtualCompilation();

    // This is for tests
    SqsSchemaCompilationExceptionForTests.INSTANCE.throwIfFailureSimulation(compiler);

    // Detect previous errors in the diff
    if (compiler.hasErrors())
    {
      return;
    }

    // Make the schema aware of the different mappings.
    setAllDelegates();

    cleanupDatabaseAfterMappingEvolutions();

    // Refresh the replication units
    compiler
        .getSchema()
        .getReplicationHolder()
        .performReplicationUnitsRefreshAtDataModelCompilation(compiler, database, this);
  }

  private void cleanupDatabaseBeforeMappingEvolutions()
  {
    TsaCleanupAtDataModelCompilation.cleanupDatabaseBeforeMappingEvolutions(compiler, database);
  }

  private void cleanupDatabaseAfterMappingEvolutions()
  {
    TsaCleanupAtDataModelCompilation.cleanupDatabaseAfterMappingEvolutions(database);
  }

  /**
   * A failure on one table is recorded as a compilation error, and the loop goes on with the next
   * table.
   */
  private void resumeAllPendingScripts()
  {
    for (int i = 0; i < synchronizers.length; i++)
    {
      SqsSchemaTableSynchronizer synchronizer = synchronizers[i];
      resumePendingExecutionIfAny(synchronizer);
    }
  }

  /**
   * Called by the replication refresh, which receives this instance. It loads each table's
   * metadata from the database and returns, in table order, the replications that carry the bean's
   * name and are in progress. Tables not found or failing to load add nothing.
   */
  public List<TsdTableReplication> getAllReplicationsInProgress(
      RpSchemaReplicationUnitBean aReplicationUnitBean)
  {
    List<TsdTableReplication> awaiting = new ArrayList<TsdTableReplication>();
    for (int i = 0; i < synchronizers.length; i++)
    {
      SqsSchemaTableSynchronizer synchronizer = synchronizers[i];
      collectReplicationsInProgress(awaiting, aReplicationUnitBean, synchronizer);
    }
    return awaiting;
  }

  private void collectReplicationsInProgress(
      List<TsdTableReplication> accu,
      RpSchemaReplicationUnitBean aReplicationUnitBean,
      SqsSchemaTableSynchronizer aSynchronizer)
  {
    TsdTable tsdTableInDB = loadTsdTableOrNull(aSynchronizer);
    if (tsdTableInDB == null)
    {
      return;
    }
    Iterator<TsdTableReplication> iterator =
        tsdTableInDB.getTableReplications().getReplicationsIterator();
    while (iterator.hasNext())
    {
      TsdTableReplication r = iterator.next();
      if (r.getReplicationName().equals(aReplicationUnitBean.getName())
          && r.getState().equals(TsdObjectState.REPLICATION_IN_PROGRESS))
      {
        accu.add(r);
      }
    }
  }

  /**
   * Returns null when the database holds no metadata for the table or when loading fails; a
   * failure also adds a compilation error naming the table path. The finally block closes the
   * connection in both cases.
   */
  private TsdTable loadTsdTableOrNull(SqsSchemaTableSynchronizer aSynchronizer)
  {
    Connection cx = null;
    TsdTable tsdTableInDB = null;
    try
    {
      cx = database.getConnection();
      TssLoaderFromDatabase loader = new TssLoaderFromDatabase(cx, this.database);
      tsdTableInDB = loader.loadTableMetaData(aSynchronizer.getTsdTable());
    }
    catch (Exception ex)
    {
      compiler.addSpecificCompilationError(
          "Error while loading table "
              + aSynchronizer.getTableMapping().getTablePath().format()
              + ".",
          ex);
      return tsdTableInDB;
    }
    finally
    {
      database.closeConnection(cx);
    }
    return tsdTableInDB;
  }

  /**
   * Nothing happens when the table is not yet present in the database.
   */
  private void resumePendingExecutionIfAny(SqsSchemaTableSynchronizer aSynchronizer)
  {
    Connection cx = null;
    try
    {
      cx = database.getConnection();
      TssLoaderFromDatabase loader = new TssLoaderFromDatabase(cx, this.database);
      TsdTable tsdTableInDB = loader.loadTableMetaData(aSynchronizer.getTsdTable());
      if (tsdTableInDB == null)
      {
        return;
      }
      // Copies the id stored in the database into the in-memory table declaration before the
      // script is built and asked to resume; the script takes its mapped table id from the
      // synchronizer.
      aSynchronizer.getTsdTable().setTxsId(tsdTableInDB.getTxsId());

      DdlScript script = new SqsSchemaEvolutionScript(aSynchronizer);
      script.resumePendingExecutionIfAny(cx);
    }
    catch (Exception ex)
    {
      // The error is turned into a compilation error for this table instead of being thrown, so
      // the remaining tables are still processed.
      compiler.addSpecificCompilationError(
          "Table "
              + aSynchronizer.getTableMapping().getTablePath().format()
              + ": error while managing pending script.",
          ex);
      return;
    }
    finally
    {
      database.closeConnection(cx);
    }
  }

  private void computeDiffAndPerformEvolutionsOnDatabaseIfNotVirtualCompilation()
  {
    for (int i = 0; i < synchronizers.length; i++)
    {
      SqsSchemaTableSynchronizer synchronizer = synchronizers[i];
      synchronizer.computeDiffAndPerformEvolutionsOnDatabaseIfNotVirtualCompilation(compiler);
    }
  }

  /**
   * Installs each synchronizer on its own table mapping; this runs only after the diff added no
   * error.
   */
  private void setAllDelegates()
  {
    for (int i = 0; i < synchronizers.length; i++)
    {
      SqsSchemaTableSynchronizer synchronizer = synchronizers[i];
      SqsTableMapping mapping = synchronizer.getTableMapping();
      mapping.setDelegates(synchronizer);
    }
  }

  /**
   * Identifies the instance by the schema's id followed by its hash code.
   */
  @Override
  public String toString()
  {
    OToString oto = new OToString(this);
    oto.appendItem(compiler.getSchema().toStringId());
    return oto.finishWithHashCode();
  }
}
