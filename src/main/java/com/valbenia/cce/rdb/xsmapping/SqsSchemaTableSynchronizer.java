/*
 * Holds per-table state while a mapped table's schema is turned into a TsdTable description and
 * then reconciled with the database. setupMetadataFromSchema must run first: it delegates to
 * SqsSchemaTableVerifierAndGenerator, stores the resulting TsdTable and registers an SQL mapping
 * on the externalization spec. computeDiffAndPerformEvolutionsOnDatabaseIfNotVirtualCompilation
 * then opens a connection, passes that table to SqsSchemaTableVerifierForEvolutions and replaces
 * it with metadata read back from the database. Record key paths for table-reference nodes are
 * cached by adaptation path, so every lookup made through this instance shares them.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.icc.IccAdapter;
import com.valbenia.cce.icc.IccRecordKey;
import com.valbenia.cce.icc.IccRecordKeyPaths;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmDatabaseSchema;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rm.RmExternalizationSpec;
import com.valbenia.schema.Path;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

/**
 * Candidate schema for one mapped table into the database (for a given {@link DbmDatabaseSchema}).
 */
public final class SqsSchemaTableSynchronizer
{
  private final SqsTableMapping tableMapping;
  private final DbmDatabaseSchema databaseSchema;

  private final RmExternalizationSpec externalizationSpec;

  /**
   * Lazily filled by getRecordKeyPaths, keyed by the node's path in adaptation; entries are added
   * only for nodes whose list-element adapter is an IccRecordKey.
   */
  private final Map<Path, IccRecordKeyPaths> recordKeyPathsByTableRefNode =
    new HashMap<>();

  /**
   * Null until setupMetadataFromSchema succeeds, so getTxsId dereferences null before then; after
   * evolutions it holds the table as loaded back from the database.
   */
  private TsdTable tsdTable;

  protected SqsSchemaTableSynchronizer(
    final SqsTableMapping aTableMapping,
    final DbmDatabaseSchema databaseSchema)
  {
    this.externalizationSpec = aTableMapping.getExternalizationSpec();
    this.tableMapping = aTableMapping;
    this.databaseSchema = databaseSchema;
  }

  public RmExternalizationSpec getExternalizationSpec()
  {
    return this.externalizationSpec;
  }

  /**
   * @return true if the schema can be deployed, false otherwise.
   */
  protected boolean setupMetadataFromSchema(final SchemaCompiler aCompiler)
  {
    final SqsSchemaTableVerifierAndGenerator
      schemaVerifier = new SqsSchemaTableVerifierAndGenerator(this, aCompiler);

    final TsdTable tsdTableFromSchema =
      schemaVerifier.getTsdTableForSupportedSchemaOrNull();

    // Null means the verifier has already put its errors on the compiler; the current tsdTable is
    // kept and no SQL mapping is defined.
    if (tsdTableFromSchema == null)
    {
      return false;
    }

    this.tsdTable = tsdTableFromSchema;

    this.externalizationSpec.defineSQLMappingForViewOnLegacy(
      tsdTableFromSchema,
      this.getTableFunction());

    return true;
  }

  protected void computeDiffAndPerformEvolutionsOnDatabaseIfNotVirtualCompilation(
    final SchemaCompiler aCompiler)
  {
    // RML specs skip database evolutions entirely, and no connection is opened.
    if (this.externalizationSpec.isRML())
    {
      return;
    }

    Connection cx = null;
    try
    {
      cx = this.getDatabase().getConnection();

      final SqsSchemaTableVerifierForEvolutions vfe =
        new SqsSchemaTableVerifierForEvolutions(
          this.tsdTable,
          cx,
          this,
          aCompiler);

      vfe.computeDiffAndPerformEvolutionsOnDatabaseIfNotVirtualCompilation();

      // Reloading from the database makes tsdTable describe the table as it actually exists after
      // the evolutions.
      this.tsdTable = vfe.loadTableMetaDataFromDB();
    }
    catch (final Exception ex)
    {
      // Any failure becomes a compiler message instead of propagating; tsdTable then keeps its
      // value from before this call.
      SqsEvolutionMessage.addUnexpectedError(
        this.tableMapping.getTablePath(),
        ex,
        aCompiler);
    }
    finally
    {
      // Runs even when getConnection threw, in which case cx is still null here.
      this.getDatabase().closeConnection(cx);
    }
  }

  SqsTableMapping getTableMapping()
  {
    return this.tableMapping;
  }

  public CfTableFunction getTableFunction()
  {
    return this.tableMapping.getTableFunction();
  }

  public TNodeRootForOccurrence getTableRootNode()
  {
    return this.tableMapping.getTableRootNode();
  }

  public TsdTable getTsdTable()
  {
    return this.tsdTable;
  }

  public int getTxsId()
  {
    return this.getTsdTable().getTxsId();
  }

  protected DbmDatabaseSchema getDatabaseSchema()
  {
    return this.databaseSchema;
  }

  @SuppressWarnings("deprecation")
  public DbmDatabase getDatabase()
  {
    return this.databaseSchema.getDatabase();
  }

  protected IccRecordKeyPaths getRecordKeyPaths(final TNode aNode)
  {
    final IccAdapter iccAdapter = aNode.getIccAdapterForListElement();
    // A null adapter also fails instanceof, so every non-record-key node returns null, which
    // callers treat as a plain simple-type column.
    if (!(iccAdapter instanceof IccRecordKey))
    {
      return null;
    }
    final Path pathInAdaptation = aNode.getPathInAdaptation();
    IccRecordKeyPaths rkPaths =
      this.recordKeyPathsByTableRefNode.get(pathInAdaptation);
    // On a cache miss the paths are computed from the adapter and stored under the node's
    // adaptation path.
    if (rkPaths == null)
    {
      final IccRecordKey iccRecordKey = (IccRecordKey) iccAdapter;
      rkPaths = iccRecordKey.getRecordKeyPaths(aNode);
      this.recordKeyPathsByTableRefNode.put(pathInAdaptation, rkPaths);
    }
    return rkPaths;
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendItem(this.toStringId()).finishWithHashCode();
  }

  String toStringId()
  {
    return this.tableMapping.toStringId();
  }
}
