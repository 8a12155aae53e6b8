package com.valbenia.cce.rdb.xsmapping;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompilationContext;
import com.daldador.base.schema.definition.SchemaCompilationStep;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaInheritanceMode;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaRelationalModeHolder;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.schema.definition.ValueFunctionContextImpl;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.daldador.test.TestExecutionMode;
import com.valbenia.cce.cache.store.virtual.CfpVirtualRepositoryHelper;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.history.Hv_Bridge;
import com.valbenia.cce.history.HvmDatabaseTable;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmDatabaseSchema;
import com.valbenia.cce.rdb.rro.Rrv_Bridge;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.RmExternalizationSpec;
import com.valbenia.cce.rm.RmExternalizationSpec_disabled;
import com.valbenia.cce.rm.rms.RmsExternalizationSpec;
import com.valbenia.cce.rm.rp.RpDatabaseTables;
import com.valbenia.history.repository.Hvg_Bridge;
import com.valbenia.history.repository.HvmHistoryEngine;
import com.valbenia.history.tableview.Hvt_Bridge;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.mappingDefinition.DataMappingHelper;
import com.valbenia.schema.Path;
import com.valbenia.schema.ValueFunctionContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates the relational mapping at the table level.
 * <br>The table-level mapping consists in;
 * <ul>
 * <li>determining the externalization specification in case of relational mode
 * <li>using the database delegate for externalization in case of relational mode
 * <li>using the replication delegates for replications
 * <li>using the database delegate for history
 * </ul>
 *
 * It participates in compiling phase to initialize itself using only schema information, and then
 * to create delegates for each feature.
 */

public final class SqsTableMapping {

    /** The table mapping in the schema to be compiled */
    private final CfTableFunction tableFunction;

    /**
     * A list rather than a single value, so that repeated calls to setHistoryProfile are all kept
     * and not overwritten. setupHistoryProfile then reports an error when more than one was set.
     * Null means that no history profile was ever set.
     */
    private List<String> historyProfile;
    /**
     * Null until setupRelationalMode or setRelationalModeOnLegacy runs. isRelationalTable, isRML
     * and isRMS dereference it, so they must not be called before one of those.
     */
    private RmExternalizationSpec externalizationSpec;

    /**
     * Set only in case of relational mode ; used as a shortcut to the delegate for externalization.
     */
    private RmDatabaseTable databaseDelegateForExternalization;

    /**
     * Created together with this mapping, so getDatabaseDelegateForReplications never returns
     * null.
     */
    private final RpDatabaseTables databaseDelegateForReplications = new RpDatabaseTables(this);

    /** This is used in case of history */
    private HvmDatabaseTable databaseDelegateForHistorization;

    public SqsTableMapping(final CfTableFunction aTableFunction) {
        this.tableFunction = aTableFunction;
    }

    protected CfTableFunction getTableFunction() {
        return this.tableFunction;
    }

    /** Utility shortcut to the path of the table in the schema */
    public Path getTablePath() {
        return this.tableFunction.getTablePath();
    }

    /** Utility shortcut to the root node of the table in the schema */
    public TNodeRootForOccurrence getTableRootNode() {
        return this.tableFunction.getTNode();
    }

    private Schema getSchema() {
        return getTableRootNode().getSchema();
    }

    public RmExternalizationSpec getExternalizationSpec() {
        return this.externalizationSpec;
    }

    /** Convenience method to test if the table has a relational mapping */
    public boolean isRelationalTable() {
        return this.externalizationSpec.isEnabled();
    }

