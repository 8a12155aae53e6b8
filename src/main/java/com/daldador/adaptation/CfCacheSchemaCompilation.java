/*
 * Keeps the compiled schemas of one repository cache in a concurrent map keyed by canonical schema
 * location, and drives their compilation across dataspaces. Compilation runs by rank. Each rank's
 * dataspaces get one compilation context each, and every compilation step runs over all of them
 * before the next step starts. Step A goes through SchemaCompilationBridge, while later steps take
 * the schema from the map and compile it further. resetStructure, under the cache write lock,
 * clears dependencies, map entries, home error state, raw per-schema caches and database schemas
 * for the schemas to refresh, then recompiles ranks 2 and 3. Lookups take the cache read lock.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder_AccessRights;
import com.daldador.base.schema.definition.SchemaBuilder_Header;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.daldador.base.schema.definition.SchemaCompilationBridge;
import com.daldador.base.schema.definition.SchemaCompilationContext;
import com.daldador.base.schema.definition.SchemaCompilationStep;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaCompilerBridge;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstBridge;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.schema.descriptors.DmdManager;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.instance.HomeKey;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class CfCacheSchemaCompilation {

	private final CfCache_RawData container;

	/**
	 * Created on the first call to getDataModelDescriptorManager, not in the constructor.
	 */
	private DmdManager dmdManager;
	private SchemaBuilder_Header schemaBuilderHeader;
	private SchemaBuilder_AccessRights schemaBuilderAccessRights;

	/**
	 * Keys are always canonical locations produced by getCheckedSchemaKey, never virtual names.
	 * Entries are added through putIfAbsent under the read lock and removed only in
	 * resetSchemaInRepository, which asserts the write lock.
	 */
	private final ConcurrentHashMap<SchemaName, Schema> schemas;

	private final CfCacheDependenciesRegistry dependenciesRegistry;

	protected CfCacheSchemaCompilation(CfCache_RawData aContainer) {

		this.schemaBuilderHeader = new SchemaBuilder_Header();

		this.schemaBuilderAccessRights = new SchemaBuilder_AccessRights();

		this.schemas = new ConcurrentHashMap<>(64, 0.75F, 1);
		this.dependenciesRegistry = new CfCacheDependenciesRegistry();

		this.container = aContainer;
	}

	private CfCache getCache() {
		return this.container.getCache();
	}

	private CfRepository getRepository() {
		return getCache().getRepository();
	}

	/**
	 * Rejects virtual names with IllegalArgumentException. Every map access goes through this
	 * method, so two names with the same canonical location share one entry.
	 */
	private SchemaName getCheckedSchemaKey(SchemaName aSchemaName) {
		if (aSchemaName.isVirtual()) {
			throw new IllegalArgumentException("Specified schema must not be virtual: " + aSchemaName);
		}

		return aSchemaName.getCanonicalLocation();
	}

	/**
	 * Every reset step runs before any recompilation, and only ranks 2 and 3 are recompiled here;
	 * rank 1 is compiled only during repository boot. Container cleanup comes last, after
	 * recompilation.
	 */
	protected void resetStructure(SchemaCacheSynchronizer aSynchronizer) {
		getCache().ccy_assertThreadHoldsWriteLock();

		resetInterDatasetDependencies(aSynchronizer);

		resetSchemas(aSynchronizer);

		resetHomes(aSynchronizer);

		resetRawCache(aSynchronizer);

		resetDatabaseSchemas(aSynchronizer);

		CfRepository repo = this.container.getCache().getRepository();

		ensureSchemasCompilation(true, CfCacheSchemaCompilationRank.forRank2(repo));

		ensureSchemasCompilation(true, CfCacheSchemaCompilationRank.forRank3(repo));

		this.container.cleanUpAfterResetStructure(aSynchronizer);
	}

	private void resetInterDatasetDependencies(SchemaCacheSynchronizer aSynchronizer) {
		this.dependenciesRegistry.resetRegistry(aSynchronizer);
	}

	private void resetSchemas(SchemaCacheSynchronizer aSynchronizer) {
		// For each schema to refresh, the synchronizer first resets what it holds outside the
		// repository, then the map entry is removed; a log line is written only if an entry was
		// actually present.
		for (SchemaName schemaName : aSynchronizer.getSchemasToBeActuallyRefreshed()) {
			aSynchronizer.resetSchemaOutsideRepository(schemaName);
			resetSchemaInRepository(schemaName, aSynchronizer);
		}
	}

	private void resetSchemaInRepository(SchemaName aSchemaName, SchemaCacheSynchronizer aSynchronizer) {
		getCache().ccy_assertThreadHoldsWriteLock();

		SchemaName canonicalLocation = getCheckedSchemaKey(aSchemaName);

		Schema referenced = this.schemas.remove(canonicalLocation);
		if (referenced != null) {
			aSynchronizer.getLogger()
					.addLogMessage("Reset schema [" + aSchemaName.toStringInfo(VM.getLocalization().getLocaleForLog()) + "].");
		}
	}

	private void resetHomes(SchemaCacheSynchronizer aSynchronizer) {
		CfRepository repository = getRepository();
		Set<SchemaName> schemaNames = aSynchronizer.getSchemasToBeActuallyRefreshed();
		DstCache cacheDataSet = getCache().getDstCache();

		// Severe errors are reset for every loaded home, but a home's validation report is reset
		// only when the home has a root dataset using one of the refreshed schemas.
		for (DspDataspace home : repository.getAllLoadedHomes(false)) {
			cacheDataSet.resetSevereErrors(home);

			if (!DstBridge.findAllRootDatasets(home, schemaNames).isEmpty()) {
				home._resetHomeValidationReport();
			}
		}
	}

	private void resetRawCache(SchemaCacheSynchronizer aSynchronizer) {
		for (SchemaName schemaName : aSynchronizer.getSchemasToBeActuallyRefreshed()) {
			CfCache_RawDataForSchema schemaCache = this.container.getSchemaCache(schemaName);
			// Schemas with no raw cache in the container are skipped.
			if (schemaCache == null) {
				continue;
			}
			schemaCache.resetStructure(aSynchronizer);
		}
	}

	private void resetDatabaseSchemas(SchemaCacheSynchronizer aSynchronizer) {
		DbmDatabase database = RepositoryBridge.getDatabase(getRepository());
		for (SchemaName schemaName : aSynchronizer.getSchemasToBeActuallyRefreshed()) {
			database.resetDatabaseSchema(schemaName);
		}
	}

	/**
	 * With ensureThreadSafety true, the caller must hold the cache write lock. Repository boot
	 * passes false.
	 */
	void ensureSchemasCompilation(boolean ensureThreadSafety, CfCacheSchemaCompilationRank aRank) {
		if (ensureThreadSafety) {
			getCache().ccy_assertThreadHoldsWriteLock();
		}

		CfRepository repository = getRepository();
		Iterable<DspDataspace> openHomes = aRank.collectDataspaces(repository);

		ensureSchemasCompilation(ensureThreadSafety, openHomes);
	}

	private void ensureSchemasCompilation(boolean ensureThreadSafety, Iterable<DspDataspace> openHomes) {
		// One context per home, built up front and reused by every step for that home.
		Map<HomeKey, SchemaCompilationContext> compilationContexts = new HashMap<>();
		for (DspDataspace home : openHomes) {
			SchemaCompilationContext compilationContext = SchemaCompilationBridge.newCompilationContextForLoadedHome(home, null);
			compilationContexts.put(home.getKey(), compilationContext);
		}

		// Step is the outer loop and home the inner one, so every home finishes a step before any
		// home starts the next: with steps A and B and homes h1 and h2, the order is A/h1, A/h2,
		// B/h1, B/h2. openHomes is iterated once per step plus once above, so it must be
		// re-iterable.
		for (SchemaCompilationStep step : SchemaCompilationStep.getAllSteps()) {
			for (DspDataspace home : openHomes) {
				SchemaCompilationContext context = compilationContexts.get(home.getKey());
				ensureSchemasCompilationForStepAndHome(home, step, ensureThreadSafety, context);
			}
		}
	}

	private void ensureSchemasCompilationForStepAndHome(DspDataspace aHome, SchemaCompilationStep aStep, boolean ensureThreadSafety, SchemaCompilationContext aContext) {
		if (ensureThreadSafety) {
			getCache().ccy_assertThreadHoldsWriteLock();
		}

		// Closed homes are skipped at each step, but their contexts were still created above.
		if (!aHome.isOpen()) {
			return;
		}

		Predicate<DstDataset> predicateForExtensionDst = i -> i.getSchemaName().isSchemaOnBuilderForDatasetExtension();

		// Non-extension roots come first, extension roots after them
		Collection<DstDataset> roots = DstBridge.findAllRoots(aHome, predicateForExtensionDst.negate());
		// addAll needs the first findAllRoots result to be modifiable. Duplicates are not removed,
		// so a schema shared by several roots is resolved once per root.
		roots.addAll(DstBridge.findAllRoots(aHome, predicateForExtensionDst));

		for (DstDataset root : roots) {
			resolveByEnsuringCompilationForStepOnContext(aContext, aStep, root.getSchemaName());
		}
	}

	private Schema resolveByEnsuringCompilationForStepOnContext(SchemaCompilationContext aContext, SchemaCompilationStep aStep, SchemaName aSchemaName) {
		// Only step A goes through the bridge. Later steps rely on the schema already being in the
		// map; a null from lookupSchema would make schema.getSchemaCompiler() throw a
		// NullPointerException.
		if (aStep == SchemaCompilationStep.STEP_A) {
			return SchemaCompilationBridge.SINGLETON.resolveByEnsuringCompilationForStepOnContext(aContext, SchemaCompilationStep.STEP_A, aSchemaName);
		}

		Schema schema = lookupSchema(aSchemaName);
		SchemaCompilerBridge.ensureCompilationForStepOnContext(schema.getSchemaCompiler(), aStep, aContext);
		return schema;
	}

	/**
	 * Boot compiles without asserting the write lock; kernelOnly stops after rank 1.
	 */
	public void ensureSchemasCompilationInRepositoryBoot(boolean kernelOnly) {
		boolean ensureThreadSafety = false;
		CfRepository repo = this.container.getCache().getRepository();

		ensureSchemasCompilation(ensureThreadSafety, CfCacheSchemaCompilationRank.forRank1(repo));

		if (kernelOnly) {
			return;
		}

		ensureSchemasCompilation(ensureThreadSafety, CfCacheSchemaCompilationRank.forRank2(repo));

		ensureSchemasCompilation(ensureThreadSafety, CfCacheSchemaCompilationRank.forRank3(repo));
	}

	public Schema lookupSchema(SchemaName aSchemaName) {
		SchemaName canonicalLocation = getCheckedSchemaKey(aSchemaName);

		getCache().ccy_acquireReadLock();
		try {
			return this.schemas.get(canonicalLocation);
		} finally {
			getCache().ccy_releaseReadLock();
		}
	}

	/**
	 * Null or empty names return null. Otherwise this is a linear scan of all entries, returning
	 * the first match in map iteration order, or null if none matches.
	 */
	public Schema lookupSchemaFromUniqueName(String aCanonicalUniqueName) {
		if (StringUtils.isEmpty(aCanonicalUniqueName)) {
			return null;
		}

		getCache().ccy_acquireReadLock();
		try {
			for (Map.Entry<SchemaName, Schema> entry : this.schemas.entrySet()) {
				if (aCanonicalUniqueName.equals(entry.getKey().getCanonicalUniqueName())) {
					return entry.getValue();
				}
			}
			return null;
		} finally {
			getCache().ccy_releaseReadLock();
		}
	}

	/**
	 * Returns the cached schema if one exists. Otherwise it compiles and stores the schema with
	 * putIfAbsent. Only the read lock is held, so two threads may compile the same schema;
	 * whichever stores first wins, and the other thread discards its own result and returns the
	 * stored one, so all callers get the same instance.
	 */
	public Schema resolveByEnsuringCompilation_stepA(SchemaName aSchemaName, SchemaCompilationContext aLoadingContext) {
		SchemaName canonicalLocation = getCheckedSchemaKey(aSchemaName);

		getCache().ccy_acquireReadLock();
		try {
			Schema schemaFromLocation = this.schemas.get(canonicalLocation);
			if (schemaFromLocation != null) {
				return schemaFromLocation;
			}

			SchemaCompiler compiler = SchemaCompiler.createAndCompile_basic(canonicalLocation, aLoadingContext);

			Schema schema = compiler.getSchema();
			Schema schemaConcurrentlySet = this.schemas.putIfAbsent(canonicalLocation, schema);

			if (schemaConcurrentlySet == null) {
				return schema;
			}
			return schemaConcurrentlySet;
		} finally {
			getCache().ccy_releaseReadLock();
		}
	}

	public CfCacheDependenciesRegistry getDependenciesRegistry() {
		return this.dependenciesRegistry;
	}

	public DmdManager getDataModelDescriptorManager() {
		if (this.dmdManager == null) {
			this.dmdManager = new DmdManager(getRepository());
		}
		return this.dmdManager;
	}

	public SchemaBuilder_AccessRights getSchemaBuilderAccessRights() {
		return this.schemaBuilderAccessRights;
	}

	public SchemaBuilder_Header getSchemaBuilderHeader() {
		return this.schemaBuilderHeader;
	}

}
