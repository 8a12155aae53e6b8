package com.valbenia.cce.rm;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;

/**
 * The table specification to use when the table shouldn't be externalized.
 */
public final class RmExternalizationSpec_disabled extends RmExternalizationSpec
{
  // ------------------------------- Public constructor -------------------------------
  
  public RmExternalizationSpec_disabled()
  {
  }

  // ------------------------------- MRM interface -------------------------------
  
  @Override
  public boolean isEnabled()
  {
    // Marks a table that is not to be externalized.
    return false;
  }
  
  // ------------------------------- MRM calls of external module -------------------------------
  
  @Override
  protected RmStatementBuilder createStatementBuilder(RmDatabaseTable aDatabaseDelegate)
  {
    // The RmDatabaseTable constructor always asks its spec for a builder, so building a table with
    // this spec fails here.
    throw new ShouldNotBeCalledException("");
  }
  
  /**
   * A disabled spec never defines a view on a legacy externalization.
   */
  @Override
  public boolean defineSQLMappingForViewOnLegacy(TsdTable tsdTable, CfTableFunction aTableFunction) {return false;}

}
