/*
 * Holds one replication unit declared in a data model. Setters fill in the raw name, dataspace,
 * dataset, refresh text and table specifications. setup_populateBeans then validates these and
 * turns each table specification into a table bean keyed by its table path. setup_checkConsistency
 * checks the declaration against the target repository and appends each table bean that passes to
 * the caller's list. At data model compilation, tables in progress are refreshed from the declared
 * dataset, or their replica content is deleted when that dataset cannot be found; most checks
 * report problems as compiler messages and return early, and only a missing repository or a
 * version home throw.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryBridge;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaInheritanceHolder;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaRelationalModeHolder;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.xsdeclaration.TsdObjectState;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.cce.rdb.xsmapping.SqsSchemaCompilation;
import com.valbenia.d3.D3LimitationMessages;
import com.valbenia.d3.D3Repository;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.extensions.ReplicationUnitKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@EBXReflection
public final class RpSchemaReplicationUnitBean {

	private String name;
	/**
	 * Derived from name in setup_populateBeans; it stays null until then, or when the name is
	 * rejected.
	 */
	private ReplicationUnitKey unitKey;
	private BranchKey dataspace;
	private AdaptationReference datasetReference;
	/**
	 * Raw refresh text as set. refreshPolicy is parsed from it in setup_populateBeans and stays
	 * null if the text is empty or cannot be parsed.
	 */
	private String refresh;
	private RpRefreshPolicy refreshPolicy;

	/**
	 * Table specifications in the order setTable received them. setup_checkConsistency tests this
	 * list for emptiness, not tablesDefinitions.
	 */
	private final List<JavaBeanSpecification> tablesSpecs = new ArrayList<>();
	/**
	 * Table beans keyed by table path. It is a HashMap, so getTableDefinitions does not return
	 * them in declaration order.
	 */
	private final Map<Path, RpSchemaReplicationTableBean> tablesDefinitions = new HashMap<>();

	// Methods used by EBX for configuration
	public static JavaBeanSpecification createJavaBeanSpecification(Schema aSchema) {
		// Registers the default bean classes for the nested "table" and "element" properties, so
		// each table entry is built as an RpSchemaReplicationTableBean.
		JavaBeanSpecification spec = new JavaBeanSpecification(RpSchemaReplicationUnitBean.class.getName(), aSchema.getModuleName());
		spec.registerDefaultClassForJavaBeanSpecificationProperty("table", RpSchemaReplicationTableBean.class.getName());
		spec.registerDefaultClassForJavaBeanSpecificationProperty("element", RpSchemaReplicationTableElementBean.class.getName());
		return spec;
	}

	// Internal methods hiding implementation
	protected void setup_populateBeans(SchemaCompiler aCompiler) {
		// Each missing field is reported separately and the checks carry on, so one compilation
		// lists every missing property at once.
		if (name == null) {
			aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Name_NotDefined(Severity.ERROR));
		}
		try {
			// This runs even when name is null; any IllegalArgumentException becomes a compilation
			// error instead of escaping.
			unitKey = ReplicationUnitKey.forName(name);
		} catch (IllegalArgumentException ex) {
			aCompiler.addSpecificCompilationError(ex.getMessage());
		}
		if (dataspace == null) {
			aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Dataspace_NotDefined(Severity.ERROR, name));
		}
		if (datasetReference == null) {
			aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Dataset_NotDefined(Severity.ERROR, name));
		}
		// A null or empty refresh returns here, before the table loop, so no table bean is built
		// and tablesDefinitions stays empty.
		if (StringUtils.isEmpty(refresh)) {
			aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Refresh_NotDefined(Severity.ERROR, name));
			return;
		} else {
			try {
				refreshPolicy = RpRefreshPolicy.parse(refresh);
			} catch (IllegalArgumentException ex) {
				// A refresh that cannot be parsed is reported but, unlike an empty one, does not
				// stop the table loop.
				aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Refresh_Unsupported(Severity.ERROR, name, refresh));
			}
		}

		for (Iterator<JavaBeanSpecification> it = tablesSpecs.iterator(); it.hasNext();) {
			JavaBeanSpecification spec = it.next();
			// A null bean from the specification is skipped here without a message.
			RpSchemaReplicationTableBean tableBean = (RpSchemaReplicationTableBean) spec.createBeanAndInitializeIt(aCompiler);
			if (tableBean == null) {
				continue;
			}
			tableBean.setup_basicChecksAndPopulateBean(this, aCompiler);
			Path tablePath = tableBean.getPath();
			// The first bean kept for a path wins and each later one is reported as duplicated;
			// two entries for the same table give one stored bean and one error.
			if (tablesDefinitions.get(tablePath) != null) {
				aCompiler.addMessage(
						CompilationMessages
								.get_Schema_Property_Replication_Table_Duplicated(Severity.ERROR, tablePath.format(), this.getRefreshPolicy().getFlag()));
			} else {
				tablesDefinitions.put(tablePath, tableBean);
			}
		}
	}

	private void setup_checkConsistencyForD3(CfRepository aRepository, SchemaCompiler aCompiler) {
		D3Repository d3Repository;
		// If the D3 repository cannot be obtained, the failure is only logged and no compiler
		// message is added, so compilation continues.
		try {
			d3Repository = D3Repository.getD3Repository();
		} catch (IllegalArgumentException ex) {
			VM.log.kernelError(
					"Cannot check D3 restrictions for replication unit '" + this.name + "' and dataspace '" + this.dataspace + "' in data model '"
							+ aCompiler.getSchema().getSchemaLocation().format() + "'",
					ex);
			return;
		}
		// Only a dataspace that is a D3 branch gets the limitation message.
		if (!d3Repository.isD3Branch(this.dataspace)) {
			return;
		}

		UserMessage msg = D3LimitationMessages.getMessageForReplicationUnit(this.name, this.dataspace);
		aCompiler.addMessage(msg);
	}

	protected void setup_checkConsistency(Set<String> namesInDataBase, List<RpSchemaReplicationTableBean> tableReplications, SchemaCompiler aCompiler) {
		CfRepository repository = aCompiler.getTargetRepository();
		// The dataspace and dataset can only be resolved through a repository, so compiling
		// without one throws instead of adding a message.
		if (repository == null) {
			throw new IllegalStateException("A schema compiled outside repository cannot define replication units.");
		}
		// During the migration reported by CfRepositoryBridge, only the relational mode check
		// runs; the dataspace, dataset, refresh and table checks are all skipped.
		if (CfRepositoryBridge.isMigratingV5ToV6(repository)) {
			SchemaRelationalModeHolder holder = aCompiler.getSchema().getRelationalModeHolder();
			if (holder.isDeclaringRelationalMode()) {
				aCompiler.addMessage(UserMessage.createError("It is not supported to replicate a table contained in a relational data model."));
			}
			return;
		}
		DspDataspace home = repository.lookupHome(this.dataspace);
		if (home == null) {
			// Only a warning, so the compilation is not blocked
			aCompiler.addMessage(CompilationMessages
					.get_Schema_Property_Replication_Dataspace_NotExist(Severity.WARNING, this.name, this.dataspace.getName()));
		}

		// Stays null when the dataspace or dataset is missing; the on-commit check below then
		// falls back to the schema's inheritance settings.
		DstDataset dst = null;
		Schema schema = aCompiler.getSchema();
		SchemaName currentSchemaName = schema.getSchemaName();
		if (home != null) {
			if (home.isVersion()) {
				throw new IllegalStateException("Not a dataspace:" + home.toString());
			}

			// The D3 check runs only when the dataspace exists.
			this.setup_checkConsistencyForD3(repository, aCompiler);

			dst = home.lookupDataset(false, this.datasetReference);
			if (dst == null) {
				// Only a warning, so the compilation is not blocked
				aCompiler.addMessage(
						CompilationMessages.get_Schema_Property_Replication_Dataset_NotExist(Severity.WARNING, this.name, this.datasetReference.getStringName(),
								this.getDataSpace().getName()));
			} else {
				// A virtual schema name is swapped for its persistent name before comparing, so a
				// dataset built on the persistent model still matches.
				if (currentSchemaName.isVirtual()) {
					currentSchemaName = currentSchemaName.getPersistentSchemaNameInCaseOfVirtualName();
				}

				if (!dst.getSchemaName().isSameAs(currentSchemaName)) {
					aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Dataset_NotSameSchema(Severity.ERROR, this.name,
							this.datasetReference.getStringName(), this.getDataSpace().getName(), currentSchemaName.getUniqueName()));
					// A dataset on another schema stops all remaining checks for this unit,
					// including the table checks.
					return;
				}
			}
		}

		if (this.refreshPolicy.isOnCommit()) {
			if (dst != null) {
				// An on-commit refresh needs a root dataset; a child dataset is rejected.
				if (!dst.isRoot()) {
					aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Inheritance_ChildDataSet(Severity.ERROR, this.name,
							this.refreshPolicy.getFlag()));
					return;
				}
			} else {
				// When no dataset was resolved, the schema is checked instead: defined dataset
				// inheritance with any mode other than none is rejected for on-commit refresh.
				SchemaInheritanceHolder inheritanceHolder = schema.getInheritanceHolder();
				if (inheritanceHolder.isInheritanceDefined() && !inheritanceHolder.getDataSetInheritanceMode().isNone()) {
					aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Inheritance_Unsupported(Severity.ERROR, this.name,
							this.refreshPolicy.getFlag()));
					return;
				}
			}
		}

		// This tests the raw specifications, so a unit whose table beans all failed to build still
		// passes it.
		if (this.tablesSpecs.isEmpty()) {
			aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_NotDefined(Severity.ERROR, this.name));
			return;
		}

		for (Iterator<RpSchemaReplicationTableBean> it = this.getTableDefinitions(); it.hasNext();) {
			RpSchemaReplicationTableBean tableBean = it.next();
			tableBean.setup_checkConsistency(namesInDataBase, tableReplications, aCompiler);
			// hasErrors counts every error on the compiler so far, not only this table's. After
			// any earlier error, no further table bean is added to tableReplications.
			if (aCompiler.hasErrors()) {
				continue;
			}
			tableReplications.add(tableBean);
		}
	}

	// Methods completing the schema configuration

	public ReplicationUnitKey getUnitKey() {	// Derived from the name, no setter
		return this.unitKey;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String aRawNameString) {
		// Blank or whitespace-only names become null, which setup_populateBeans reports as
		// undefined.
		String nameString = StringUtils.trimAndConvertToNullIfEmpty(aRawNameString);
		this.name = nameString;
	}

	public void setDataSpace(String aRawDataSpaceString) {
		String dataSpaceString = StringUtils.trimAndConvertToNullIfEmpty(aRawDataSpaceString);
		// A blank value clears the dataspace, so setup_populateBeans reports it as not defined.
		if (dataSpaceString == null) {
			this.dataspace = null;
		} else {
			this.dataspace = HomeKey.forBranchName(dataSpaceString);
		}
	}

	public void setDataSet(String aRawDataSetString) {
		String dataSetString = StringUtils.trimAndConvertToNullIfEmpty(aRawDataSetString);
		// A blank value clears the dataset reference, so setup_populateBeans reports it as not
		// defined.
		if (dataSetString == null) {
			this.datasetReference = null;
		} else {
			this.datasetReference = AdaptationReference.forPersistentName(dataSetString);
		}
	}

	public String getRefresh() {
		return this.refresh;
	}

	public void setRefresh(String aRefreshString) {
		// Stored untrimmed; setup_populateBeans treats only null or empty text as undefined.
		this.refresh = aRefreshString;
	}

	public void setTable(JavaBeanSpecification aSpec) {
		// Only collects the specification; the table bean is built later in setup_populateBeans.
		tablesSpecs.add(aSpec);
	}

	public Iterator<RpSchemaReplicationTableBean> getTableDefinitions() {
		if (tablesDefinitions.isEmpty()) {
			// With no beans, returns an empty iterator; otherwise it iterates straight over the
			// map's values.
			return Collections.emptyListIterator();
		}
		return tablesDefinitions.values().iterator();
	}

	public RpSchemaReplicationTableBean getTableDefinition(SchemaNode aTableNode) {
		// A node that is not a table throws; a table not declared in this unit gives null.
		if (!aTableNode.isTableNode()) {
			throw new IllegalArgumentException("Specified node must be a table.");
		}
		return tablesDefinitions.get(aTableNode.getPathInSchema());
	}

	protected Iterator<JavaBeanSpecification> getTableSpecs() {
		return tablesSpecs.iterator();
	}

	public final RpRefreshPolicy getRefreshPolicy() {
		return this.refreshPolicy;
	}

	void feedReplicationBeans(RpDatabaseTables aCollector) {
		Path tablePath = aCollector.getTablePath();
		Iterator<RpSchemaReplicationTableBean> ite = getTableDefinitions();
		while (ite.hasNext()) {
			RpSchemaReplicationTableBean tableBean = ite.next();
			// tablesDefinitions is keyed by path, so at most one bean matches; the scan still
			// walks every bean.
			if (tablePath.equals(tableBean.getPath())) {
				aCollector.addReplicationBean(tableBean);
			}
		}
	}

	public HomeKey getDataSpace() {
		return dataspace;
	}

	public AdaptationReference getDataSet() {
		return datasetReference;
	}

	private DstDataset getDataSetOrNull(CfRepository aRepository) {
		DspDataspace home = aRepository.lookupHome(dataspace);
		// A missing home gives null, which sends the compilation refresh to replica deletion.
		if (home == null) {
			// Replication not declared on a valid home -> not any replicated data
			return null;
		}
		return home.lookupDataset(datasetReference);
	}

	protected void setMustBeRefreshedAtDataModelCompilation(TsdTableReplication aTableReplication, DbmDatabase aDatabase) {
		if (this.refreshPolicy.isOnCommit()) {
			// on commit: mark the replication as in progress
			aDatabase.getFacadeToTsaTables().updateTableStateRP(TsdObjectState.REPLICATION_IN_PROGRESS, aTableReplication);
		} else {
			/*
			 * delay the "force full re-compare" : this will force a full replica re-load
			 * at next execution of the replication
			 */
			aDatabase.getFacadeToTsaTables().updateTableStateRP(TsdObjectState.REPLICATION_FORCE_FULL_DIFF, aTableReplication);
		}
	}

	protected void performRefreshAtDataModelCompilation(SchemaCompiler aCompiler, DbmDatabase aDatabase, SqsSchemaCompilation aSchemaCompilation) {
		// Collects only the tables marked in progress for this unit; when there are none, nothing
		// is refreshed.
		Collection<TsdTableReplication> awaiting = aSchemaCompilation.getAllReplicationsInProgress(this);
		if (awaiting.isEmpty()) {
			return;
		}
		performRefreshAtDataModelCompilation(aCompiler, aDatabase, awaiting);
	}

	private void performRefreshAtDataModelCompilation(SchemaCompiler aCompiler, DbmDatabase aDatabase,
			Collection<TsdTableReplication> tableReplications) {
		DstDataset dataSet = getDataSetOrNull(aDatabase.getRepository());
		// Without a resolvable dataset, the replicas are emptied instead of refreshed.
		if (dataSet == null) {
			RpReplicationDelete.deleteReplicasContentAtDataModelCompilation(tableReplications, this, aDatabase);
			return;
		}
		// The unit is always built with ON_COMMIT, whatever this unit's own refresh policy.
		RpReplicationUnit unit = new RpReplicationUnitAtDataModelCompilation(RpRefreshPolicy.ON_COMMIT, unitKey, dataSet, tableReplications);
		unit.performRefreshAtDataModelCompilation(aCompiler, aDatabase);
	}

	@Override
	public String toString() {
		OToString oto = new OToString(this);
		oto.appendItem(name);
		oto.appendItem(dataspace);
		oto.appendItem(datasetReference);
		oto.appendItem(refreshPolicy);
		return oto.finishWithHashCode();
	}

}
