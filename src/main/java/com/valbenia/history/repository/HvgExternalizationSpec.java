/*
 * Plugs history query building into a legacy-table externalization: statement builders are created
 * as HvgStatementBuilder around the given database table, and view mappings on legacy tables are
 * derived from the node mapping information.
 */
package com.valbenia.history.repository;

import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.RmExternalizationSpec_LegacyTable;
import com.valbenia.cce.rm.RmStatementBuilder;

final class HvgExternalizationSpec extends RmExternalizationSpec_LegacyTable
{
  @Override
  protected RmStatementBuilder createStatementBuilder(
      RmDatabaseTable aDatabaseDelegate)
  {
    return new HvgStatementBuilder(aDatabaseDelegate);
  }

  @Override
  public boolean defineSQLMappingForViewOnLegacy(
      TsdTable aTableDefinition,
      CfTableFunction aTableFunction)
  {
    defineSQLMappingFromTNodesMappingInfo(
        true,
        aTableDefinition,
        aTableFunction);
    // The mapping is reported as defined on every call, whatever the table.
    return true;
  }
}
