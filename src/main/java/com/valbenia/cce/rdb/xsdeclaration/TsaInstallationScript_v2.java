/*
 * Upgrade patch TSA.2 adds the LXS table. Each row pairs a master_txs_id with an aux_txs_id and
 * records a list_path; all three columns are required. TSA.3 later alters this same table.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlTable;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintPrimaryKey;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standardOlderThan527;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

final class TsaInstallationScript_v2 extends DbuProductUpgradeScript_standardOlderThan527
{

	public TsaInstallationScript_v2(
		DbuScriptEnvironment aScriptEnvironment )
	{
		super( aScriptEnvironment ) ;
	}

	
	@Override
	public String getRepositoryPatchId()
	{
		return "TSA.2" ;
	}


	@Override
	protected String getRepositoryPatchIdInVersionOlderThan527()
	{
		return "5.2.0 metadata" ;
	}


	@Override
	protected String getFirstProductVersionAvailability()
	{
		return "5.2.0" ;
	}
	

	@Override
	protected void feedSpecsContent()
	{
		addTableLxs() ;
	}


	private void addTableLxs()
	{
		String tableName = getNamingPolicyV5().getTableLXS() ;
		DdlTable table = addTable( tableName ) ;

		table.addColumn(
			"master_txs_id",
			DbmType.getInt(),
			NOT_NULL ) ;

		table.addColumn(
			"list_path",
			DbmType.getString( 512 ),
			NOT_NULL ) ;
		
		table.addColumn(
			"aux_txs_id",
			DbmType.getInt(),
			NOT_NULL ) ;

		// The list_path is outside the key, so a master can link to many aux entries but to each
		// one only once. For example, (5, 9) and (5, 12) are allowed, while a second (5, 9) with
		// another path is rejected.
		DdlTableConstraintPrimaryKey pk = table.addPKConstraint( tableName ) ;
		pk.addColumn( "master_txs_id" ) ;
		pk.addColumn( "aux_txs_id" ) ;
	}


}
