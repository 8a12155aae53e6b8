/*
 * Creates a new dataset, either as a child of an existing dataset when a parent name is set, or as
 * a root dataset on a schema name. Callers configure the creation through the setters. The
 * protected execution then resolves the schema, runs licence, lock, home and schema-specific
 * restriction checks, and picks and validates the reference. Next it has the dataset cache create
 * the empty dataset, writes its header occurrence, and, unless the schema only allows a minimal
 * creation, writes the root values occurrence and runs instance triggers and immediate checks
 * around it. When a source is set, header and values are copied from that source instead of being
 * built from defaults. Fields prefixed exec_ are only filled during execution.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.daldador.adaptation.uifacade.CfContentHolderForCreateStateful;
import com.daldador.adaptation.validation.VFrImmediateCheckerOnInstance;
import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.HeaderSchemaDefinition;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeFilter;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.path.PathHelper;
import com.daldador.base.text.Severity;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstBridge;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfOccurrenceDefinedLocally;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableForWrite;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.d3.D3HomeSpecForConfiguration;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;
import com.valbenia.permissions.internal.AcfDatasetPermissions;
import com.valbenia.permissions.internal.AcfDataspacePermissions;
import com.valbenia.permissions.internal.AcfPermissionBridge;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.schema.Path;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unit of work used for the creation of a new instance. The creation unit of work can be restricted
 * to a root element or defined as a child of an existing instance.
 *
 */
@EBXInternalAPI
public final class UowCfCreateInstance extends UowCfCreate {
    /**
     * Explicit reference for the new dataset; when null, execution asks the dataspace to generate
     * a free name.
     */
    private AdaptationReference requestedName;
    /**
     * A non-null value is what makes this a child creation; the child's schema is then taken from
     * the parent and the schema name is ignored.
     */
    private AdaptationReference parentName;
    /**
     * Parent dataset found by looking up parentName during execution; stays null for root creation
     * and before execution.
     */
    private DstDataset exec_parent;
    /**
     * Only read on the root-creation path, where null or a virtual name makes execution fail.
     */
    private SchemaName schemaName;
    /**
     * When set, the header and root values are copied from this content rather than built from
     * defaults, and an owner is no longer required for root creation.
     */
    private CfContent sourceToImport;
    /**
     * Dataset registered by the dataset cache during execution; header and values occurrences are
     * created inside it.
     */
    private DstDataset exec_createdInstance;
    /**
     * Written to the header when non-null; root creation without an import source fails if it is
     * null.
     */
    private Profile owner;
    /**
     * Documentation written to the header; on an import it replaces the source's documentation
     * value.
     */
    private LabelDescription labelDescription;

    // ////////////////////////////////////////////////////////////////////////////
    // Action
    // ////////////////////////////////////////////////////////////////////////////
    @Override
    public ActionPermission getActionPermission() {
        // Child creation asks the parent dataset's permissions for CREATE_CHILD, using the parent
        // resolved during execution. Root creation asks the dataspace permissions for the schema
        // and turns the answer into a plain enabled, or a disabled with the root-creation message,
        // so any reason from the bridge is not passed on.
        AcfPermissionsManager permissionsManager = getSession().getPermissionsManager();
        if (isChildCreation()) {
            AcfDatasetPermissions datasetPermissions =
                    permissionsManager.getDatasetPermissions(this.exec_parent.getAdaptation());
            return datasetPermissions.getActionPermission(AcfDatasetPermissions.InternalAction.CREATE_CHILD);
        } else {
            AcfDataspacePermissions dataspacePermissions =
                    permissionsManager.getDataspacePermissions(getHome());
            ActionPermission permissionToCreateRootDataset =
                    AcfPermissionBridge.getPermissionToCreateRootDataset(dataspacePermissions, this.schemaName);
            if (permissionToCreateRootDataset.isEnabled()) {
                return ActionPermission.getEnabled();
            } else {
                return ActionPermission.getDisabled(CompilationMessages.get_Perm_Instance_Action_Reason_RootCreation_NotAllowed(Severity.ERROR));
            }
        }
    }

