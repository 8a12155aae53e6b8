/*
 * Row-copy statements for a table whose source and target names and column lists are given in
 * full. Both SQL strings are built once in the constructor, so the prefix and policy arguments
 * never change the returned SQL.
 */
package com.valbenia.cce.rdb.interdatabasemigration;

import com.daldador.base.misc.ListUtils;
import com.daldador.base.misc.StringUtils;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;

import java.util.List;

final class TableContentMigrationStatement_dynamic extends TableContentMigrationStatement
{
  private final String selectFromSource;
  private final String insertIntoTarget;

  TableContentMigrationStatement_dynamic(String aSourceName, String aTargetName, List<String> aSrcColumns, List<String> aTrgColumns)
  {
    super(aSourceName);
    // Columns are paired by position, so the i-th source column feeds the i-th target column; the
    // size check runs only when assertions are enabled.
    assert aSrcColumns.size() == aTrgColumns.size();

    this.selectFromSource = createSelect(aSourceName, aSrcColumns);

    this.insertIntoTarget = createInsert(aTargetName, aTrgColumns);
  }

  private static String createInsert(String aTargetTableName, List<String> someTargetColumns)
  {
    // One placeholder per target column, e.g. target "B" with columns [x, y] gives "INSERT INTO
    // B(x, y) VALUES (?, ?)".
    return "INSERT INTO " + aTargetTableName + "(" + String.join(", ", someTargetColumns) + ") VALUES (" + String.join(", ", ListUtils.times(someTargetColumns.size(), "?")) + ")";
  }

  /**
   * Uses alias T for the table.
   */
  private static String createSelect(String aSrcName, List<String> aSrcColumns)
  {
    final String alias = "T";
    // Each column is qualified with the alias, which matches the alias placed after the table name
    // in the FROM clause.
    final String prefixedColumns = StringUtils.join(aSrcColumns, alias + ".", "", ", ");

    return "SELECT " + prefixedColumns + " FROM " + aSrcName + " " + alias;
  }

  @Override
  DbrPreparedStatementController getSelectPst(String aSourcePrefix)
  {
    return new DbrPreparedStatementController(this.selectFromSource);
  }

  @Override
  DbrPreparedStatementController getInsertPst(RdpDatabasePolicy aRdpPolicy, String aTargetPrefix)
  {
    return new DbrPreparedStatementController(this.insertIntoTarget);
  }
}
