/*
 * Upgrade patch TSA.3 adds a required hv_column_name column, up to 512 characters, to the LXS
 * table that TSA.2 creates. It must therefore run after TSA.2.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlColumn;
import com.valbenia.cce.rdb.ddl.DdlTable_Alter_addColumns;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standardOlderThan527;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

final class TsaInstallationScript_v3 extends DbuProductUpgradeScript_standardOlderThan527
{

	public TsaInstallationScript_v3(
		DbuScriptEnvironment aScriptEnvironment )
	{
		super( aScriptEnvironment ) ;
	}

	

	@Override
	public String getRepositoryPatchId()
	{
		return "TSA.3" ;
	}


	@Override
	protected String getRepositoryPatchIdInVersionOlderThan527()
	{
		return "5.2.2 metadata" ;
	}


	@Override
	protected String getFirstProductVersionAvailability()
	{
		return "5.2.2" ;
	}
	

	@Override
	protected void feedSpecsContent()
	{
		String tableLXS = getNamingPolicyV5().getTableLXS() ;
		
		// The column is built on its own and then attached to an ALTER TABLE spec, because the
		// table already exists by this patch.
		DdlColumn column = new DdlColumn(
			"hv_column_name",
			DbmType.getString( 512 ),
			NOT_NULL ) ;

		DdlTable_Alter_addColumns alterTable = addAlterTable_addColumn( tableLXS ) ;
		alterTable.addColumn( column );
	}


}