    /** Sets the internal externalizationSpec with the one provided by the other mapping id.
     * In other words, a legacy mapping keeps its relational mode from the 'other' mapping. */
    public void setRelationalModeOnLegacy(final String aMappingId) {
        // Surrounding whitespace in the id is ignored. The lookup order is the history bridge,
        // then Rrv_Bridge, then DataMappingHelper, and the first non-null spec wins.
        final String mappingId = aMappingId.trim();
        RmExternalizationSpec spec = Hvg_Bridge.getExternalizationSpecOrNull(mappingId);
        if (spec != null) { // History
            this.externalizationSpec = spec;
            return;
        }
        spec = Rrv_Bridge.getExternalizationSpecOrNull(mappingId);
        if (spec != null) {
            this.externalizationSpec = spec;
            return;
        }

        try {
            spec = DataMappingHelper.getExternalizationSpecOrThrow(mappingId);
        } catch (final IllegalArgumentException e) {
            // Rethrown with the table id so the failing table can be identified; the original
            // exception is kept as the cause.
            throw new IllegalArgumentException("[ " + this.tableFunction.toStringId() + "]: Unknown mapping id, for property 'relationalModeOnLegacy': " + mappingId, e);
        }
        this.externalizationSpec = spec;
    }

    private boolean isRML() {
        return this.externalizationSpec.isRML();
    }

    /** Convenience method to test if the table has relational mode on schema */
    public boolean isRMS() {
        return this.externalizationSpec.isRMS();
    }

    /** If the table has a relational mapping, gives its relational mapping delegate ; <code>null</code> otherwise.
     */
    public RmDatabaseTable getDatabaseDelegateForExternalization() {
        return this.databaseDelegateForExternalization;
    }

    public String getHistoryProfile() {
        if (this.historyProfile == null) {
            return null;
        }
        // Only the first profile is returned; any extra ones are rejected at compile time by
        // setupHistoryProfile.
        return this.historyProfile.get(0);
    }

    public void setHistoryProfile(final String anHistoryProfile) {
        if (this.historyProfile == null) {
            this.historyProfile = new ArrayList<>();
        }
        if (anHistoryProfile == null) {
            throw new IllegalArgumentException("History profile should not be null.");
        }
        // Each call appends, so a second call makes setupHistoryProfile fail with the only-one
        // error.
        this.historyProfile.add(anHistoryProfile);
    }

    public RpDatabaseTables getDatabaseDelegateForReplications() {
        return this.databaseDelegateForReplications;
    }

    /** If the table has history activated,
     * gives its database table delegate for history
     */
    public HvmDatabaseTable getDatabaseDelegateForHistorization() {
        return this.databaseDelegateForHistorization;
    }

    public String getDatabaseTableNameForHistorization() {
        final HvmDatabaseTable dbDelegate = getDatabaseDelegateForHistorization();
        if (dbDelegate != null) {
            return dbDelegate.getTableName();
        }
        return null;
    }

    public boolean isHistoryActivated() {
        // This test execution mode turns history on for the schema whatever the profile is.
        if (TestExecutionMode.isHV_ForSchema(getTableRootNode().getSchema())) {
            return true;
        }
        final String profile = getHistoryProfile();
        if (profile == null) {
            return false;
        }
        return true;
    }

    /** Preparation of relational mode features */
    public void setupRelationalMode(final ValueFunctionContext aContext) {
        final Schema schema = getSchema();
        final SchemaRelationalModeHolder relationalModeHolder = schema.getRelationalModeHolder();
        // Is the setting of external specification already done ?
        if (this.externalizationSpec == null) {
            // A spec already set, for example by setRelationalModeOnLegacy, is kept.
            // Schema-declared relational mode is tested before the history-view case, so it wins
            // when both apply.
            if (relationalModeHolder.isDeclaringRelationalMode()) {
                this.externalizationSpec = RmsExternalizationSpec.INSTANCE;
            } else if (Hvt_Bridge.isTableHistoryView(getTableRootNode())) {
                this.externalizationSpec = Hvt_Bridge.createExternalizationSpec();
            }

        }

        // If setting of external specification is not done, then default is set as disabled
        if (this.externalizationSpec == null) {
            // From here on externalizationSpec is never null.
            this.externalizationSpec = new RmExternalizationSpec_disabled();
        }
    }

