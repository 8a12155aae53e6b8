/*
 * Finds schemas whose compilation is out of date, widens that set to related schemas, and resets
 * their compilation either through a repository or outside one. Each static entry point configures
 * a SchemaCompilationResetSpec, creates a one-use synchronizer and calls the private synchronize.
 * When no single schema is given, synchronize runs a depth-first check over every known schema and
 * follows imports, includes and redefinitions. It then collects, for each flagged name, its
 * publication locale file, its history schema and its dependent schemas. The instance's three
 * collections hold the state of that single run, so an instance is not reused. All runs are
 * serialized on the class lock.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.CfCacheSchemaCompilationRank;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.Logger;
import com.daldador.boot.VM;
import com.daldador.core.process.XSTypesInJava;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.schema.descriptors.DmdHomeSpec;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.history.repository.HvmHomeSpec;
import com.valbenia.history.tableview.Hvt_Bridge;
import com.valbenia.instance.Repository;
import com.valbenia.service.preferences.PpvPreferencesHomeSpec;
import com.valbenia.service.preferences.UserPreferencesHomeSpec;
import com.valbenia.service.preferences.ViewsHomeSpec;
import com.valbenia.teamup.configuration.TeamUpAdministrationHomeSpec;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Navigates the schema tree of each schema to find the schemas whose compilation needs a refresh, collects them
 * together with their dependent schemas and resets them.
 */
@EBXInternalAPI
public final class SchemaCacheSynchronizer
{
  /**
   * Names flagged during the check phase, in the order they were flagged; the list is what every
   * synchronize call returns.
   */
  private final List<SchemaName> schemasForRefresh = new ArrayList<SchemaName>();

  /**
   * Guards the depth-first check against cycles among imports, includes and redefinitions; a
   * schema is marked before its children are explored.
   */
  private final Set<Schema> visitedSchemas = new HashSet<Schema>();

  /**
   * Flagged names widened to their related schemas, with each name's compiled schema; its keys
   * drive the reset and getRootTNode reads from it.
   */
  private final Map<SchemaName, Schema> schemasToBeActuallyRefreshed = new HashMap<SchemaName, Schema>();

  private final SchemaCompilationResetSpec compilationResetSpec;

  public static List<SchemaName> refreshSchemas(final boolean isFullRefresh, final CfRepository aRepository)
  {
    final SchemaCompilationResetSpec compilationResetSpec = new SchemaCompilationResetSpec(null, aRepository);
    compilationResetSpec.setFullRefresh(isFullRefresh);
    final SchemaCacheSynchronizer sync = new SchemaCacheSynchronizer(compilationResetSpec);
    return sync.synchronize(null);
  }

  @EBXInternalAPI
  public static List<SchemaName> synchronize(final boolean isFullRefresh, final CfRepository aRepository, final SchemaName aSchemaName)
  {
    // The spec is put in full-refresh mode, so with a null aSchemaName every known schema that is
    // not excluded is flagged; with a name, only that schema and what it pulls in are reset.
    final SchemaCompilationResetSpec compilationResetSpec = new SchemaCompilationResetSpec(null, aRepository);
    compilationResetSpec.setFullRefresh(true);
    final SchemaCacheSynchronizer sync = new SchemaCacheSynchronizer(compilationResetSpec);
    return sync.synchronize(aSchemaName);
  }

  /**
   * Forces a full refresh of all schemas, core schemas included.
   * 
   * @param aRepository
   * @return List<SchemaName>
   */
  public static List<SchemaName> forceRefreshForAllSchemas(final CfRepository aRepository)
  {
    final SchemaCompilationResetSpec compilationResetSpec = new SchemaCompilationResetSpec(null, aRepository);
    compilationResetSpec.setFullRefresh(true);
    // With this flag, the exclusion test returns false at once for any schema outside the rank-1
    // core set, so nearly every schema is reset.
    compilationResetSpec.setForceRefreshForCoreSchemas(true);
    final SchemaCacheSynchronizer sync = new SchemaCacheSynchronizer(compilationResetSpec);

    return sync.synchronize(null);
  }

  public static List<SchemaName> refreshSchemasForMessages(final CfRepository aRepository)
  {
    final SchemaCompilationResetSpec compilationResetSpec = new SchemaCompilationResetSpec(null, aRepository);
    // Not a full refresh, so a schema that needs no message reload can still be flagged by the
    // watchdog and import checks that follow.
    compilationResetSpec.setMxmlRefresh(true);
    final SchemaCacheSynchronizer sync = new SchemaCacheSynchronizer(compilationResetSpec);
    sync.getLogger().addLogMessage("Performing schemas refresh for messages.");
    return sync.synchronize(null);
  }

