/*
 * Base for statements that copy one table's rows. Subclasses build a SELECT for the source and an
 * INSERT for the target, each given a table-name prefix. The base keeps the table name and builds
 * toString from it.
 */
package com.valbenia.cce.rdb.interdatabasemigration;

import com.daldador.base.misc.OToString;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;

abstract class TableContentMigrationStatement
{
  private final String tableName;

  TableContentMigrationStatement(String aName)
  {
    super();

    this.tableName = aName;
  }

  final String getTableName()
  {
    return this.tableName;
  }

  /**
   * Subclasses may ignore the prefix when their table names are already complete.
   */
  abstract DbrPreparedStatementController getSelectPst(String aSourcePrefix);

  abstract DbrPreparedStatementController getInsertPst(RdpDatabasePolicy aRdpPolicy, String aTargetPrefix);

  @Override
  public final String toString()
  {
    return new OToString(this).appendItem(this.tableName).finishWithHashCode();
  }
}
