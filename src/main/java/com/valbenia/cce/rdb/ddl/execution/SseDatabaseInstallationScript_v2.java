/*
 * Declares the second upgrade script, patch id "SSE.2", which creates table DDT linking DDS script
 * ids to txs ids of the TXS table. It is required only while DDT is absent from the database. The
 * TXS table name comes from the v5 naming policy, so the bridge adds this script only when the
 * environment provides that policy.
 */
package com.valbenia.cce.rdb.ddl.execution;

import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlTable;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintForeignKey;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintPrimaryKey;
import com.valbenia.cce.rdb.installation.DbuDatabaseAccess;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_nonStandard;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

/**
 * SSS is managed outside standard upgrade manager, it requires some specific upgrade operations.
 */
/*package protected*/
final class SseDatabaseInstallationScript_v2
	extends DbuProductUpgradeScript_nonStandard
{
	// PRIVATE

	private static final String PATCH_INDEX = "SSE.2";

	protected SseDatabaseInstallationScript_v2(
			DbuScriptEnvironment anEnvironment)
	{
		super(anEnvironment);
	}

	// --------------------------------------------------------------------------------------------
	// API
	// --------------------------------------------------------------------------------------------

	@Override
	public String getRepositoryPatchId()
	{
		return PATCH_INDEX;
	}

	// --------------------------------------------------------------------------------------------
	// INTERNAL PROCESSING
	// --------------------------------------------------------------------------------------------

	@Override
	protected boolean isUpgradeRequired(DbuDatabaseAccess aDatabaseAccess) throws Exception
	{
		// The existence check uses the fully prefixed name from the store rather than the bare
		// "DDT" passed to addTable.
		final CfpRdbStore store = aDatabaseAccess.getDbServices().getStore();
		final String tableName = store.getDatabaseObjectNameWithFullPrefix("DDT");
		// Negated, so the script is reported as not required once DDT exists.
		return ! store.getSseDelegate().getDbServices().isTableDefined(tableName);
	}

	// --------------------------------------------------------------------------------------------
	// MATTER CONTENT
	// --------------------------------------------------------------------------------------------

	@Override
	protected String getFirstProductVersionAvailability()
	{
		return "5.2.8";
	}

	@Override
	protected void feedSpecsContent()
	{
		this.addTableDDT();
	}

	// --------------------------------------------------------------------------------------------
	// DATABASE
	// --------------------------------------------------------------------------------------------

	// see SseDatabaseTableDDT.java
	private void addTableDDT()
	{
		final String tableName = "DDT";
		final DdlTable table = this.addTable(tableName);

		table.addColumn(
				"script_id",
				DbmType.getInt(),
				NOT_NULL);

		table.addColumn(
				"txs_id",
				DbmType.getInt(),
				NOT_NULL);

		// primary key
		final DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
		pk.addColumn("script_id");
		pk.addColumn("txs_id");

		// 2/ foreign key to the table DDS
		final DdlTableConstraintForeignKey fk1 = table.addFKConstraint(
				tableName,
				"DDS");
		// Each link must point to an existing DDS script.
		fk1.addColumnsToForeignKey("script_id",
				"script_id");

		// 3/ foreign key to the table TXS
		final DdlTableConstraintForeignKey fk2 = table.addFKConstraint(
				tableName,
				this.getNamingPolicyV5().getTableTXS());
		// The target table name comes from getNamingPolicyV5(), which the bridge checks is
		// non-null before adding this script; each txs_id must exist in that table.
		fk2.addColumnsToForeignKey("txs_id",
				"txs_id");
	}
}
