/*
 * Declares the first upgrade script of the statement executor, with patch id "SSE.1", which
 * creates tables DDS, DDO and DDX through the builders inherited from
 * DbuProductUpgradeScript_nonStandard. isUpgradeRequired asks the store's SSE delegate whether the
 * three tables already exist and reports the script as needed only when they do not.
 * feedSpecsContent then declares the tables so that each foreign key target comes first: DDS, then
 * DDO referencing DDS, then DDX referencing DDO. The bridge adds this script in the first
 * collection step, with no condition.
 */
package com.valbenia.cce.rdb.ddl.execution;

import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlIndex_create;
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
final class SseDatabaseInstallationScript_v1
	extends DbuProductUpgradeScript_nonStandard
{
	// PRIVATE

	private static final String PATCH_INDEX = "SSE.1";

	protected SseDatabaseInstallationScript_v1(
		DbuScriptEnvironment anEnvironment)
	{
		super(anEnvironment);
	}

	// --------------------------------------------------------------------------------------------
	// API
	// --------------------------------------------------------------------------------------------

	@Override
	public final boolean isSecuredScript()
	{
		return false;
	}

	@Override
	public String getRepositoryPatchId()
	{
		return PATCH_INDEX;
	}

	// --------------------------------------------------------------------------------------------
	// INTERNAL PROCESSING
	// --------------------------------------------------------------------------------------------

	@Override
	protected boolean isUpgradeRequired(DbuDatabaseAccess aDatabaseAccess)
			throws Exception
	{
		// containsRequiredTables checks DDS, DDO and DDX together, so if any single one of the
		// three is missing the whole script is reported as required.
		if (aDatabaseAccess.getDbServices().getStore().getSseDelegate().containsRequiredTables())
		{
			// first script of the SSS feature
			return false;
		}
		return true;
	}

	@Override
	protected String getFirstProductVersionAvailability()
	{
		return "5.2.7";
	}

	// --------------------------------------------------------------------------------------------
	// MATTER CONTENT
	// --------------------------------------------------------------------------------------------

	@Override
	protected void feedSpecsContent()
	{
		// Order matters: DDO's foreign key targets DDS and DDX's targets DDO, so each referenced
		// table is declared before the table pointing at it.
		this.addTableDDS();
		this.addTableDDO();
		this.addTableDDX();
	}

	// --------------------------------------------------------------------------------------------
	// DATABASE
	// --------------------------------------------------------------------------------------------

	// see SseDatabaseTableDDS.java
	private void addTableDDS()
	{
		// DDS is named by a literal here, while DDO takes SseDatabaseTableDDO.TABLE_NAME; the same
		// literal is the foreign key target in addTableDDO, so both must change together.
		final String tableName = "DDS";
		final DdlTable table = this.addTable(tableName);

		table.addColumn(
				"script_id",
				DbmType.getInt(),
				NOT_NULL);

		table.addColumn(
				"repository_patch",
				DbmType.getString(50),
				NOT_NULL);

		table.addColumn(
				"product_info",
				DbmType.getString(50),
				NOT_NULL);

		table.addColumn(
				"start_time",
				DbmType.getDateTime(),
				NOT_NULL);

		// end_time is nullable: the DDS-DDT join treats a script with a start_time and no end_time
		// as uncommitted.
		table.addColumn(
				"end_time",
				DbmType.getDateTime());

		// primary key
		final DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
		// script_id alone is the key, so DDS holds one row per script.
		pk.addColumn("script_id");

		// Index DDSIX on repository_patch serves queries that filter scripts by patch id.
		final DdlIndex_create index = this.addIndex("DDSIX", tableName);
		index.addColumn("repository_patch");
	}

	private void addTableDDO()
	{
		final String tableName = SseDatabaseTableDDO.TABLE_NAME;
		final DdlTable table = this.addTable(tableName);

		table.addColumn(
				SseDatabaseTableDDO.SCRIPT_ID,
				DbmType.getInt(),
				NOT_NULL);

		table.addColumn(
				SseDatabaseTableDDO.OPERATION_ID,
				DbmType.getInt(),
				NOT_NULL);

		table.addColumn(
				SseDatabaseTableDDO.STATEMENT,
				DbmType.getLongText(),
				NOT_NULL);

		table.addColumn(
				SseDatabaseTableDDO.START_TIME,
				DbmType.getDateTime(),
				NOT_NULL);

		// A null DDO end_time marks an operation as not yet committed; the DDS-DDO join selects
		// exactly those rows.
		table.addColumn(
				SseDatabaseTableDDO.END_TIME,
				DbmType.getDateTime());

		// primary key
		final DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
		// Operation ids are unique only within a script, e.g. script 7 with operations 1, 2, 3 and
		// script 8 with operations 1, 2 give five distinct keys.
		pk.addColumn(SseDatabaseTableDDO.SCRIPT_ID);
		pk.addColumn(SseDatabaseTableDDO.OPERATION_ID);

		// foreign key
		final DdlTableConstraintForeignKey fk = table.addFKConstraint(
				tableName,
				"DDS");
		// Each DDO row must reference an existing DDS row through script_id.
		fk.addColumnsToForeignKey(SseDatabaseTableDDO.SCRIPT_ID, "script_id");
	}

	private void addTableDDX()
	{
		final String tableName = "DDX";
		final DdlTable table = this.addTable(tableName);

		table.addColumn(
				"script_id",
				DbmType.getInt(),
				NOT_NULL);

		table.addColumn(
				"operation_id",
				DbmType.getInt(),
				NOT_NULL);

		table.addColumn(
				"execution_id",
				DbmType.getInt(),
				NOT_NULL);

		table.addColumn(
				"start_time",
				DbmType.getDateTime(),
				NOT_NULL);

		table.addColumn(
				"end_time",
				DbmType.getDateTime());

		// error is nullable long text, so an execution can be stored without any error message.
		table.addColumn(
				"error",
				DbmType.getLongText());

		// primary key
		final DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
		// The three columns together identify one execution of one operation, so the same
		// operation can be stored several times under different execution ids.
		pk.addColumn("execution_id");
		pk.addColumn("operation_id");
		pk.addColumn("script_id");

		// foreign key
		final DdlTableConstraintForeignKey fk = table.addFKConstraint(
				tableName,
				SseDatabaseTableDDO.TABLE_NAME);
		// Composite foreign key matching DDO's two-column key: an execution can be recorded only
		// for an operation already present in DDO.
		fk.addColumnsToForeignKey("script_id", SseDatabaseTableDDO.SCRIPT_ID);
		fk.addColumnsToForeignKey(
				"operation_id",
				SseDatabaseTableDDO.OPERATION_ID);
	}
}
