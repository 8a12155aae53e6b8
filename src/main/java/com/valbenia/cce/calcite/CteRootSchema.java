package com.valbenia.cce.calcite;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.schema.Table;
import com.daldador.org.apache.calcite.schema.impl.AbstractSchema;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Calcite schema for the "tables" i.e. occurrence collections in the ORC document.
 */
public final class CteRootSchema extends AbstractSchema
{
  private static final class TableWithAlias
  {
    private final CteTable table;
    private final String entityNameAlias;
    private final String tableNameAlias;

    private TableWithAlias(CteTable table, String entityNameAlias, String tableNameAlias)
    {
      this.table = table;
      this.entityNameAlias = entityNameAlias;
      this.tableNameAlias = tableNameAlias;
    }
  }

  private final Map<String, Table> tableMap;

  /**
   * Every table is registered under its full path. It is also registered under its entity name, if
   * set. It gets its last path step as well when that step is no entity name and ends exactly one
   * table path. A table with neither short alias gets a compilation warning.
   */
  public CteRootSchema(Collection<TNodeRootForOccurrence> aRootNodes, SchemaCompiler aCompiler)
  {
    // tableFullPath --> TableWithAlias
    Map<String, TableWithAlias> tmpMap = new HashMap<>();
    Set<String> entityNames = new HashSet<>();

    // tableName --> count
    Map<String, Integer> tableNameCountMap = new HashMap<>();

    for (TNodeRootForOccurrence node : aRootNodes)
    {
      RelDataType relDataType = CteTypeFactoryImpl.INSTANCE.createComplexNodeType(node, true, true);
      CteTable table = new CteTable(relDataType, node);
      String tableFullPath = node.getPathInSchema().format();
      String tableName = node.getPathInSchema().getLastStep().format();
      String entityName = node.getTableTNode().getTableEntityName(); // EntityName is optional
      tmpMap.put(tableFullPath, new TableWithAlias(table, entityName, tableName));
      // When a table has no entity name, null is added here; only non-null table names are looked
      // up later.
      entityNames.add(entityName); // may contain null
      tableNameCountMap.merge(tableName, 1, Integer::sum);
    }
    // Now that we know all the EntityNames and TableNames (without alias) used in the document, we can fill the aliases for each table
    Map<String, Table> aliases = new HashMap<>();
    // Second pass, because choosing aliases needs the entity names and name counts of all tables.
    for (TNodeRootForOccurrence node : aRootNodes)
    {
      String tableFullPath = node.getPathInSchema().format();
      TableWithAlias t = tmpMap.get(tableFullPath);
      aliases.put(tableFullPath, t.table);

      boolean shortAliasFound = false;
      if (t.entityNameAlias != null)
      {
        // EntityName is unique
        shortAliasFound = true;
        aliases.put(t.entityNameAlias, t.table);
      }

      // Two tables "/a/item" and "/b/item" give "item" a count of 2, so neither table gets the
      // alias "item".
      if (!entityNames.contains(t.tableNameAlias) && tableNameCountMap.get(t.tableNameAlias) == 1)
      {
        shortAliasFound = true;
        aliases.put(t.tableNameAlias, t.table);
      }
      if (!shortAliasFound)
        aCompiler.addSpecificCompilationWarning(node, "This element defines a table with an ambiguous name. "
            + "Because there is no entity name defined, only the full table path will be available in SQL queries to designate this table "
            + "and SOAP dataservices will be unavailable. " + "It is highly recommended to set an explicit entity name "
            + "in order to uniquely identify this table in these contexts.");
    }
    // Read-only, so the table map cannot change after construction.
    tableMap = Collections.unmodifiableMap(aliases);
  }

  @Override
  public boolean isMutable()
  {
    // The schema is a snapshot of the operational structure of the data and typically does not evolve during the lifetime of the Calcite query.
    // It is unexpected for the schema to change between two queries as it would affect the operational structures of the store too
    return false;
  }

  @Override
  protected Map<String, Table> getTableMap()
  {
    return tableMap;
  }
}
