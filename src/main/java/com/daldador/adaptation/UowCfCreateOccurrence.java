/*
 * Records a unit of work that creates one record in a table, either as a normal definition or as
 * an occulting record. An occulting record hides an inherited record in a non-root dataset. The
 * first execution does one-time preparation: it checks that the table is set, the license is
 * valid, the dataset is not locked and the action is allowed, then builds the trigger applier.
 * Every execution then runs the before-triggers and the final checks, creates the record through
 * the write table and restores the privilege flag. After that it handles any occulting impact on
 * descendant datasets, registers history and replication for non-root tables, and runs the
 * after-triggers.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.validation.VFrImmediateCheckerOnDeleteAndClose;
import com.daldador.adaptation.validation.VFrImmediateCheckerOnRecord;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableForWrite;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rm.rp.RpUnitOfWorkRun;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.permissions.TablePermissions;
import com.valbenia.permissions.internal.AcfPermissionBridge;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.Path;
import com.valbenia.security.auditlog.framework.PermissionActionAuditContext;
import com.valbenia.security.auditlog.framework.internal.AuditLogHandler;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.ValueContextForUpdate;

public final class UowCfCreateOccurrence extends UowCfCreate {
  
    /**
     * Write view of the target table. It doubles as the transaction table returned by
     * getTableImpl, and its adaptation table is used for key checks and lookups.
     */
    private final TblTableForWrite table;

    /**
     * When true, the definition mode is DEFINE_OCCULT, the record is validated as a deletion, and
     * descendant datasets are impacted after creation.
     */
    private final boolean isOcculting;

    /**
     * Set only by basicExecuteInProtectedThread from tx_createOccurrence, so it is null until an
     * execution reaches that step.
     */
    private CfOccurrence exec_createdOccurrence;

    /**
     * When true, checkConsistency skips the lookup for an existing record with the same primary
     * key.
     */
    private final boolean recordExistChecked;

    /**
     * Regenerated by createUUID on each execution.
     */
    private UUID uuid;
    
    /**
     * Guards the one-time preparation in basicExecuteInProtectedThread; later executions reuse
     * triggerApply.
     */
    private boolean prepared=false;
    
    private TrgCreateTriggerApply triggerApply;
    
    private ValueContextFeeder valueContextFeeder;
 
    /**
     * Built lazily by getChecker and kept for later calls.
     */
    private VFrImmediateCheckerOnRecord vfrRecordChecker;
    
    // ==========
    // Constructor
    // ==========

    public UowCfCreateOccurrence(TblTableForWrite aTable, boolean isOcculting, boolean recordExistChecked) {

        this.table = aTable;
        this.isOcculting = isOcculting;
        this.recordExistChecked=recordExistChecked;

    }

    @Override
    public ActionPermission getActionPermission()
    {
    	// Always enabled here; the mode-dependent permission check runs later, in
    	// checkActionPermission, during execution.
    	return ActionPermission.getEnabled();
    }

    /**
     * Returns without error for all-privileges runs, the root table path, system users and header
     * content. Otherwise the required table permission follows the definition mode: root uses the
     * create permission, occulting uses OCCULT and overwriting uses OVERWRITE.
     */
    private void checkActionPermission() throws OperationException {

        if (getRun().isAllPrivileges())
            return;

        if (this.getTable().getTablePath() == Path.ROOT)
            return;

        SessionImpl session = this.getSession();

        if (session.isSystemUser())
            return;

        if (CfContentType.HEADER == this.getTable().getContentType())
            return;

        AcfTablePermissions tablePermissions = getSession().getPermissionsManager().getTablePermissions(
            this.table.getAdaptationTable());

        // Stays null if the mode is none of the three, which leads to the exception below.
        ActionPermission perm = null;
        DefinitionMode definitionMode = computeDefinitionMode();
        if (definitionMode.isRoot()) {
            perm = AcfPermissionBridge.getActionPermissionToCreateForBackwardCompatibility(tablePermissions);
        } else if (definitionMode.isOcculting()) {
            perm = tablePermissions.getActionPermission(TablePermissions.Action.OCCULT);
        } else if (definitionMode.isOverwriting()) {
            perm = tablePermissions.getActionPermission(TablePermissions.Action.OVERWRITE);
        }
        if (perm != null && perm.isEnabled())
            return;

        throw new UowErrorOperationNotAllowed();

    }

    @Override
    public boolean isOccurrenceCreation()
    {
    	return true;
    }
    
    @Override
    protected void toStringDetail(OToString oto) {

        oto.appendItem(getTable().toPublicReference());

    }

    @Override
    protected void toStringDetail(StringBuilder aBuilder) {

        aBuilder.append("createOccurrence");

    }

    protected CfOccurrence exec_getCreatedOccurrence() {

        return this.exec_createdOccurrence;

    }

    @Override
    protected CfContent exec_getCreatedContent() {

        return exec_getCreatedOccurrence();

    }

    @Override
    public void addToPrinter(UnitOfWorkPrinter aPolicy) {

        aPolicy.add_CreateOccurrence(this);

    }

    // ==========
    // +executions
    // ==========

    private void performLastChecksBeforeCreation() throws ConstraintViolationException, IncompatibleChangeError,
            OperationException {

        // Runs first because checkActionPermission and feedValueContextAsNeeded look records up by
        // the content's primary key; checkConsistency rejects null content, and an incomplete key
        // on non-root tables, before that happens.
        checkConsistency();

        this.checkActionPermission();

        feedValueContextAsNeeded();

        // The root table path skips record-level validation.
        if (Path.ROOT == this.getTable().getTablePath())
            return;

        // An occulting record is validated as a deletion of the content, unless blocking
        // constraints are disabled; any other record goes through the creation checks.
        if (this.isOcculting) {

            if (!this.isBlockingConstraintsDisabled())
                VFrImmediateCheckerOnDeleteAndClose.SINGLETON.checkRecordDelete(getContentToApply(), getSession());

        } else {

            VFrImmediateCheckerOnRecord.checkCreate(this);

        }

    }

    private void checkConsistency() throws OperationException  {
        ICfContent  myContent = getContentToApply();
        if (myContent == null) {
            throw OperationException.createError("No content is provided: occurrence cannot be created since it would not have a primary key.");
        }
        TblTable adaTable = this.table.getAdaptationTable();
        // Only non-root table paths need a complete primary key.
        if(this.table.getTablePath()!=Path.ROOT && (!adaTable.getPrimaryKeySpecObject().isPrimaryKeyComplete(myContent))) {
            throw new UowErrorCannotCreateSincePrimaryKeyNotComplete(this); 
        }
        if (!recordExistChecked) {
            // An existing inheriting record with the same key does not block creation; any other
            // existing record raises the duplicate-key error.
            CfOccurrence existingRecord= adaTable.lookupContentByPrimaryKey(myContent, true);
            if (existingRecord != null && !existingRecord.isModeInherit())
                throw new UowErrorCannotCreateSincePrimaryKeyUsed(this,existingRecord);
        }
        // An occulting record is rejected when the table's dataset is a root dataset.
        if (isOcculting && getTable().getDataset().isRoot()) {
            throw new UowErrorInconsistentUnitOfWork("Cannot create an occulting occurrence in root instance.");
        }
    }

    private void feedValueContextAsNeeded() {

        // Feeding happens only for a non-occulting record whose content is a ValueContextForUpdate
        // and for which no parent record with the same key is found.
        if (isOcculting)
            return;

        if (!(getContentToApply() instanceof ValueContextForUpdate))
            return;

        CfOccurrence parent = table.lookupParentRecordByPrimaryKey(getContentToApply(), false);

        if (parent != null)
            return;

        feedValueContextToDefinedValue((TNode) getContentToApply().getNode(), (CfContentHolder) getContentToApply());

    }

    private void feedValueContextToDefinedValue(TNode aNode, CfContentHolder aContext) {

        // Feeds the content to apply through the shared, lazily built feeder.
        ValueContextFeeder vcf = getValueContextFeeder();

        vcf.feed((CfContentHolder) this.getContentToApply());

    }

    private ValueContextFeeder getValueContextFeeder() {

        // Built once from the content present at the first call, then reused.
        if (null == this.valueContextFeeder) {

            this.valueContextFeeder = new ValueContextFeeder((CfContentHolder) this.getContentToApply());

        }

        return this.valueContextFeeder;

    }

    /*
     * Public API
     */

    @Override
    public DefinitionMode getDefinitionMode() {

        return computeDefinitionMode();

    }

    /**
     * Example: when isOcculting is true the result is DEFINE_OCCULT. Otherwise, if a parent record
     * with the content's key is found the result is DEFINE_OVERWRITE, and if none is found it is
     * DEFINE_ROOT.
     */
    private DefinitionMode computeDefinitionMode() {

        if (isOcculting)
            return DefinitionMode.DEFINE_OCCULT;

        CfOccurrence parent = getTableImpl().lookupParentRecordByPrimaryKey(getContentToApply(), true);

        if (parent == null)
            return DefinitionMode.DEFINE_ROOT;

        return DefinitionMode.DEFINE_OVERWRITE;

    }

    public boolean isOcculting() {

        return isOcculting;

    }

    public boolean isRecordExistChecked() {

        return recordExistChecked;

    }

    public String getPrimaryKeyDescription() {

        // Builds a predicate text from the content's own table key spec; the content must be
        // non-null.
        ICfContent content = getContentToApply();

        return (content.getTableImpl().getPrimaryKeySpec().toPrimaryKeyPredicate(content));

    }

    protected TblTable getTable() {

        return table.getAdaptationTable();

    }

    public TblTableInTransaction getTableImpl() {

        return table;

    }

    @Override
    protected void basicExecuteInProtectedThread(DspDataspace aHome) throws OperationException {

        // The preparation runs once per instance; a throw here leaves prepared false, so the next
        // execution retries it.
        if (!prepared) {
            if (table == null) {
                throw new UowErrorInconsistentUnitOfWork("Table is undefined.");
            }
                
            if(!VM.productLicenseManager.isValid(table.getCache().getRepository()))
            {
            	throw new UowErrorNotAvailableForLicense(this);
            }

            DstDataset container = table.getAdaptationTable().getDataset();

            this.checkNotLockedByAnotherUser(container, container.getDataspace());

            this.checkActionAllowed(container);

            triggerApply = TrgCreateTriggerApply.newCreateTriggerApply(this);

            prepared = true;
        }
        // this may occur if a unitOfWork is created during the first 'execute' in trigger.
        else if (getRun().getTriggerActivationState().hasTableTriggersDisabled() != triggerApply
                .hasTableTriggersDisabled()) {
            triggerApply = TrgCreateTriggerApply.newCreateTriggerApply(this);
        }

        this.uuid = createUUID();

        // Saved so that the finally block undoes any privilege raise made by the triggers, even
        // when the checks or the creation throw.
        boolean allPrivilegesBeforeTriggers = this.getRun().isAllPrivileges();
        try {
            triggerApply.applyBeforeTriggers();
            boolean hasAllPrivilegesAccordingToTrigger = triggerApply.hasAllPrivilegesAccordingToTrigger();
            // If the triggers grant all privileges, checkActionPermission then returns early.
            if (hasAllPrivilegesAccordingToTrigger)
                getRun().setAllPrivileges(true);
            performLastChecksBeforeCreation();
            this.exec_createdOccurrence = table.tx_createOccurrence(this);
            
            /* Audit Record Permission Action */
		    if (UnitOfWorkHelper.isUpdatingDatasetOrDataspacePermissions(this.exec_createdOccurrence)) 
				AuditLogHandler.logPermissionAction(getSession(), PermissionActionAuditContext.Event.CREATE_PERMISSION, this.exec_createdOccurrence);
            
        } finally {
            /*
             * reset to previous state
             */
            getRun().setAllPrivileges(allPrivilegesBeforeTriggers);
        }

        // Runs after the privilege flag is restored; the impact class raises privileges itself
        // while deleting occulting descendants.
        if (this.exec_createdOccurrence.getDefinitionMode().isOcculting())
            UowCfDeleteRecord_ImpactOnInheritance.impactChildren(this.exec_createdOccurrence, this);

        if (Path.ROOT != this.table.getTablePath()) {
            // Must be called at the end to ensure that if
            // history fails then no pollution is left
            if (this.table.getTableFunction().isHistoryActivatedForUnitOfWork(this))
                getRun().getHvmUnitOfWorkRun().registerCreate(this.exec_createdOccurrence, this);

            // Replication is attempted only for non-root table paths, after the history
            // registration.
            RpUnitOfWorkRun rpRun = this.getRun().getRpUnitOfWorkRun();
            rpRun.replicateCreationIfActivatedForUow(this.exec_createdOccurrence);
        }

        // The after-triggers run last and are skipped if any earlier step throws.
        triggerApply.applyAfterTriggers();


    }

    public UUID getUuid() {

        return this.uuid;

    }
    
    public VFrImmediateCheckerOnRecord getChecker()
    {
    	// Created on the first call from the write table and reused afterwards.
    	if (null == this.vfrRecordChecker) 
    		this.vfrRecordChecker = new VFrImmediateCheckerOnRecord(this.table);
    	
    	return this.vfrRecordChecker;
    }
	
}
