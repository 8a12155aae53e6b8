/*
 * Records a unit of work that deletes a content found by name in the home dataspace, either a
 * whole dataset or a single record. Execution resolves the target, writes a permission audit entry
 * when relevant and stores the content. It then checks the lock and the allowed action and
 * dispatches on the content kind. A dataset is validated, its children are handled, and it is
 * removed from the dependency registry and the cache, with triggers, replica cleanup and extension
 * removal around that. A record goes through guards, validation, optional child deletion,
 * triggers, inheritance impact, the delete itself, history and replication. The isDeletingChildren
 * flag is copied into every nested deletion.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.validation.VFrImmediateCheckerOnDeleteAndClose;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblTableForWrite;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rm.XtbTuple;
import com.valbenia.cce.rm.rp.RpReplicationDelete;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;
import com.valbenia.permissions.internal.AcfDatasetPermissions;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.security.auditlog.framework.PermissionActionAuditContext;
import com.valbenia.security.auditlog.framework.internal.AuditLogHandler;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;

public final class UowCfDelete extends UowCfAbstract {
    // ==========
    // Variables
    // ==========

    private boolean isDeletingChildren = false;

    // ==========
    // +methods
    // ==========

    @Override
    public void addToPrinter(UnitOfWorkPrinter aPrinter) {
        aPrinter.add_Delete(this);
    }

    @Override
    protected void toStringDetail(StringBuilder aBuilder) {
        aBuilder.append("delete");
    }

    // ==========
    // +executions
    // ==========

    @Override
    protected void basicExecuteInProtectedThread(DspDataspace aHome) throws OperationException {

        // The audit entry is written before the lock and permission checks run.
        CfContent targetContent = aHome.findContentOrNull(this.getTargetName());
        
        /* Audit Record Permission Action */
        if (UnitOfWorkHelper.isUpdatingDatasetOrDataspacePermissions(targetContent)) 
    		AuditLogHandler.logPermissionAction(getSession(), PermissionActionAuditContext.Event.DELETE_PERMISSION, targetContent);
        
        // Stored before the checks; getActionPermission reads the content back through
        // exec_getContent.
        this.exec_setContent(targetContent);

        DstDataset targetDst = targetContent.getDataset();

        this.checkNotLockedByAnotherUser(targetDst, aHome);
        
        this.checkActionAllowed(targetDst);

        if (targetContent.isInstance())
            deleteInstance(targetContent);
        else
            deleteOccurrence(targetContent.toOccurrence());

    }

    private void deleteInstance(CfContent aTarget) throws OperationException {

        DstDataset dst = aTarget.getDataset();

        // Validation runs first; children are then deleted, or refusal thrown, before any trigger
        // or cache change.
        VFrImmediateCheckerOnDeleteAndClose.SINGLETON.checkInstanceDelete(dst, false, this.getSession());

        ensureChildrenDeleted(aTarget);

        // The root node may be null; the triggers, replica cleanup and extension removal below
        // then all skip.
        TNodeRootForInstance instanceRootNode = dst.getRootNode(CfContentType.VALUES);

        if (instanceRootNode != null)
            // Must be called at the start
            instanceRootNode.getTriggerSupport().handleBeforeDelete(aTarget, this);

        CfCache cache=getCache();
        // The dataset's dependencies are unregistered before it is removed from the dataset cache
        // of the local transaction.
        cache.getRepository().getDependenciesRegistry().unregisterDataset(dst);
        cache.getDstCache().removeDataSet(cache.getLocalTransactionContext(), getHome(), dst.getReference(), true);

        if (instanceRootNode != null) {
            instanceRootNode.getTriggerSupport().handleAfterDelete(this);

            RpReplicationDelete.deleteReplicasContentForInstance(dst, this);

            DataModelExtensionsManager.SINGLETON.deleteDatasetExtensionsForDst(this);

        }

        // must be placed after all deletion/removal has occured
        // otherwise homes severe errors pollute complete repository
        getHome().getRepository().resetHomesSevereErrors();

    }

    // Throws an exception when children : needs to be catched in
    // the UI part
    private void ensureChildrenDeleted(CfContent aTarget) throws OperationException {

        // Each child is deleted by its own UowCfDelete run as a child of this unit, with the same
        // flag, so the recursion goes depth-first. Example: A has children B and C, and B has
        // child D; deleting A deletes D inside B's sub-deletion, then B, then C.
        if (aTarget.getChildren().isEmpty())
            return;

        if (!this.isDeletingChildren())
            throw new UowErrorCannotDeleteSinceChildren(aTarget.getAdaptationName());

        for (CfContent child : aTarget.getChildren()) {

            UowCfDelete subAction = new UowCfDelete();
            subAction.setTargetName(child.getAdaptationName());
            subAction.setDeletingChildren(this.isDeletingChildren());
            subAction.executeAsChildOf(this);

        }

    }

    private void deleteOccurrence(CfOccurrence aTarget) throws OperationException {

        // Without the flag, virtual-root and inheriting records are refused; with it, they are
        // only containers whose children get deleted.
        if (aTarget.isVirtualRoot() && !isDeletingChildren) {
            throw OperationException.createError("Cannot delete virtual root occurrence (it is not persistent).");
        }
        
        if (aTarget.isModeInherit() && !isDeletingChildren) {
            throw OperationException.createError("Cannot delete an inheriting occurrence (it is not persistent).");
        }

        // Delete validation applies only to records defined in root mode, and only when blocking
        // constraints are enabled.
        if (!isBlockingConstraintsDisabled()) {
            DefinitionMode definitionMode = aTarget.getDefinitionMode();
            if (definitionMode.isRoot()) {
                VFrImmediateCheckerOnDeleteAndClose.SINGLETON.checkRecordDelete(aTarget, this.getSession());
            }
        }

        if (isDeletingChildren && !(aTarget instanceof XtbTuple)) { // XtbTuple
                                                                    // has
                                                                    // no
                                                                    // children

            ensureChildrenDeleted(aTarget);

            // After their children are gone, virtual-root and inheriting records stop here, since
            // they are not persisted.
            if (aTarget.isModeInherit() || aTarget.isVirtualRoot())
                return;

        }

        TblTableInTransaction table = aTarget.getTableImpl();

        TblCache tblCache = table.getCache().getTblCache();
        TblTableForWrite forWrite = tblCache.getTableForWrite(table, this);

        // Order is before-trigger, inheritance impact, then the table delete; occulting
        // descendants therefore go before the record itself.
        table.getRootTNode().getTriggerSupport().handleBeforeDelete(aTarget, this);

        UowCfDeleteRecord_ImpactOnInheritance.impactChildren(aTarget, this);

        forWrite.tx_deleteOccurrence(aTarget, this);

        // Must be called at the end to ensure that if history fails
        // then no pollution is left
        if (table.getTableFunction().isHistoryActivatedForUnitOfWork(this))
            this.getRun().getHvmUnitOfWorkRun().registerDelete(aTarget, this);

        this.getRun().getRpUnitOfWorkRun().replicateDeletionIfActivatedForUow(aTarget);

        aTarget.getTableImpl().getRootTNode().getTriggerSupport().handleAfterDelete(aTarget, this);

    }

    @Override
    public ActionPermission getActionPermission()
    {
    	// A dataset needs the dataset DELETE permission; a record needs the occurrence delete
    	// permission for its table. Both rely on the content stored during execution.
    	AcfPermissionsManager permissionsManager = this.getSession().getPermissionsManager(); 
    	if (this.exec_getContent().isInstance()) {
            AcfDatasetPermissions datasetPermissions = permissionsManager.getDatasetPermissions(this.exec_getContent().getAdaptationInstance());
            return datasetPermissions.getActionPermission(AcfDatasetPermissions.InternalAction.DELETE);
    	} 
    	else {
            CfOccurrence anOccurrence=this.exec_getContent().toOccurrence();
            return getSession().getPermissionsImpl().getOccurrenceActionPermissionToDelete(anOccurrence,anOccurrence.getAdaptationTable());
    	}
    	
    }
    
    // ==========
    // Setters/Getters
    // ==========

    private boolean isDeletingChildren() {
        return isDeletingChildren;
    }

    /**
     * Package-private so that nested deletions and callers in the package can pass the flag along.
     */
    void setDeletingChildren(boolean isDeletingChildren) {
        this.isDeletingChildren = isDeletingChildren;
    }

}
