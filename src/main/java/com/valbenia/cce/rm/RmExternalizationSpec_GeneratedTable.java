package com.valbenia.cce.rm;

import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;

/**
 * Externalization specification for tables externalized through RM using generated columns.
 */
public abstract class RmExternalizationSpec_GeneratedTable extends RmExternalizationSpec
{
  // ------------------------------- Public methods -------------------------------
  
  @Override
  public final boolean defineSQLMappingForViewOnLegacy(TsdTable tsdTable, CfTableFunction aTableFunction) {return false;}

}