  /**
   * Resets the compilation of the schema of aSpec. Works also if the spec has no repository.
   * 
   * @param aSpec
   */
  public static void resetSchemaCompilation(final SchemaCompilationResetSpec aSpec)
  {
    final SchemaCacheSynchronizer sync = new SchemaCacheSynchronizer(aSpec);
    // Uses the caller's spec flags unchanged; if the spec names no schema, all known schemas are
    // checked.
    sync.synchronize(aSpec.getSchema());
  }

  private SchemaCacheSynchronizer(final SchemaCompilationResetSpec aCompilationResetSpec)
  {
    compilationResetSpec = aCompilationResetSpec;
  }

  public Logger getLogger()
  {
    return compilationResetSpec.getLogger();
  }

  public Set<SchemaName> getSchemasToBeActuallyRefreshed()
  {
    return schemasToBeActuallyRefreshed.keySet();
  }

  private Schema getCompiledSchema(final SchemaName aSchemaName)
  {
    final Repository repository = compilationResetSpec.getRepository();
    // With no repository the lookup happens outside any repository; either lookup may return null,
    // and every caller skips null.
    if (repository == null)
      return aSchemaName.lookupSchemaOutsideRepository();

    return aSchemaName.lookupSchemaInRepository(repository);
  }

  private void registerSchemasForRefresh()
  {
    final Iterator<SchemaName> ite = VM.schemaHome.findAllKnownSchemaNames().iterator();
    while (ite.hasNext())
    {
      final SchemaName name = ite.next();
      final Schema schema = getCompiledSchema(name);
      if (schema == null)
        continue;

      // The boolean result is ignored because checkForRefresh already registers the flagged
      // schemas itself.
      checkForRefresh(schema);
    }
  }

  private void collectSchemasToBeActuallyRefreshed()
  {
    final Iterator<SchemaName> ite = schemasForRefresh.iterator();
    while (ite.hasNext())
    {
      final SchemaName sname = ite.next();
      collectSchemasToBeActuallyRefreshed(sname);
    }
  }

  // Collects the schema, its history schema and its dependent schemas.
  private void collectSchemasToBeActuallyRefreshed(final SchemaName aSchemaName)
  {
    // A publication also brings its locale file.
    if (aSchemaName.isPublication())
    {
      // A publication name carries its locale file, which is collected first, recursively, like
      // any other schema name.
      final SchemaLocalFile previousSchemaLocaleFile = ((SchemaPublicationName) aSchemaName).getSchemaLocaleFile();
      collectSchemasToBeActuallyRefreshed(previousSchemaLocaleFile);
    }
    final Schema schema = getCompiledSchema(aSchemaName);
    if (schema == null)
      return;
    
    // Entered before the dependents are walked, so the containsKey test below stops a cycle of
    // dependents from recursing forever.
    schemasToBeActuallyRefreshed.put(aSchemaName, schema);
    // The history schema is added only when it has a compiled schema, and its own dependents are
    // not walked.
    final SchemaName historySchemaName = Hvt_Bridge.createHistorySchemaName(schema);
    final Schema historySchema = getCompiledSchema(historySchemaName);
    if (historySchema != null)
    {
      schemasToBeActuallyRefreshed.put(historySchemaName, historySchema);
    }
    
    final SchemaCompiler compiler = schema.getSchemaCompiler();
    final Iterator<SchemaName> iterator = compiler.getDependentSchemasIterator();
    while (iterator.hasNext())
    {
      final SchemaName dependentSchemaName = iterator.next();
      if (schemasToBeActuallyRefreshed.containsKey(dependentSchemaName))
        continue;

      collectSchemasToBeActuallyRefreshed(dependentSchemaName);
    }
  }

  /*
   * Travels the schema tree to check if this schema has changed. Keeps track of the list of visited schemas to make
   * sure we do not go in cycles.
   */
  private boolean checkForRefresh(final Schema aSchema)
  {
    if (aSchema == null)
      return false;

    // A schema reached again through a cycle is still being checked and not yet registered, so it
    // answers false; for example, when A imports B and B imports A, checking A visits B, and B
    // sees A as visited and unregistered.
    if (isAlreadyVisited(aSchema))
      return isRegisteredForRefresh(aSchema.getSchemaName());

    registerAsVisited(aSchema);

    // Registration follows the recursion, and the recursion stops at the first changed child, so
    // the remaining children are left to the outer loop over all known schemas.
    final boolean isForRefresh = checkForRefreshRecursively(aSchema);
    if (isForRefresh)
    {
      registerForRefresh(aSchema.getSchemaName());
    }

    return isForRefresh;
  }

