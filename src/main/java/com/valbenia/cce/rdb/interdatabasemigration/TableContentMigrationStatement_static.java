/*
 * Row-copy and delete statements for a table with a fixed column list, whose actual name is the
 * stored name with a prefix in front. The same column list drives both the SELECT and the INSERT,
 * so the values line up by position. When the table has a sequence, the database policy may
 * rewrite the INSERT for identity insertion.
 */
package com.valbenia.cce.rdb.interdatabasemigration;

import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;

import java.util.List;

/**
 * Migration statements for a table with a fixed list of columns, addressed by a prefixed table name.
 */
final class TableContentMigrationStatement_static extends TableContentMigrationStatement
{
  private final boolean       hasSequence;
  private final List<String>  columns;
  private final List<String>  orderByColumns;

  TableContentMigrationStatement_static(String aTableName,
                                        boolean aHasSequence,
                                        List<String> someColumns,
                                        List<String> someOrderColumns)
  {
    super(aTableName);

    this.columns = someColumns;
    this.hasSequence = aHasSequence;
    this.orderByColumns = someOrderColumns;
  }

  /**
   * Plain concatenation, e.g. prefix "SRC_" and name "T1" give "SRC_T1".
   */
  private String prefixedName(String aPrefix)
  {
    return aPrefix + getTableName();
  }

  @Override
  DbrPreparedStatementController getSelectPst(String aSourcePrefix)
  {
    // The columns are selected by name, in the same order as the columns list
    // used by the insert.
    String sql = "SELECT " + String.join(", ", this.columns) + " FROM " + prefixedName(aSourcePrefix);
    // With an empty order list the ORDER BY clause is left out and rows come back in whatever
    // order the database returns them.
    if (!this.orderByColumns.isEmpty())
    {
      sql = sql + " ORDER BY " + String.join(", ", this.orderByColumns);
    }
    return new DbrPreparedStatementController(sql);
  }

  /**
   * Deletes every row of the prefixed target table; this is not part of the base class contract.
   */
  DbrPreparedStatementController getDeleteStatement(String aTargetPrefix)
  {
    String sql = "DELETE FROM " + prefixedName(aTargetPrefix);
    return new DbrPreparedStatementController(sql);
  }

  @Override
  DbrPreparedStatementController getInsertPst(RdpDatabasePolicy rdpPolicy, String aTargetPrefix)
  {
    StringBuilder sql = new StringBuilder(128);
    sql.append("INSERT INTO ");

    String tableName = prefixedName(aTargetPrefix);
    sql.append(tableName);
    sql.append("(");

    sql.append(String.join(", ", this.columns));
    sql.append(")");

    sql.append(" VALUES ");

    sql.append("(");
    sql.append("?");

    // The loop starts at 1 because the first placeholder is appended before it, e.g. 3 columns
    // give "(?,?,?)".
    for (int i = 1; i < this.columns.size(); i++)
    {
      sql.append(",?");
    }
    sql.append(")");

    // The builder is handed to the policy together with the prefixed name, and the SQL is read
    // afterwards, so any change the policy makes to the builder is kept.
    if (this.hasSequence)
    {
      rdpPolicy.wrapStatementForIdentityInsertion(sql, tableName);
    }
    return new DbrPreparedStatementController(sql.toString());
  }
}
