/*
 * Records a unit of work that fills the tables of a newly imported dataset by copying them from a
 * source dataset. The permission depends on the kind of dataset: a child dataset needs
 * CREATE_CHILD on its parent. A root dataset needs the dataspace permission to create a root
 * dataset of its schema; when that is refused, a disabled result with an error-level message is
 * returned. Execution checks the home lock, then copies the header tables, then the value tables,
 * then the rights tables. A target table with no source table at the same path is skipped.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblTableForWrite;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.permissions.internal.AcfDatasetPermissions;
import com.valbenia.permissions.internal.AcfDataspacePermissions;
import com.valbenia.permissions.internal.AcfPermissionBridge;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.schema.Path;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;

final class UowCfInitInstanceForImportArchive extends UnitOfWork
{

	// ==========
	// Variables
	// ==========
	
	private final DstDataset importedDataSet;
	/**
	 * Dataset whose tables are read, by table path and content type, during the copy.
	 */
	private final DstDataset sourceToImport;
	
	// ==========
	// Constructor
	// ==========
	
	UowCfInitInstanceForImportArchive(DstDataset anImportedDataSet, DstDataset aSourceToImport) {
		
		importedDataSet = anImportedDataSet;

		sourceToImport = aSourceToImport; 
		
	}
	
	// ==========
	// Redefinitions
	// ==========

	@Override
	public ActionPermission getActionPermission() throws NodePermissionException
	{
		AcfPermissionsManager permissionsManager = this.getSession().getPermissionsManager(); 
		// A non-root dataset is governed by its parent dataset's CREATE_CHILD permission.
		if (!importedDataSet.isRoot()) {
            AcfDatasetPermissions datasetPermissions = permissionsManager.getDatasetPermissions(importedDataSet.getParent().getAdaptation());
            return datasetPermissions.getActionPermission(AcfDatasetPermissions.InternalAction.CREATE_CHILD);
		} 
		else {
            AcfDataspacePermissions dataspacePermissions = permissionsManager.getDataspacePermissions(this.getHome());
            // The dataspace permission is mapped to a fresh enabled value or to a disabled one
            // carrying the refusal reason.
            ActionPermission permissionToCreateRootDataset = AcfPermissionBridge.getPermissionToCreateRootDataset(dataspacePermissions, importedDataSet.getSchemaName());
            if (permissionToCreateRootDataset.isEnabled()) {
                return ActionPermission.getEnabled();
            } else {
                return ActionPermission.getDisabled(CompilationMessages.get_Perm_Instance_Action_Reason_RootCreation_NotAllowed(Severity.ERROR));
            }
        }
    }

	@Override
	protected void toStringDetail(OToString oto) {
		oto.appendKeyValue("Init dataset",importedDataSet.getReference().getStringName()+" for import archive.");
	}
	


	@Override
	public void addToPrinter(UnitOfWorkPrinter aPrinter) {
		aPrinter.add_InitInstanceForImportArchive(this);
	}

	@Override
	protected void toStringDetail(StringBuilder aBuilder) {
		aBuilder.append("initInstanceForImportArchive");
	}

	@Override
	protected void basicExecuteInProtectedThread(DspDataspace aHome) throws OperationException
	{
		// Only the lock is checked here before the copy starts.
		this.checkNotLockedByAnotherUser(aHome);
		initInstanceFromImport();
	}

	// ==========
	// +methods
	// ==========
	
	private void initInstanceFromImport() throws OperationException {

		// The three content types are copied one after another in a fixed order; if one throws,
		// the later ones are not copied.
		initInstanceTablesFromImport(importedDataSet, CfContentType.HEADER);

		initInstanceTablesFromImport(importedDataSet, CfContentType.VALUES);

		initInstanceTablesFromImport(importedDataSet, CfContentType.RIGHTS);


	}
	
	private void initInstanceTablesFromImport(DstDataset aNewDst, CfContentType aContentType) throws OperationException {

		// Example: if the target has values tables at two paths and the source has only one of
		// them, only the matching one is copied.
		Iterable<TblTableInTransaction> targetTables=aNewDst.getTables(aContentType);


		for (TblTableInTransaction targetTable:targetTables) {

			Path tablePath=targetTable.getTablePath();

			TblTableInTransaction sourceTable=this.sourceToImport.getTable(tablePath,aContentType);

			if (sourceTable==null) 
				continue;

			TblTableForWrite trg=getForWrite(targetTable);
			
			// Each target table is rebuilt from its source table through the write view obtained
			// for this unit of work.
			trg.tx_createTableByCopy(sourceTable, true, this);

		}

	}
	
	private TblTableForWrite getForWrite(TblTableInTransaction aTable) {

		// The write view comes from the table cache for this unit of work.
		TblCache tblCache=aTable.getCache().getTblCache();
		return (tblCache.getTableForWrite(aTable,this));

	}

	protected CfContent getImportedDataSet() { 

		// The imported dataset's adaptation, cast to CfContent.
		return (CfContent)importedDataSet.getAdaptation(); 

	}
	
	
}