  /**
   * Checks whether aSchema should be refreshed.
   * 
   * @param aSchema
   * @return boolean
   */
  private boolean checkForRefreshRecursively(final Schema aSchema)
  {
    // Tested before the full and message flags, so an excluded schema is never flagged, even in a
    // full refresh.
    if (isReservedOrBuiltInSchemaToBeExcludedFromRefresh(aSchema, compilationResetSpec.forceRefreshForCoreSchemas(),
            compilationResetSpec.getRepository()))
      return false;

    if (compilationResetSpec.isMxmlRefresh() && aSchema.isReloadNeededForMessages())
      return true;

    // If full refresh return true
    if (compilationResetSpec.isFullRefresh())
      return true;

    final SchemaWatchdog watchdog = aSchema.getSchemaCompiler().getSchemaWatchdog();
    // A module-packaged schema without a watchdog is not flagged here and can only be flagged
    // through its imports, includes or redefinitions.
    if (watchdog == null)
    {
      if (!aSchema.getSchemaName().isPackagedInModule())
        return true; // Should be always refreshed for non module schemas.
    }
    else
    {
      if (watchdog.isSchemaObsolete())
      {
        getLogger()
                .addLogMessage("Detected schema [" + aSchema.getSchemaName().toStringInfo(VM.getLocalization().getLocaleForLog()) + "] has changed.");
        return true;
      }
    }

    // Check imported, included and redefined schemas.
    final Iterator<SchemaImport> iter = aSchema.getSchemaImports().iterator();
    while (iter.hasNext())
    {
      final SchemaImport schemaImport = iter.next();
      if (checkForRefresh(schemaImport.getSchema()))
        return true;
    }

    final Iterator<Schema> includedIter = aSchema.getIncludedSchemas().iterator();
    while (includedIter.hasNext())
    {
      final Schema otherSchema = includedIter.next();
      if (checkForRefresh(otherSchema))
        return true;
    }

    final Iterator<Schema> redefinedIter = aSchema.getRedefinedSchemas().iterator();
    while (redefinedIter.hasNext())
    {
      final Schema otherSchema = redefinedIter.next();
      if (checkForRefresh(otherSchema))
        return true;
    }

    return false;
  }

  /*
   * Tells whether aSchema is a reserved or built-in schema that must not be refreshed.
   */
  protected static boolean isReservedOrBuiltInSchemaToBeExcludedFromRefresh(final Schema aSchema, final boolean forceRefreshForCoreSchemas,
          final Repository aRepository)
  {
    // The order of the tests decides the answer. The force flag turns every schema outside the
    // rank-1 set into a refresh. Rank-1 schemas still go through the reserved, builder, installer,
    // repository and built-in tests that follow.
    final SchemaName schemaName = aSchema.getSchemaName();
    final Set<SchemaName> homeKeysRank1 = CfCacheSchemaCompilationRank.RANK1_SCHEMA_NAMES;
    if (forceRefreshForCoreSchemas && !homeKeysRank1.contains(schemaName))
      return false;

    if (aSchema.isReserved())
      return true;

    if (schemaName.isSchemaOnBuilder())
    {
      // Schemas on builder are excluded, except dataset extensions.
      if (((SchemaOnBuilderName) schemaName).isSchemaOnBuilderForDatasetExtension())
        return false;

      return true;
    }

    // Modules installed by XSTypesInJava are excluded.
    if (aSchema.getModule() != null
            && aSchema.getModule().getInstaller() instanceof XSTypesInJava)
    {
      return true;
    }

    // An incompatible schema returns false here, so the history, descriptor and other built-in
    // exclusions below are not applied to it.
    if (!aSchema.isCompatibleWithRefreshRepository(aRepository))
      return false;

    if (HvmHomeSpec.SCHEMA_NAME.equals(schemaName))
    {
      return true;
    }
    if (DmdHomeSpec.SCHEMA_NAME.equals(schemaName))
    {
      return true;
    }
    // In internal development within a servlet container, the remaining built-in schemas are refreshed.
    if (VM.dev.isInternalDevelopmentEnvironment() && VM.getMode().isServletContainer())
      return false;

    if (UserPreferencesHomeSpec.SCHEMA_NAME.equals(schemaName))
      return true;
    if (ViewsHomeSpec.SCHEMA_NAME.equals(schemaName))
      return true;
    if (DmaHomeSpec.SCHEMA_NAME.equals(schemaName))
      return true;
    if (WorkflowDefinitionsHomeSpec.CONFIGURATIONS_SCHEMA_NAME.equals(schemaName))
      return true;
    if (WorkflowDefinitionsHomeSpec.DEFINITIONS_SCHEMA_NAME.equals(schemaName))
      return true;
    if (WorkflowExecutionsHomeSpec.SCHEMA_NAME.equals(schemaName))
      return true;
    if (PpvPreferencesHomeSpec.SCHEMA_NAME.equals(schemaName))
      return true;
    if (TeamUpAdministrationHomeSpec.SCHEMA_NAME.equals(schemaName))
      return true;

    return false;
  }

