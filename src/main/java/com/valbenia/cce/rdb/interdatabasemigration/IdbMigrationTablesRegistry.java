/*
 * Collects the tables an interdatabase migration copies, with their columns, order columns and
 * whether a sequence feeds them; GRS tables register separately.
 */
package com.valbenia.cce.rdb.interdatabasemigration;

import com.valbenia.cce.rdb.DbmNamingPolicyV5;

import java.util.List;

public interface IdbMigrationTablesRegistry
{
  void registerTable(String aTableName, boolean hasSequence, List<String> someColumns, List<String> someOrderColumns);
  
  void registerGrsTable(String aGrsTable, List<String> someColumns, List<String> someOrderColumns);
  
  DbmNamingPolicyV5 getNamingPolicy();
}
