/*
 * Updates one dataset instance or table record so that it matches a source content. It resolves
 * the target, rejects states that cannot be modified, and checks locks, permissions and concurrent
 * modification. It then diffs the source against the target into a change set and writes it.
 * Before-modify triggers run first; if any executed, the change set is recomputed. Triggers may
 * grant all privileges, and the earlier setting is restored in a finally block. Failures in
 * after-modify handling are flagged, and both change sets remain readable after execution.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.validation.VFrImmediateCheckerOnInstance;
import com.daldador.adaptation.validation.VFrImmediateCheckerOnRecord;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableForWrite;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.permissions.internal.AcfDatasetPermissions;
import com.valbenia.permissions.internal.AcfPermissionBridge;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.security.auditlog.framework.PermissionActionAuditContext;
import com.valbenia.security.auditlog.framework.internal.AuditLogHandler;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;

@EBXInternalAPI
public final class UowCfUpdate extends UowCfAbstract
{
    /**
     * Content the target should match after the update; execution fails when it is null.
     */
    private ICfContent                   sourceContent;
    /**
     * Selects values or rights content when the target is looked up by name.
     */
    private CfContentType                contentType                         = CfContentType.VALUES;
    private CfnChangeSet                 exec_changeSet;
    /**
     * Change set as computed before triggers; it differs from exec_changeSet only when a before
     * trigger executed and the diff was recomputed.
     */
    private CfnChangeSet                 exec_changeSetBeforeTrigger;
    /**
     * Set when after-modify handling throws, which happens after the write has been done.
     */
    private boolean                      exec_failedInHandleAfterModify      = false;
    /**
     * Created lazily by getChecker from the table of the current content.
     */
    private VFrImmediateCheckerOnRecord  vfrRecordChecker = null;
    /**
     * When set, used as the target instead of a lookup by targetName.
     */
    private Adaptation                   targetContent;


    @Override
    public void addToPrinter(UnitOfWorkPrinter aPrinter)
    {
        aPrinter.add_Update(this);
    }

    @Override
    protected void toStringDetail(StringBuilder aBuilder)
    {
        aBuilder.append("modifyContent");
    }


    private CfContentType getContentType()
    {
        return contentType;
    }

    /**
     * Sets the content type to work with.
     */
    public void setContentType(CfContentType contentType)
    {
        this.contentType = contentType;
    }



    @Override
    public ActionPermission getActionPermission() throws NodePermissionException
    {
        // Read only session
        if (getSession().isUserReadOnly())
            return ActionPermission.getDisabled(CompilationMessages.get_Perm_Occurrence_Action_Reason_ContentUpdate_NotAllowed(Severity.ERROR));

        // exec_getContent must already be set, which basicExecuteInProtectedThread does before its
        // action check.
        if (AcfPermissionBridge.isDisplayingPermissionsOrInformation(exec_getContent().getDatasetWithContentType(), getSession()))
            return ActionPermission.getEnabled();

        // No update rights
        final AcfPermissionsManager permissionsManager = getSession().getPermissionsManager();
        final TblTable dataset = exec_getContent().getAdaptationTable();
        final AcfDatasetPermissions datasetPermissions = permissionsManager.getAcfDatasetPermissions(dataset);
        if (!datasetPermissions.access().isReadWrite())
            return ActionPermission.getDisabled(CompilationMessages.get_Perm_Occurrence_Action_Reason_ContentUpdate_NotAllowed(Severity.ERROR));

        // Access on content is read, no update allowed
        final AccessPermission contentAccessPermission = getSession().getPermissionsImpl().getAdaptationAccessPermission(exec_getContent());
        // A record without read-write access throws NodePermissionException instead of returning a
        // disabled permission.
        if (contentAccessPermission.isReadWrite())
        {
            return ActionPermission.getEnabled();
        }
        final CfNodeRef nodeRef = new CfNodeRef(exec_getContent());
        throw new NodePermissionException(CompilationMessages.get_Perm_Update_NotAllowedOnOccurrence(Severity.ERROR, nodeRef), nodeRef,  contentAccessPermission);
    }


    @Override
    protected void basicExecuteInProtectedThread(DspDataspace aHome) throws OperationException
    {
        final AdaptationName targetName = getTargetName();
        // An object given through setTarget takes priority; otherwise the target is looked up by
        // name and content type and may be null.
        final CfContent target = (targetContent != null) ? (CfContent) targetContent : aHome._findContentOrNull(targetName, getContentType());


        // The audit entry is written before the existence and state checks, so it is logged even
        // when a later check rejects the update.
        if (target != null && UnitOfWorkHelper.isUpdatingDatasetOrDataspacePermissions(target))
            AuditLogHandler.logPermissionAction(getSession(), PermissionActionAuditContext.Event.UPDATE_PERMISSION, target);

        if (target == null)
        {
        	if (targetName instanceof CfKeyOnCfOccurrence)
        	{
        		((CfKeyOnCfOccurrence)targetName).debugBlocBosition(aHome);
        	}
            throw new UowErrorAdaptationNotFound(targetName);
        }

        // Stores the resolved target as this unit's content, which getActionPermission and
        // getChecker read.
        exec_setContent(target);
        if (getSourceContent() == null)
            throw new UowErrorInconsistentUnitOfWork("Source content is not defined.");

        if (target.isOccurrence())
        {
            final CfOccurrence targetOccurrence = (CfOccurrence) target;
            final DefinitionMode definitionMode = targetOccurrence.getDefinitionMode();
            // These user-message errors are the ones UowCfMassUpdate records and converts; it
            // avoids the INHERIT case by first creating an occurrence.
            if (definitionMode == DefinitionMode.INHERIT)
                throw new UowErrorWithUserMessage(new CfNodeRef(targetOccurrence), CompilationMessages.get_Uow_Update_CannotPerformSinceInherit(Severity.ERROR));
            if (definitionMode == DefinitionMode.DEFINE_OCCULT  )
                throw new UowErrorWithUserMessage(new CfNodeRef(targetOccurrence), CompilationMessages.get_Uow_Update_CannotPerformSinceOcculting(Severity.ERROR));
            if (targetOccurrence.getEditionState() == CfEditionState.EDITION_DELETE)
                throw new UowErrorWithUserMessage(new CfNodeRef(targetOccurrence), CompilationMessages.get_Uow_Update_CannotPerformSinceEditionDelete(Severity.ERROR));
        }

        if (target.hasSevereError())
        {
            throw new UowErrorCannotPerformOperationSinceSchemaHasErrors(this, target.getSchema());
        }
        
        // Lock, permission and concurrency checks all run before any change set is computed.
        checkNotLockedByAnotherUser(target.getDataset(), aHome);

        checkActionAllowed(target.getDataset());

        // Fails when the target changed after the timestamps recorded at read time.
        if (target.getTimestampsNow().hasBeenModified(getTimestampsAtReadTime()))
            throw new UowErrorConcurrencyConflict();

        // Both branches receive toOccurrence(); instances take the instance path, which uses the
        // instance's own root node for triggers.
        if (target.isInstance())
        {
            updateInstance(target.toOccurrence());
        }
        else
        {
            updateOccurrence(target.toOccurrence());
        }
    }

    /**
     * Same sequence as updateOccurrence, but it also applies the change set to the target object
     * and re-fetches the instance after the triggers.
     */
    private void updateInstance(CfOccurrence target) throws OperationException
    {
        if (target.hasSevereError())
            throw new UowErrorCannotPerformOperationSinceContentHasErrors(this);

        // The first diff is kept as the before-trigger snapshot; a recompute replaces only
        // exec_changeSet.
        exec_changeSet = computeChangeSet(target);
        exec_changeSetBeforeTrigger = exec_changeSet;

        // With no differences the method returns before any trigger runs.
        if (!exec_changeSet.hasChanges())
            return;

        final TNodeRoot instanceRootNode = target.getTNode();

        // Saved so that privileges granted by a trigger last only until the finally block.
        final boolean allPrivilegesBeforeTriggers = getRun().isAllPrivileges();
        try
        {
            TrgHandleBeforeModifyResult result = instanceRootNode.getTriggerSupport().handleBeforeModify(target, this);
            if (result.isTriggerExecuted())
            {
                // Recomputed because an executed trigger may have changed the difference between
                // source and target; if nothing is left to change, the update stops.
                exec_changeSet = computeChangeSet(target);
                if (!exec_changeSet.hasChanges())
                    return;
            }
            if (result.isAllPrivileges())
                getRun().setAllPrivileges(true);

            // Permission and validation checks run after triggers, so they check the change set
            // that will actually be written.
            exec_changeSet.checkPermissions(target, this);

            VFrImmediateCheckerOnInstance.checkUpdate(target, this);

            final TblTableForWrite tableImpl = getTableForWrite(target);
            tableImpl.tx_modifyOccurrence(target, this);

            exec_changeSet.applyChangeSet(target);
        }
        finally
        {
            getRun().setAllPrivileges(allPrivilegesBeforeTriggers);
        }
        try
        {
            instanceRootNode.getTriggerSupport().handleAfterModify(target, this);
            // Re-fetches the instance from its dataset after the triggers and makes it the
            // content, so exec_getContent returns the current adaptation.
            target = target.getDataset().getAdaptation(target.getContentType());
            exec_setContent(target);
        }
        catch (OperationException | RuntimeException ex)
        {
            exec_failedInHandleAfterModify = true;
            throw ex;
        }

    }

    /**
     * Records update through their table's root node triggers and also register the modification,
     * history and replication.
     */
    private void updateOccurrence(CfOccurrence aTarget) throws OperationException
    {
        // Virtual root and inheriting occurrences are rejected before any diff is computed.
        if (aTarget.isVirtualRoot())
            throw OperationException.createError("Cannot modify virtual root occurrence (it is not persistent).");

        if (aTarget.isModeInherit())
            throw OperationException.createError("Cannot directly modify an inheriting occurrence (it is not persistent).");

        exec_changeSet = computeChangeSet(aTarget);
        exec_changeSetBeforeTrigger = exec_changeSet;
        if (!exec_changeSet.hasChanges())
            return;

        final boolean allPrivilegesBeforeTriggers = getRun().isAllPrivileges();
        final TblTableForWrite tableImpl = getTableForWrite(aTarget);
        try
        {
            TrgHandleBeforeModifyResult result = tableImpl.getRootTNode().getTriggerSupport().handleBeforeModify(aTarget, this);
            if (result.isTriggerExecuted())
            {
                exec_changeSet = computeChangeSet(aTarget);
                if (!exec_changeSet.hasChanges())
                    return;
            }
            if (result.isAllPrivileges())
                getRun().setAllPrivileges(true);

            exec_changeSet.checkPermissions(aTarget, this);

            VFrImmediateCheckerOnRecord.checkUpdate(aTarget, this);

            // The time is captured before the write so that the registered modification carries
            // the value from before the update.
            long timeBeforeModification = aTarget.getTimeOfLastModificationAsLong();
            tableImpl.tx_modifyOccurrence(aTarget, this);
            getRun().registerRecordModification(timeBeforeModification, aTarget, exec_changeSet);
        }
        finally
        {
            getRun().setAllPrivileges(allPrivilegesBeforeTriggers);
        }

        // History and replication are registered after the finally block, so they run with the
        // original privilege setting.
        if(tableImpl.getTableFunction().isHistoryActivatedForUnitOfWork(this))
            getRun().getHvmUnitOfWorkRun().registerUpdate(aTarget,this);

        getRun().getRpUnitOfWorkRun().replicateUpdateIfActivatedForUow(aTarget, this);

        try
        {
            tableImpl.getRootTNode().getTriggerSupport().handleAfterModify(aTarget, this);
        }
        catch (OperationException | RuntimeException ex)
        {
            exec_failedInHandleAfterModify = true;
            throw ex;
        }

    }

    private TblTableForWrite getTableForWrite(CfOccurrence aTarget)
    {
        final TblCache tblCache = aTarget.getDataset().getCache().getTblCache();
        return tblCache.getTableForWrite(aTarget.getTableImpl(), this);
    }

    /**
     * Each call creates a fresh change set, so recomputing never alters the before-trigger
     * snapshot.
     */
    private CfnChangeSet computeChangeSet(CfContent aTargetContent) throws UowError
    {
        CfnChangeSet changeSet = new CfnChangeSet(false);
        changeSet.computeChangeSet(getSourceContent(), aTargetContent);
        return changeSet;
    }

    /**
     * Gives the changes to apply.
     */
    public CfnChangeSet exec_getChangeSet()
    {
        return exec_changeSet;
    }

    /**
     * Gives the changes to apply before trigger.
     */
    public CfnChangeSet exec_getChangeSetBeforeTrigger()
    {
        return exec_changeSetBeforeTrigger;
    }

    public boolean exec_isFailedInHandleAfterModify()
    {
        return exec_failedInHandleAfterModify;
    }

    protected void setTarget(Adaptation aTarget)
    {
        targetContent = aTarget;
    }

    public void setSourceContent(ICfContent aContent)
    {
        sourceContent=aContent;
    }

    public ICfContent getSourceContent()
    {
        return sourceContent;
    }

    /**
     * Requires the content to be set, since the checker is built from its table on first use.
     */
    public VFrImmediateCheckerOnRecord getChecker()
    {
        if(null == vfrRecordChecker)
            vfrRecordChecker = new VFrImmediateCheckerOnRecord( exec_getContent().getTableImpl());
        return vfrRecordChecker;
    }

}
