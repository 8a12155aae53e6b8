/*
 * Externalization spec for the RRO table: statements come from RrvStatementBuilder. The legacy
 * view's SQL mapping is defined from the nodes' mapping information, passing true, after which the
 * method always reports true.
 */
package com.valbenia.cce.rdb.rro;

import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.RmExternalizationSpec_LegacyTable;
import com.valbenia.cce.rm.RmStatementBuilder;

public final class RrvExternalizationSpec
extends RmExternalizationSpec_LegacyTable
{
    @Override
    protected RmStatementBuilder createStatementBuilder(RmDatabaseTable aDatabaseDelegate)
    {
        return new RrvStatementBuilder(aDatabaseDelegate);
    }

    @Override
    public boolean defineSQLMappingForViewOnLegacy(TsdTable tsdTable,
                                                   CfTableFunction aTableFunction)
    {
        defineSQLMappingFromTNodesMappingInfo(true, tsdTable, aTableFunction);
        return true;
    }
}
