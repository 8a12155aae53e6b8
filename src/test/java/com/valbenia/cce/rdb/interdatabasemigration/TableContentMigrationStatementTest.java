/*
 * Checks that a static table's insert and select statements list the columns in the same order,
 * each with its own table prefix, so the values read line up with the insert placeholders.
 */
package com.valbenia.cce.rdb.interdatabasemigration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * Statements that copy a table from the source database to the target one.
 */
class TableContentMigrationStatementTest
{
  @Test
  void staticTableSelectReadsTheColumnsThatTheInsertWrites()
  {
    // The columns are given as b then a, and that order is kept rather than sorted.
    TableContentMigrationStatement_static table = new TableContentMigrationStatement_static("T", false, Arrays.asList("b", "a"), Collections.emptyList());

    assertEquals(new DbrPreparedStatementController("INSERT INTO P_T(b, a) VALUES (?,?)"), table.getInsertPst(null, "P_"));
    assertEquals(new DbrPreparedStatementController("SELECT b, a FROM S_T"), table.getSelectPst("S_"));
  }
}
