/*
 * Externalization spec for a generated replica table that carries its replication definition and
 * gives database delegates a statement builder bound to it.
 */
package com.valbenia.cce.rm.rp;

import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.RmExternalizationSpec_GeneratedTable;
import com.valbenia.cce.rm.RmStatementBuilder;

final class RpExternalizationSpec extends RmExternalizationSpec_GeneratedTable
{
  private final TsdTableReplication replication;

  protected RpExternalizationSpec(final TsdTableReplication aReplication)
  {
    this.replication = aReplication;
  }

  @Override
  protected RmStatementBuilder createStatementBuilder(final RmDatabaseTable aDatabaseDelegate)
  {
    // Each call creates a new builder for this spec's replication and the given delegate.
    // RpDatabaseTable casts its builder back to RpStatementBuilder.
    return new RpStatementBuilder(replication, aDatabaseDelegate);
  }

  @Override
  public TsdTableReplication getReplication()
  {
    return replication;
  }
}
