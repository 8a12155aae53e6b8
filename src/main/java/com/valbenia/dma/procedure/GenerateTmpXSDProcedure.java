package com.valbenia.dma.procedure;

import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaVirtualName;
import com.daldador.boot.VM;
import com.valbenia.dma.exceptions.ModelGenerationException;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.schema.DataModelAnalyzer;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.ReadOnlyProcedure;
import com.valbenia.service.Session;

/**
 * This procedure is used to generate a temporary XSD in memory. <br/>
 * This procedure is for internal use only.<br/>
 * <b>API can be modified without notice.</b>
 * 
 */
@SuppressWarnings("deprecation")
public final class GenerateTmpXSDProcedure implements ReadOnlyProcedure
{
  /**
   * Model from which the temporary schema is generated.
   */
  private final DmpModel currentModel;

  private final boolean isForMinimalUse;

  private final boolean isForLocalExport;

  private final boolean ignoreDataModelModifiers;

  /**
   * Set by execute. It stays null until execution succeeds.
   */
  private SchemaVirtualName tmpSchema;

  private final SchemaName persistentSchemaName;

  private GenerateTmpXSDProcedure(final DmpModel aModel, final boolean isForMinimalUse, final boolean isForLocalExport, final boolean ignoreDataModelModifiers, final SchemaName aPersistentSchemaName)

  {
    super();
    this.currentModel = aModel;
    this.isForMinimalUse = isForMinimalUse;
    this.isForLocalExport = isForLocalExport;
    this.persistentSchemaName = aPersistentSchemaName;
    this.ignoreDataModelModifiers = ignoreDataModelModifiers;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.valbenia.service.Procedure#execute(com.valbenia.service.ProcedureContext)
   */
  @Override
  public void execute(final ProcedureContext aContext)
      throws Exception
  {
    // All flags are passed through unchanged to the analyzer, together with the persistent schema
    // name.
    final DataModelAnalyzer schemaAnalyzer = new DataModelAnalyzer(this.currentModel, this.isForMinimalUse, this.isForLocalExport, this.ignoreDataModelModifiers, this.persistentSchemaName);
    this.tmpSchema = schemaAnalyzer.generateSchema(aContext);
  }

  /**
   * Execute procedure by submitting it on {@link ProcedureContext}.
   * 
   * @param aModel
   *          model to export
   * @param isForMinimalUse
   *          is this removed for minimal use (RBAC) ?
   * @param isForLocalExport
   *          should schema use module in their location names (namespaces) ?
   * @param ignoreDataModelModifiers
   *          should we generate schema containing elements coming from include external modules
   * @param aPersistentSchemaName
   *          name of persistent schema
   * @param aContext
   *          context used to execute procedure
   * @return a schema name
   * @throws ModelGenerationException
   *           if generation fails
   */
  public static SchemaVirtualName generateTmpXsd(final DmpModel aModel, final boolean isForMinimalUse, final boolean isForLocalExport, final boolean ignoreDataModelModifiers, final SchemaName aPersistentSchemaName, final ProcedureContext aContext)
      throws ModelGenerationException
  {
    // Runs the procedure directly inside the caller's context, without a new service or
    // transaction. Any exception, checked or not, is wrapped with the model name so callers only
    // handle ModelGenerationException.
    final GenerateTmpXSDProcedure proc = new GenerateTmpXSDProcedure(aModel, isForMinimalUse, isForLocalExport, ignoreDataModelModifiers, aPersistentSchemaName);
    final String logInfo = "Generation of a temporary schema for model [" + aModel.getDataModelName() + "]";
    VM.log.kernelDebug(logInfo);

    try
    {
      // Calls execute in the same thread. Anything the analyzer writes through aContext is part of
      // the caller's ongoing procedure.
      proc.execute(aContext);
    }
    catch (final Exception ex)
    {
      throw new ModelGenerationException("Error during the generation of a temporary schema for model  [" + aModel.getDataModelName() + "].", ex);
    }
    return proc.tmpSchema;

  }

  /**
   * Executes procedure as a programmatic procedure.
   *
   * @param aModel
   *          model to export
   * @param isForMinimalUse
   *          is this removed for minimal use (RBAC) ?
   * @param isForLocalExport
   *          should schema use module in their location names (namespaces) ?
   * @param ignoreDataModelModifiers
   *          should we generate schema containing elements coming from include external modules
   * @param aPersistentSchemaName
   *          name of persistent schema
   * @param aSession
   *          user session
   * @return a schema name
   * @throws ModelGenerationException
   *           if generation fails
   */
  public static SchemaVirtualName generateTmpXsd(final DmpModel aModel, final boolean isForMinimalUse, final boolean isForLocalExport, final boolean ignoreDataModelModifiers, final SchemaName aPersistentSchemaName, final Session aSession)
      throws ModelGenerationException
  {
    // Same as the context-based variant, but opens a separate programmatic service on the model's
    // own home for the given session.
    final GenerateTmpXSDProcedure proc = new GenerateTmpXSDProcedure(aModel, isForMinimalUse, isForLocalExport, ignoreDataModelModifiers, aPersistentSchemaName);
    final String logInfo = "Generation of a temporary schema for model [" + aModel.getDataModelName() + "]";
    VM.log.kernelDebug(logInfo);

    final ProgrammaticService ps = ProgrammaticService.createForSession(aSession, aModel.getAdaptation().getHome());
    ProcedureResult result;
    // Failures are reported through the result rather than thrown, so hasFailed must be checked
    // before tmpSchema is trusted.
    result = ps.execute(proc);
    if (result.hasFailed())
    {
      // The original cause from the result is kept as the exception cause.
      throw new ModelGenerationException("Error during the generation of a temporary schema for model  [" + aModel.getDataModelName() + "].", result.getException());
    }
    // Only reached on success. tmpSchema is then whatever generateSchema returned.
    return proc.tmpSchema;
  }

}