  private void registerForRefresh(final SchemaName aSchemaName)
  {
    schemasForRefresh.add(aSchemaName);
  }

  private boolean isAlreadyVisited(final Schema aSchema)
  {
    return visitedSchemas.contains(aSchema);
  }

  private boolean isRegisteredForRefresh(final SchemaName aSchemaName)
  {
    return schemasForRefresh.contains(aSchemaName);
  }

  private void registerAsVisited(final Schema aSchema)
  {
    visitedSchemas.add(aSchema);
  }

  private List<SchemaName> synchronize(final SchemaName aSpecificSchemaToBeRefreshed)
  {
    if (compilationResetSpec.isFullRefresh())
    {
      getLogger().addLogMessage("Full schemas refresh performed.");
    }
    else
    {
      getLogger().addLogMessage("Updated schemas refresh performed.");
    }

    // Locks SchemaCacheSynchronizer.class because the class is final, so runs from separate
    // instances never overlap; the log lines above are written before the lock.
    synchronized (getClass())
    {
      // Analyze the schemas with changes to be refreshed
      if (aSpecificSchemaToBeRefreshed == null)
      {
        registerSchemasForRefresh();
      }
      else
      {
        if (aSpecificSchemaToBeRefreshed.isVirtual())
          return schemasForRefresh; // Virtual schemas are not refreshed.

        schemasForRefresh.add(aSpecificSchemaToBeRefreshed);
      }

      // No schemas for which a refresh is required
      if (schemasForRefresh.isEmpty())
      {
        getLogger().addLogMessage("No schemas have changed.");
        getLogger().log();
        return schemasForRefresh; // Return the list of schemas for refresh.
      }

      collectSchemasToBeActuallyRefreshed();
      // Can be empty when no flagged name still resolves to a compiled schema.
      if (getSchemasToBeActuallyRefreshed().isEmpty())
      {
        getLogger().addLogMessage("No schemas to be actually refreshed.");
        getLogger().log();
        return schemasForRefresh; // Return the list of schemas for refresh.
      }

      final Repository repository = compilationResetSpec.getRepository();

      if (repository == null)
      {
        resetSchemasWithoutRepository();
      }
      else
      {
        ((CfRepository) repository).resetStructure(this);
      }

      getLogger().log();
      return schemasForRefresh; // Return the list of schemas for refresh.
    }
  }

  public TNodeRootForInstance getRootTNode(final SchemaName aSchemaName)
  {
    // The name must be among the collected names; for any other name the map yields null.
    final Schema schema = schemasToBeActuallyRefreshed.get(aSchemaName);
    return schema.getRootTNode();
  }

  private void resetSchemasWithoutRepository()
  {
    final Iterator<SchemaName> it = schemasToBeActuallyRefreshed.keySet().iterator();
    while (it.hasNext())
    {
      final SchemaName sname = it.next();
      resetSchemaOutsideRepository(sname);
    }
  }

  /**
   * Reset a schema when no repository is connected.
   * 
   * @param aSchemaName
   */
  public void resetSchemaOutsideRepository(final SchemaName aSchemaName)
  {
    // The log entry is written only when the proxy reports that a compiled schema existed to
    // reset.
    final boolean existed = aSchemaName.getSchemaProxy().resetOutsideRepository(this);
    if (existed)
    {
      getLogger().addLogMessage("Reset schema [" + aSchemaName.toStringInfo(VM.getLocalization().getLocaleForLog()) + "] outside repository.");
    }
  }

  public boolean isFullRefresh()
  {
    return compilationResetSpec.isFullRefresh();
  }

  /**
   * Tells whether validation reports have to be reset.
   * 
   * @return boolean
   */
  public final boolean resetValidationReports()
  {
    return compilationResetSpec.resetValidationReports();
  }

  public SchemaCompilationResetSpec getCompilationResetSpec()
  {
    return compilationResetSpec;
  }
}
