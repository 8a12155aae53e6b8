/*
 * Lists the kinds of mapping change: rename or purge of a column, rename or purge of RM and HG
 * tables, and rename of the auxiliary table for HV. Predicate helpers group these modes, and
 * updateMapping runs the updater chosen for a mode.
 */
package com.valbenia.cce.rdb.dms;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.mappingDefinition.DataMappingOperationCheckerException;
import com.valbenia.service.OperationException;

@EBXInternalAPI
public enum DmsUpdateMode
	{
	RENAME_COLUMN,
	RENAME_RM_TABLE,
	RENAME_HG_TABLE,
	RENAME_AUX_TABLE_FOR_HV,
	PURGE_COLUMN,
	PURGE_RM_TABLE,
	PURGE_HG_TABLE;

	public final boolean isRenameColumn()	{		return this.equals(RENAME_COLUMN);	}

	public final boolean isPurgeColumn()	{		return this.equals(PURGE_COLUMN);	}

	public final boolean isRenameAuxiliaryTableForHV() { return this.equals(RENAME_AUX_TABLE_FOR_HV);}
	
	public final boolean isRenameHGTable()	{		return this.equals(RENAME_HG_TABLE);	}
	
	public final boolean isRenameRMTable()	{		return this.equals(RENAME_RM_TABLE);	}
	
	public final boolean isPurgeHGTable() {return this.equals(PURGE_HG_TABLE);}
	public final boolean isPurgeRMTable() {return this.equals(PURGE_RM_TABLE);}

	/**
	 * 
	 * @return true if is Rename Table for master (RM or HG or both) 
	 */
	public final boolean isRenameMasterTable() {
		// True only for RENAME_HG_TABLE and RENAME_RM_TABLE; the purge modes and
		// RENAME_AUX_TABLE_FOR_HV give false.
		return isRenameHGTable() || isRenameRMTable();
	}

	public boolean isRenameHistoryTable() {
		// RENAME_HG_TABLE is both a master rename and a history rename, so callers may see both
		// predicates true.
		return isRenameAuxiliaryTableForHV() || isRenameHGTable();
	}

	public boolean isForColumn() {
		return isRenameColumn() || isPurgeColumn();
	}

	/**
	 * getUpdaterInstance picks the updater from this mode and the metadata record; the new name
	 * may be null. doMappingUpdate then runs it, and its operation and checker exceptions reach
	 * the caller unchanged.
	 */
	public final void updateMapping(Adaptation aMetadataRecord,String aNewNameOrNull,Repository aRepository) throws OperationException, DataMappingOperationCheckerException
	{
		final DmsMappingUpdate u=DmsMappingUpdate.getUpdaterInstance(this,aMetadataRecord,aNewNameOrNull,aRepository);
		u.doMappingUpdate();
	}

	}
