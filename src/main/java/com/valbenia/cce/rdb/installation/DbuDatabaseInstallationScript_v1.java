/*
 * First product installation script, with patch id DBU.1. It is needed only when the REL table is
 * missing, and its specification creates REL with columns update_id, t_stamp and product_info and
 * a primary key on update_id. Because the check looks for the table itself, an existing REL table
 * skips the script.
 */
package com.valbenia.cce.rdb.installation;

import com.daldador.boot.VM;
import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlTable;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintPrimaryKey;
import com.valbenia.cce.rdb.resource.DbrCommonServices;

/**
 * First installation script: creates the REL table.
 */
final class DbuDatabaseInstallationScript_v1 extends DbuProductUpgradeScript_nonStandard
	{
	
	protected DbuDatabaseInstallationScript_v1( DbuScriptEnvironment aScriptEnvironment)
		{
		super(aScriptEnvironment);
		}

	@Override
	public String getRepositoryPatchId()
	    {
	    return "DBU.1";
	    }


	@Override
	protected boolean isUpgradeRequired(DbuDatabaseAccess aDatabaseAccess) throws Exception
	    {
		DbrCommonServices dbServices = aDatabaseAccess.getDbServices();
		// The check uses the physical name with the store's full prefix, not the bare REL name.
		String tableName=dbServices.getStore().getDatabaseObjectNameWithFullPrefix(DbuDatabaseTableREL.TABLE_NAME);

	    boolean isRELTableDefined = dbServices.isTableDefined(tableName);

	    // Returning true makes the non-standard base class call upgradeToPatchLevel with isReplay
	    // false, which runs the DDL defined in feedSpecsContent.
	    if (!isRELTableDefined)
	        {
	        VM.log.persistenceInfo("Table "+tableName+" not found. Installing table.");
	        return true;
	        }
	    
	    return false;
	    }


	
	@Override
	protected String getFirstProductVersionAvailability()	{		return "5.0.0";	}
	
	@Override
	protected void feedSpecsContent()
		{
		addTableRepPatchLevel();
		}

	private void addTableRepPatchLevel()
		{
		final String tableName=DbuDatabaseTableREL.TABLE_NAME;
		final DdlTable  table=addTable(DbuDatabaseTableREL.TABLE_NAME);
	    // Column order matters: the INSERT in DbuDatabaseTableREL fills values by position as
	    // update_id, t_stamp, product_info.
	    table.addColumn(DbuDatabaseTableREL.UPDATE_ID   , DbmType.getString(50), NOT_NULL);
	    // Holds the end time that updateEndTimeForPatch writes as System.currentTimeMillis().
	    table.addColumn(DbuDatabaseTableREL.T_STAMP     , DbmType.getInt(24));
	    table.addColumn(DbuDatabaseTableREL.PRODUCT_INFO, DbmType.getString(50));
	    
	    // The primary key named REL on update_id allows one row per patch id.
	    DdlTableConstraintPrimaryKey pk=table.addPKConstraint("REL");
        pk.addColumn(DbuDatabaseTableREL.UPDATE_ID);
        }

	}