    /**
     * Returns true when no profile is set, or when the profile is known or is a deprecated name
     * (with a warning). Returns false after adding an error. Throws when there is no repository or
     * no history engine.
     */
    private boolean setupHistoryProfile(final ValueFunctionContext aContext) {
        final ValueFunctionContextImpl vfcImpl = (ValueFunctionContextImpl) aContext;
        final SchemaCompiler compiler = vfcImpl.getCompiler();

        final CfRepository repository = compiler.getTargetRepository();

        // Checked before the repository null test, so a table without a profile passes even when
        // the schema is compiled outside a repository.
        if (this.historyProfile == null) { // no profile defined
            return true;
        }
        if (this.historyProfile.size() != 1) {
            aContext.addMessage(CompilationMessages.get_History_Profile_Error_OnlyOne(Severity.ERROR));
            return false;
        }
        if (repository == null) {
            throw new IllegalStateException("A schema compiled outside repository cannot activate history.");
        }

        final CfRepository wrappedRepository;
        // The engine is looked up on the repository that a virtual repository wraps, never on the
        // virtual one itself.
        if (repository.isVirtual()) {
            wrappedRepository = CfpVirtualRepositoryHelper.getWrappedRepository(repository);
        } else {
            wrappedRepository = repository;
        }

        final HvmHistoryEngine engine = HvmHistoryEngine.getEngine(wrappedRepository);
        if (engine == null) {
            throw new IllegalStateException("No history engine is initialized.");
        }

        final String profile = this.historyProfile.get(0);
        if (profile == null) {
            throw new IllegalArgumentException("History profile should not be null.");
        }

        if (engine.isProfileDefined(profile)) { // profile known by the history engine
            return true;
        }
        // Deprecated profile names are still accepted. A warning naming the replacement is added
        // and compilation goes on.
        if (profile.equals("ebx-referenceBranch-strict") || profile.equals("ebx-referenceBranch-lax")) {
            final UserMessageRef msg = CoreMessages.get_History_Warn_Deprecated(profile, "ebx-referenceBranch");
            msg.setSeverity(Severity.WARNING);
            aContext.addMessage(msg);
            return true;
        }
        if (profile.equals("ebx-allBranches-strict") || profile.equals("ebx-allBranches-lax")) {
            final UserMessageRef msg = CoreMessages.get_History_Warn_Deprecated(profile, "ebx-allBranches");
            msg.setSeverity(Severity.WARNING);
            aContext.addMessage(msg);
            return true;
        }

        aContext.addMessage(CompilationMessages.get_History_Profile_Error_Invalid(Severity.ERROR, profile));
        return false;
    }

    /** Implements 'pass I' depending on the schema spec description : <br>
     * <br>Checks that the current schema is compliant wrt the current feature activation settings
     * (at the VM level and on the schema spec)
     * <ul>
     * <li>relational mode
     * <li>history mode
     * <li>replication
     * </ul>
     * Creates and initializes the synchronizer that handles the relational mapping at the database level
     * (and the schema level also).
     * @return the created synchronizer, <code>null</code> if stuff is not compliant, or improperly set.
     */
    protected SqsSchemaTableSynchronizer checkMappingSpecifications(final SchemaCompiler aCompiler) {
        // Only valid during compilation step I; any other step fails this assertion.
        aCompiler.assertCompilationStepEqual(SchemaCompilationStep.STEP_I);

        // Tables with no relational mode, history or replication get no synchronizer at all.
        if (!isDefiningMappedTable()) {
            return null;
        }

        final boolean allowedMapping = checkMappingFeatureAllowed(aCompiler);
        if (!allowedMapping) {
            return null;
        }

        final SchemaCompilationContext compilationContext = aCompiler.getCompilationContext();
        if (compilationContext == null) {
            throw new IllegalStateException("Loading context is null: a schema compiled in one shot cannot activate mapping features.");
        }
        final DbmDatabase database = compilationContext.getTargetDatabase();
        SchemaName schemaHoldingMetadata = aCompiler.getSchema().getSchemaName();

        // Metadata is inserted if undefined, except for a virtual compilation without persistent schema
        boolean insertMetaDataIfUndefined = !aCompiler.isVirtualCompilation();
        // A virtual name backed by a persistent schema stores its metadata under the persistent
        // name. Insertion is then forced even for a virtual compilation.
        final SchemaName persistentSchema = schemaHoldingMetadata.getPersistentSchemaNameInCaseOfVirtualName();
        if (persistentSchema != null) {
            insertMetaDataIfUndefined = true;
            schemaHoldingMetadata = persistentSchema;
        }

        final DbmDatabaseSchema databaseSchema = database.getDatabaseSchema(insertMetaDataIfUndefined, schemaHoldingMetadata);

        final SqsSchemaTableSynchronizer synchronizer = new SqsSchemaTableSynchronizer(this, databaseSchema);
        // A structure mismatch yields null, the same result as a disallowed feature.
        final boolean structureOk = synchronizer.setupMetadataFromSchema(aCompiler);
        if (!structureOk) {
            return null;
        }

        return synchronizer;
    }

