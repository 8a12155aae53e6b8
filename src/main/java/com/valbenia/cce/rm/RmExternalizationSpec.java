package com.valbenia.cce.rm;

import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;

/**
 * Defines the externalization of a table based on user needs and external database design.
 * <p>
 * To be initiated and used, a table needs a way to construct its statement builder.
 * <p>
 */
public abstract class RmExternalizationSpec
{
  // ------------------------------- Public methods -------------------------------
  /**
   * <b>Direct call is not allowed.</b>
   */
  protected abstract RmStatementBuilder createStatementBuilder(RmDatabaseTable aDatabaseDelegate);
  
  /**
   * Indicates if this table can be externalized, <i>i.e</i>
   * whether its externalization spec is not disabled {@link RmExternalizationSpec_disabled}.
   */
  public boolean isEnabled()
  {
    // Enabled by default; the disabled spec is the override that returns false.
    return true;
  }
  
  public boolean isRML()
  {
    return false;
  }

  public boolean isRMS()
  {
    return false;
  }
  
  /**
   * Returns {@code true} for an RP-enabled table instance, and {@code false} otherwise.
   */
  final boolean isRp()
  {
    // RP status comes solely from getReplication, which is null by default; a subclass turns RP on
    // by returning a replication.
    return getReplication() != null;
  }
  
  public TsdTableReplication getReplication()
  {
    return null;
  }

  /**
   * Returns {@code true} for a view defined on a legacy externalization.
   */
  public abstract boolean defineSQLMappingForViewOnLegacy(TsdTable tsdTable, CfTableFunction aTableFunction);
}