    // ////////////////////////////////////////////////////////////////////////////
    // String representation
    // ////////////////////////////////////////////////////////////////////////////
    @Override
    protected void toStringDetail(OToString oto) {
        // Only the parent reference is shown, and only when this is a child creation.
        if (this.parentName != null) {
            oto.appendKeyValue("parent", this.parentName.getStringName());
        }
    }

    @Override
    protected void toStringDetail(StringBuilder aBuilder) {
        aBuilder.append("createInstance");
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Printing
    // ////////////////////////////////////////////////////////////////////////////
    @Override
    public void addToPrinter(UnitOfWorkPrinter aPrinter) {
        aPrinter.add_CreateInstance(this);
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Accesses during execution
    // ////////////////////////////////////////////////////////////////////////////
    /**
     * @return The dataset being created. May be null if the dataset is not yet created.
     */
    public DstDataset exec_getCreatedDataset() {
        return this.exec_createdInstance;
    }

    /**
     * Returns null both before creation and when the refreshed dataset cannot be obtained;
     * otherwise it returns the dataset's current adaptation rather than the one captured at
     * creation.
     */
    @Override
    public CfContent exec_getCreatedContent() {
        DstDataset created = exec_getCreatedDataset();
        if (null == created) {
            return null;
        }
        // Refresh the dataset to get its current adaptation
        created = created.getFreshDataset(true);

        if (null == created) {
            return null;
        }

        return created.getAdaptationOrNull();
    }

    /**
     * @return The parent dataset for child creation. Null for root dataset creation. May be null if
     *         the parent is not yet created.
     */
    DstDataset exec_getParent() {
        return this.exec_parent;
    }

    public AdaptationReference getParentName() {
        return this.parentName;
    }

    /**
     * Tell whether a dataset is to be created relative to a parent or to a schema.
     */
    public boolean isChildCreation() {
        // Decided only by parentName, so setting a schema name as well has no effect once a parent
        // is set.
        return (this.parentName != null);
    }

    @Override
    public boolean isOccurrenceCreation() {
        return false;
    }

    public void setParentName(AdaptationReference parentName) {
        this.parentName = parentName;
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Root line creation
    // ////////////////////////////////////////////////////////////////////////////
    SchemaName getSchemaName() {
        return this.schemaName;
    }

    /**
     * Changes the schema for the line created.
     * 
     * @param name the schema name.
     */
    public void setSchemaRoot(SchemaName name) {
        this.schemaName = name;
    }

    @Override
    public DefinitionMode getDefinitionMode() {
        return null;
    }

    // ////////////////////////////////////////////////////////////////////////////
    // User accesses
    // ////////////////////////////////////////////////////////////////////////////
    private AdaptationReference getRequestedName() {
        return this.requestedName;
    }

    /**
     * Sets the owner of the adaptation to be created.
     * 
     * @param aProfile the owner profile.
     */
    public void setOwner(Profile aProfile) {
        this.owner = aProfile;
    }

    /**
     * Sets the documentation bean of the dataset. <br>
     * 
     * @param localizedDocumentation The bean reflecting the documentation.
     */
    public void setLocalizedDocumentation(LabelDescription localizedDocumentation) {
        this.labelDescription = localizedDocumentation;
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Execution
    // ////////////////////////////////////////////////////////////////////////////
    @Override
    protected void basicExecuteInProtectedThread(DspDataspace aHome) throws OperationException {
        // The licence is checked before any lock, name or schema work, so an invalid licence fails
        // with no side effect.
        if (!VM.productLicenseManager.isValid(getCache().getRepository()))
            throw new UowErrorNotAvailableForLicense(this);

        checkNotLockedByAnotherUser(aHome);
        Schema schema;
        // True when the schema's only errors come from links to other datasets; such a dataset
        // gets its header but no values occurrence, and it cannot be imported.
        boolean isMinimalCreationBecauseOfInterInstanceLinks = false;
        if (this.parentName != null) {
            // An unknown parent reference fails here, before any dataset structure is created.
            DstDataset parent = aHome.lookupDataset(this.parentName);
            if (parent == null) {
                throw new UowErrorCannotCreateSinceParentNotFound(this.parentName.getStringName(), this);
            }
            this.exec_parent = parent;
            schema = this.exec_parent.getSchema();
            isMinimalCreationBecauseOfInterInstanceLinks = isMinimalCreationBecauseOfInterInstanceLinks(schema);
        } else {
            // Root creation needs a concrete schema name; both null and virtual names are
            // rejected.
            SchemaName currentSchemaName = getSchemaName();
            if (currentSchemaName == null) {
                throw new UowErrorInconsistentUnitOfWork("Neither a parent nor a schema are defined.");
            }
            if (currentSchemaName.isVirtual()) {
                throw new UowErrorInconsistentUnitOfWork("Cannot create a dataset on a virtual schema name ["
                        + currentSchemaName + ".]");
            }

            // The schema is compiled in full before its errors are inspected, because
            // inter-instance link errors are only known after full compilation.
            schema = currentSchemaName.resolveByEnsuringFullCompilation(getHome());
            isMinimalCreationBecauseOfInterInstanceLinks = isMinimalCreationBecauseOfInterInstanceLinks(schema);

            // Ensure the header schema is fully compiled
            getHome().getRepository().getSchemaCompilation().getSchemaBuilderHeader().getSchema().getSchemaName().resolveByEnsuringFullCompilation(getHome());

            // The home specification can forbid creating this schema, or this requested name, on
            // the current dataspace.
            if (HomeSpecs.SINGLETON.getHomeSpec(aHome.getKey()).isForbiddenToCreateDataSet(currentSchemaName,
                    requestedName)) {
                throw new UowErrorWithUserMessage(CompilationMessages.get_Action_Instance_Create_NotAllowedOnCurrentHome(Severity.ERROR,
                        aHome.getKey().getName()));
            }

            // Check a DMA dataset is only created in a DMA home
            checkRestrictionsForDMA(currentSchemaName);

            // Check we aren't trying to create a workflow definition
            checkRestrictionsForWorkflowDefinition(currentSchemaName);

            // Check we aren't trying to create a workflow execution
            checkRestrictionsForWorkflowExecution(currentSchemaName);

            // Check we aren't trying to create a D3 configuration dataset
            checkRestrictionsForD3(currentSchemaName);

            // Owner is mandatory only for root creation without an import source; child creation
            // never checks it.
            if (this.owner == null && this.sourceToImport == null) {
                throw new UowErrorInconsistentUnitOfWork("An owner has to be defined for creating an instance");
            }

        }

        // Copying needs a usable values table, which minimal creation does not create, so an
        // import on such a schema is refused.
        if (isMinimalCreationBecauseOfInterInstanceLinks) {
            if (this.sourceToImport != null) {
                throw new UowErrorCannotPerformOperationSinceSchemaHasErrors(this,
                        "Cannot perform an import on datasets referencing containers that do not exist.", schema);
            }
        }

        // Runs after the schema checks, so configuration errors are reported before a permission
        // refusal.
        checkActionAllowed();
        // A generated name still goes through the syntax and duplicate checks below.
        AdaptationReference candidateName = getRequestedName();
        if (candidateName == null) {
            // generate a new name
            candidateName = getHome().npa_generateFreeName(this);
        }
        // may throw an error if the reference name is invalid
        checkReferenceToCreate(candidateName);

        // check there is no duplicate
        if (DstBridge.isReferenceUsed(aHome, candidateName)) {
            // The duplicate check is made against the executing dataspace, before the dataset
            // cache registers anything.
            throw new UowErrorCannotCreateSinceDuplicateName(this);
        }

        TNodeRootForInstance instanceRootNode = schema.getRootTNode();
        // Create internal structure for the dataset with no tuples
        DspDataspace dsp = getHome();
        DstCache dstCache = getCache().getDstCache();
        // Must come before the header is written, because createHeaderAdaptation reads
        // exec_createdInstance to reach the header table.
        this.exec_createdInstance = dstCache.createDataset(dsp, candidateName, this.parentName, schema.getSchemaName());
        createHeaderAdaptation(schema.getSchemaName());

        // A dataset that comes out of creation with a severe error is also treated as minimal,
        // even when the schema check found no link errors.
        isMinimalCreationBecauseOfInterInstanceLinks |= (this.exec_createdInstance.hasSevereError());
        TblCache cacheTables = this.getCache().getTblCache();
        if (!isMinimalCreationBecauseOfInterInstanceLinks) {
            // Create the root occurrence of the values table

            TblTableInTransaction table = this.exec_createdInstance.getTable(Path.ROOT, CfContentType.VALUES);
            // Holds either a copy of the import source's root occurrence or an empty holder for
            // the values table root node.
            ICfContent content;
            if (null != this.sourceToImport) {
                // creation by copy
                content = copy((CfOccurrence) this.sourceToImport, table.toTableCache(), null);
            } else {
                CfContentHolderForCreateStateful.CfContentHolderBuilder b = new CfContentHolderForCreateStateful.CfContentHolderBuilder(table.getAdaptationTable(), getSession());
                // Triggers are off for the occurrence-level creation; the instance-level triggers
                // run explicitly further down.
                b.setTriggerActivation(TrgTriggersActivationState.createFrom(false));
                content = b.buildContentHolderForCreate(table.getRootTNode().toStringId());
            }

            // The root occurrence is created through a child unit of work on the write view of the
            // table, so it runs within this creation.
            TblTableForWrite forWrite = cacheTables.getTableForWrite(table, this);
            UowCfCreateOccurrence uow = forWrite.getUowCreateOccurrence(false, true);
            uow.setContentToApply(content, false);
            uow.executeAsChildOf(this);
            // Registers the new dataset's adaptation as this unit's content, so the triggers and
            // the immediate checker below see the created dataset.
            setContentToApply(this.exec_createdInstance.getAdaptation(), false);

            // The order is before-create trigger, then immediate validation, then after-create
            // trigger; a failure in the check stops the after-create trigger from running.
            TrgInstanceTriggerSupport triggerSupport = instanceRootNode.getTriggerSupport();

            triggerSupport.handleBeforeCreate(this);

            VFrImmediateCheckerOnInstance.checkCreate(this);

            triggerSupport.handleAfterCreate(this);

            // extension
            DataModelExtensionsManager.SINGLETON.createDatasetExtensionsForNewDst(this);

        } else {
            // register the root table of a dataset whose schema has errors
            cacheTables.registerCreationOfRootTableforValueWithSchemaError(this.exec_createdInstance,
                    schema.getSchemaName(), this);
        }

        // A child starts with a copy of its parent's validation reports, taken from the freshly
        // read created content.
        if (this.parentName != null) {
            PvrRepositoryManager.copyValidationReports(exec_parent.getAdaptation(), exec_getCreatedContent(), true);
        }
        // ensures creation with error is immediately visible at base level
        getHome().getRepository().resetHomesSevereErrors();
    }

    /**
     * Writes the single header occurrence of the new dataset. Without an import source it builds
     * one from the header schema defaults plus creation values. With a source it copies the source
     * header, optionally overriding the documentation.
     */
    private void createHeaderAdaptation(SchemaName aSchemaName)
            throws OperationException {

        TblTableInTransaction table =
                this.exec_createdInstance.getTable(Path.ROOT, CfContentType.HEADER);

        final TblTable adaT = table.getAdaptationTable();
        final SessionImpl session = getSession();
        CfContentHolderForCreateStateful.CfContentHolderBuilder b = new CfContentHolderForCreateStateful.CfContentHolderBuilder(adaT, session);
        b.setTriggerActivation(TrgTriggersActivationState.createFrom(false));
        String stringId = table.getRootTNode().toStringId();
        ICfContent content;
        final CfContent source = getSourceToImport();
        if (null == source) {
            // Create the default values
            CfContentHolderForCreate<?> vc = b.buildContentHolderForCreate(stringId);
            // Every terminal header node with a default value is filled first, so the explicit
            // values set afterwards override defaults on the same paths.
            List<TNode> nodes = getHome().getRepository().getSchemaCompilation().getSchemaBuilderHeader().getTNodeRootInstance().selectNodes(PathHelper.SLASH_SLASH_PATH, 
                               TNodeFilter.TERMINAL);
            for (TNode node : nodes) {
                if (node.getDefaultValue() != null) {
                    vc.setValue(node.getDefaultValue(), node.getPathInAdaptation());
                }
            }
            // A fresh UUID is made on every creation without an import, while the copy path keeps
            // the source's UUID.
            vc.setValue(createUUID().format(), HeaderSchemaDefinition._uuidPath);
            String user = session.getUserReference().format();
            vc.setValue(user, HeaderSchemaDefinition._creatorPath);

            // On creation the last user is the same session user as the creator.
            vc.setValue(user, HeaderSchemaDefinition._lastUserPath);

            // Set even when null, in which case the header has no documentation value.
            vc.setValue(this.labelDescription, HeaderSchemaDefinition._documentationPath);
            SchemaBean sb = SchemaBean.createSchemaBean(aSchemaName);
            vc.setValue(sb, HeaderSchemaDefinition._schemaPath);
            // The parent reference is stored as its string name, and only for a child creation.
            AdaptationReference parent = getParentName();
            if (null != parent) {
                vc.setValue(parent.getStringName(), HeaderSchemaDefinition._parentReferencePath);
            }
            if (null != this.owner) {
                vc.setValue(this.owner.format(), HeaderSchemaDefinition._ownerPath);
            }
            content = vc;
        } else {
            // Copy its values from the source
            DstDataset srcDst = source.getDataset();

            CfOccurrence srcHead = srcDst.getAdaptation(CfContentType.HEADER);
            // Stays null unless documentation was given, so the copy then reproduces the source
            // header unchanged.
            Map<Path, Object> additionalValuesToSet = null;
            if (this.labelDescription != null) {
                additionalValuesToSet = new HashMap<Path, Object>();
                additionalValuesToSet.put(HeaderSchemaDefinition._documentationPath, this.labelDescription);
            }

            content = copy(srcHead, table.toTableCache(), additionalValuesToSet);

        }

        // Create the occurrences
        TblTableForWrite forWrite = this.getCache().getTblCache().getTableForWrite(table, this);
        // Same child creation sequence as for the values root occurrence, with the header table as
        // target.
        UowCfCreateOccurrence uow = forWrite.getUowCreateOccurrence(false, true);
        uow.setContentToApply(content, false);
        uow.executeAsChildOf(this);
    }

    /**
     * Builds an in-memory occurrence for the target table. The source's raw stored values are
     * copied slot by slot, in index order, and it keeps the source UUID, creator and reference.
     * Each extra value is placed at the stored index of the matching node looked up on the source
     * occurrence, after conversion to its internal form. That index is therefore assumed to match
     * the target table's layout.
     */
    private static ICfContent
            copy(CfOccurrence anOccurrenceToCopy, CfTableCache aTableCacheToOccurrenceBelongsTo,
                    Map<Path, Object> additionalExternalValuesToSet) {
        Object[] rawValues = anOccurrenceToCopy.copyThisContentToRawValuesOfXtbTuple(false, null);

        // Create the new CfrOccurrence
        CfrOccurrence occ =
                CfrOccurrence.newOccurrence(anOccurrenceToCopy.getUUID(),
                        anOccurrenceToCopy.getCreator(), anOccurrenceToCopy.getOcRReference(), null,
                        aTableCacheToOccurrenceBelongsTo.getRootTNode());
        for (int i = 0; i < rawValues.length; i++) {
            occ.getData().setValueByIndex(i, rawValues[i]);
        }
        if (additionalExternalValuesToSet != null) {
            for (Map.Entry<Path, Object> entry : additionalExternalValuesToSet.entrySet()) {
                TNode node = (TNode) anOccurrenceToCopy.getNode(entry.getKey());
                occ.getData()
                        .setValueByIndex(node.getIndexOfStoredTerminalValue(),
                                node.getIccAdapter().convertToInternalIccValue(entry.getValue()));
            }
        }
        // Last-update time and user are carried over from the source, with the source timestamp
        // turned into a transaction clock id.
        occ.tx_setLastUpdateInfos(TxmTransactionManager.getClock().timestampToId(
                anOccurrenceToCopy.getTimeOfLastModificationAsLong()),
                anOccurrenceToCopy.getLastUser());
        // Create the CfContent to return
        return new CfOccurrenceDefinedLocally(occ, aTableCacheToOccurrenceBelongsTo);
    }

    /**
     * Returns true, or throws, depending on the schema's errors. If the compiler reports errors
     * that are all due to inter-instance links, it returns true. If it reports any other error,
     * every validation item is logged and the method throws. If the compiler reports no error, it
     * checks whether the links resolve in the target dataspace.
     */
    private boolean isMinimalCreationBecauseOfInterInstanceLinks(Schema schema)
            throws UowErrorCannotPerformOperationSinceSchemaHasErrors {
        SchemaCompiler schemaCompiler = schema.getSchemaCompiler();
        if (schemaCompiler.hasErrors()) {
            if (schemaCompiler.hasErrorsOnlyBecauseOfInterInstanceLinks()) {
                return true;
            }
            // trace all errors
            try (ValidationItemsIterator items = schemaCompiler.getValidationItemsIterator()) {
                while (items.hasNext()) {
                    ValidationItem item = items.next();
                    VM.log.validationDebug(item.toDisplayForLog());
                }
            }
            throw new UowErrorCannotPerformOperationSinceSchemaHasErrors(this, schema);
        }
        // inter-instance links are checked against the source's dataspace when importing
        DspDataspace targetHome;
        if (sourceToImport != null) {
            // For an import, links are resolved in the source's dataspace. For example, a schema
            // whose links only resolve there is accepted for import but would be minimal in the
            // current dataspace.
            targetHome = sourceToImport.getHome();
        } else {
            targetHome = getHome();
        }
        return schema.hasErrorsBecauseOfInterInstanceLinks(targetHome);
    }

    private void checkRestrictionsForD3(SchemaName aSchemaName)
            throws UowErrorWithUserMessage {

        // A D3 schema is only allowed in the dedicated D3 branch; other schemas pass whatever the
        // branch.
        boolean isD3Branch = D3HomeSpecForConfiguration.isDedicatedBranch(getHome());
        boolean isD3Schema = RepositoryConstants.isD3Schema(aSchemaName);

        if (isD3Schema && !isD3Branch) {
            throw new UowErrorWithUserMessage(CompilationMessages.get_Action_Instance_Create_NotAllowedOnCurrentHome_D3(Severity.ERROR));
        }
    }

    private void checkRestrictionsForDMA(SchemaName aSchemaName)
            throws UowErrorWithUserMessage {

        // A DMA schema is only allowed in a DMA home; other schemas are not restricted here.
        boolean isDMAHome = DmaHomeSpec.isDMAHome(getHome());
        boolean isDMASchema = RepositoryConstants.isDMASchema(aSchemaName);

        if (isDMASchema && !isDMAHome) {
            throw new UowErrorWithUserMessage(CompilationMessages.get_Action_Instance_Create_NotAllowedOnCurrentHome_Dma(Severity.ERROR));
        }
    }

    /**
     * Checks that we aren't trying to create a Workflow Definition
     * 
     * @param aSchemaName
     *            The Schema of the instance to create
     * 
     * @throws UowErrorWithUserMessage
     */
    private void checkRestrictionsForWorkflowDefinition(SchemaName aSchemaName)
            throws UowErrorWithUserMessage {
        // A workflow configuration schema needs both a system user and the workflow definition
        // branch.
        if (RepositoryConstants.isWorkflowConfigurationSchema(aSchemaName)) {
            if (!getSession().isSystemUser()) {
                throw new UowErrorWithUserMessage(CompilationMessages.get_Action_Instance_Duplicate_NotAllowedOnConfigurationAdaptation(Severity.ERROR));
            }
            if (!RepositoryConstants.isWorkflowDefinitionBranch(getHome().getKey())) {
                throw new UowErrorWithUserMessage(CompilationMessages.get_Action_Instance_Create_NotAllowedOnCurrentHome_Workflow_Definition(Severity.ERROR));
            }
        }
        // A workflow definition schema is also accepted outside the definition branch when that
        // home is an import publication branch for history of this schema.
        if (RepositoryConstants.isWorkflowDefinitionSchema(aSchemaName)) {
            if (!RepositoryConstants.isWorkflowDefinitionBranch(getHome().getKey())) {
                if (!WorkflowDefinitionsHomeSpec.isWorkflowImportPublicationBranchForHistory(getHome(), aSchemaName)) {
                    throw new UowErrorWithUserMessage(CompilationMessages.get_Action_Instance_Create_NotAllowedOnCurrentHome_Workflow_Definition(Severity.ERROR));
                }
            }
        }
    }

    private void checkRestrictionsForWorkflowExecution(SchemaName aSchemaName)
            throws UowErrorWithUserMessage {

        // A workflow execution schema can only be created in the dedicated workflow executions
        // branch.
        if (RepositoryConstants.isWorkflowExecutionSchema(aSchemaName)) {
            if (!WorkflowExecutionsHomeSpec.isDedicatedBranch(getHome())) {
                throw new UowErrorWithUserMessage(CompilationMessages.get_Action_Instance_Create_NotAllowedOnCurrentHome_Workflow_Execution(Severity.ERROR));
            }
        }
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Implementation
    // ////////////////////////////////////////////////////////////////////////////
    private void checkReferenceToCreate(AdaptationReference candidateName) {
        // Only the string form is checked, so generated and requested names follow the same naming
        // rules.
        String string = candidateName.getStringName();
        AdaptationReference.checkAdaptationReferenceStringName(string);
    }

    /**
     * Define the explicit requested name for the dataset to create.
     *
     * @param name the Reference name for the dataset.
     */
    public void setRequestedName(AdaptationReference name) {
        this.requestedName = name;
    }

    /**
     * Prefers the requested name, then the parent, then the literal unset; a name generated during
     * execution is not shown.
     */
    String displayInfoOnAdaptationToCreate() {
        if (this.requestedName != null) {
            return this.requestedName.getStringName();
        }
        if (this.parentName != null) {
            return "parent " + this.parentName.getStringName();
        }
        return "unset";
    }

    private CfContent getSourceToImport() {
        return this.sourceToImport;
    }

    /**
     * At execution the source must be an occurrence with a dataset, because its header is read
     * from that dataset and its values are cast to an occurrence.
     */
    public void setSourceToImport(CfContent sourceSlot) {
        this.sourceToImport = sourceSlot;
    }
}