    private boolean checkMappingFeatureAllowed(final SchemaCompiler aCompiler) {
        // Errors from all feature checks are reported through this context on the table root node.
        final ValueFunctionContextImpl context = new ValueFunctionContextImpl(getTableRootNode(), aCompiler);

        if (isRelationalTable()) {
            // can this 'true' loading mode be used in this VM execution run ?
            final Schema schema = getSchema();
            // Always allowed on core and add-on modules
            if (VM.getFeaturesActivation().getRelationalModeActivation().isDisabled() && !schema.isCoreModule() && !schema.getModuleName().isAddonModule()) {

                context.addError("Relational mode is not enabled on this server process for schema '" + schema.getSchemaName().format() + "'.");
                return false;
            }

            // Dataset inheritance is rejected only for RML and RMS specs; other enabled specs skip
            // this check.
            if (isRML() || isRMS()) {
                final SchemaInheritanceMode dataSetInheritanceMode = schema.getInheritanceHolder().getDataSetInheritanceMode();
                if (!dataSetInheritanceMode.isNone()) {
                    context.addError("DataSet inheritance is  not supported for relational tables.");
                    return false;
                }
            }
        }

        // history
        if (isHistoryActivated()) {
            // Checks run in the order relational, history, replication. The first failure returns
            // false, so only that one error is reported.
            if (VM.getFeaturesActivation().getHistoryActivation().isDisabled()) {
                context.addError("History feature is not enabled on this server process.");
                return false;
            }
            // The profile is validated only when history is activated; this call may throw as well
            // as return false.
            final boolean setupOk = setupHistoryProfile(context);
            if (!setupOk) {
                return false;
            }
        }

        // replications
        if (isReplicationDefined() && VM.getFeaturesActivation().getReplicationModeActivation().isDisabled()) {
            context.addError("Replication feature is not enabled on this server process.");
            return false;
        }

        return true;
    }

    /** Creates the delegate (when needed) for each feature implemented
     * ie 'relational mode', 'history', 'replications' */
    void setDelegates(final SqsSchemaTableSynchronizer aSynchronizer) {
        // Requires externalizationSpec to be set. Replication delegates are always set up and
        // decide for themselves whether anything applies.
        if (isRelationalTable()) {
            this.databaseDelegateForExternalization = RmDatabaseTable.newDelegate(aSynchronizer);
        }

        this.databaseDelegateForReplications.setupAllReplicationDelegates(aSynchronizer);

        if (isHistoryActivated()) {
            this.databaseDelegateForHistorization = Hv_Bridge.createDatabaseDelegate(aSynchronizer);
        }
    }

    public boolean isReplicationDefined() {
        return getDatabaseDelegateForReplications().isReplicationDefined();
    }

    /**
     * Gate used by checkMappingSpecifications: true when at least one of the three features
     * applies.
     */
    public boolean isDefiningMappedTable() {
        return isRelationalTable() || isHistoryActivated() || isReplicationDefined();
    }

    // --------------------------
    // To string
    // --------------------------

    @Override
    public String toString() {
        final OToString oto = new OToString(this);
        oto.appendItem(toStringId());
        return oto.finishWithHashCode();
    }

    String toStringId() { // pkg visibility
        return this.tableFunction.toStringId();
    }

}
