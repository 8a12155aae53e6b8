package com.valbenia.history.tableview;

import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.rdb.xsdeclaration.TsdAggregatedList;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.RmExternalizationSpec_LegacyTable;
import com.valbenia.cce.rm.RmStatementBuilder;
import com.valbenia.schema.Path;

import java.util.Iterator;

/**
 * Externalization spec for Hvt, so that the mapping uses the same table names in database as the history tables.
 */
final class HvtExternalizationSpec extends RmExternalizationSpec_LegacyTable
{

	/**
	 * the sole instance of this class
	 */
	static final HvtExternalizationSpec INSTANCE = new HvtExternalizationSpec();

	// ********************************************************************************
	// ********************:**************************************** CONSTANTS
	// ********************************************************************************

	// names of the mapping infos of the history columns
	protected static final String MAPPING_INFO_TX_ID = "tx_id";
	protected static final String MAPPING_INFO_DATASPACE = "home_name";
	protected static final String MAPPING_INFO_TIMESTAMP = "timestamp";
	protected static final String MAPPING_INFO_USER = "name";
	protected static final String MAPPING_INFO_OP = "op";

	/**
	 * Only INSTANCE is ever created.
	 */
	private HvtExternalizationSpec()
	{
	}

	// ********************************************************************************
	// ********************:**************************************** Implementation
	// ********************************************************************************

	@Override
	protected RmStatementBuilder createStatementBuilder(RmDatabaseTable aDatabaseDelegate)
	{
		// The statement builder is specific to this view, while the table naming below comes from
		// the history mapping.
		return new HvtStatementBuilder(aDatabaseDelegate);
	}

	/**
	 * Overridden so that the table and its auxiliary tables use the table names in database of the history.
	 */
	@Override
	public boolean defineSQLMappingForViewOnLegacy(TsdTable aTsdTable, CfTableFunction aTableFunction)
	{
		// 1) we "find" the matching HV tableNameInDb
		final TsdTable functionalTsdTable = Hvt_Bridge.getFunctionalTsdTable(aTableFunction);
		// The view reuses the history table's database name, so it reads the rows the history
		// already stores instead of having its own table.
		final String hvTableNameInDB = functionalTsdTable.getTableNameInDBforHV();
		aTsdTable.setTableNameInDB(hvTableNameInDB);
		// 2) we set the matching inner auxTables names
		for (Iterator<TsdAggregatedList> ite = functionalTsdTable.getAggregatedListIterator(); ite.hasNext();)
		{
			final TsdAggregatedList listInFunctionalTsdTable = ite.next();
			final Path listPath = listInFunctionalTsdTable.getListPath();
			// Lists of the functional table that have no counterpart in this view are skipped and
			// keep whatever name they had.
			final TsdAggregatedList ls = aTsdTable.findAggregatedList(true, listPath);
			if (ls == null)
			{
				continue;
			}
			final TsdTable hvtAuxTable = ls.getAuxTable();
			final TsdTable functionalAuxTable = listInFunctionalTsdTable.getAuxTable(); // from HV's mapping
			// Each auxiliary table takes its database name from the functional side's history
			// mapping, so list values come from the same storage as the history.
			final String hvAuxTableNameInDB = functionalAuxTable.getTableNameInDBforHV();
			hvtAuxTable.setTableNameInDB(hvAuxTableNameInDB);
		}
		// 3) we define the columns mapping from the nodes' mapping infos
		defineSQLMappingFromTNodesMappingInfo(false, aTsdTable, aTableFunction);
		// Always reports the mapping as defined. Nothing in this method returns false.
		return true;
	}

}
