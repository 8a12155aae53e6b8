/*
 * Computes the flattened layout of a table's primary key. A key field that references another
 * table expands recursively into that table's key fields, and any other key field counts as one
 * item. Items are separated by '|'. From that layout the class builds empty keys, default keys,
 * item counts and the position of a field within the key. The two string builders reject non-table
 * nodes with IllegalArgumentException.
 */
package com.valbenia.dsl.bc.util;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PrimaryKeyHelper
{
  /**
   * Default text for each key field type. A type missing from the map contributes an empty item
   * but keeps its separator.
   */
  private static final Map<SchemaTypeName, String> schemaTypeToDefaultKeyValue = initializeSchemaTypeToDefaultKeyValue();

  public static
  String makeEmptyPrimaryKey(TNode tableSchemaNode)
  {
    if(!tableSchemaNode.isTableNode())
    {
      throw makeNotATableException(tableSchemaNode);
    }
    // One '|' between flattened key items, so a key of 3 items gives "||".
    char[] pipes = new char[Math.max(0, primaryKeyItemCount(tableSchemaNode) - 1)];
    Arrays.fill(pipes, '|');
    return new String(pipes);
  }

  public static
  String makeDefaultPrimaryKey(TNode tableSchemaNode)
  {
    if(!tableSchemaNode.isTableNode())
    {
      throw makeNotATableException(tableSchemaNode);
    }
    StringBuilder sb = new StringBuilder();
    // For example, key (id as int, created as date) gives "0|1970-01-01".
    appendDefaultPrimaryKey(sb, tableSchemaNode.getTablePrimaryKeyNodes());
    return sb.toString();
  }

  public static
  int primaryKeyItemCount(SchemaNode tableSchemaNode)
  {
    return totalPrimaryKeyItemCount(tableSchemaNode.getTablePrimaryKeyNodes());
  }

  public static
  int primaryKeyItemPos(SchemaNode fieldSchemaNode)
  {
    int pos = 0;
    // Walks the key fields in order and adds the width of each field before the target: 1 for a
    // plain field, or the referenced table's total item count. For key (a referencing a two-item
    // key, b), b is at position 2. A node that is not one of these key fields falls through to
    // IllegalArgumentException.
    for(SchemaNode schemaNode : fieldSchemaNode.getTableNode().getTablePrimaryKeyNodes())
    {
      if(schemaNode.equals(fieldSchemaNode))
      {
        return pos;
      }
      if(schemaNode.getFacetOnTableReference() == null)
      {
        ++pos;
      }
      else
      {
        pos += totalPrimaryKeyItemCount(schemaNode.getFacetOnTableReference().getTablePrimaryKeyNodes());
      }
    }
    throw new IllegalArgumentException(
        "Schema node '" + fieldSchemaNode.getPathInSchema().format() + "' is not a a primary key node");
  }

  private static
  int totalPrimaryKeyItemCount(SchemaNode[] schemaNodes)
  {
    int count = 0;
    for(SchemaNode schemaNode : schemaNodes)
    {
      if(schemaNode.getFacetOnTableReference() == null)
      {
        ++count;
      }
      else
      {
        // A referenced key adds its own flattened count, computed recursively.
        count += totalPrimaryKeyItemCount(schemaNode.getFacetOnTableReference().getTablePrimaryKeyNodes());
      }
    }
    return count;
  }

  private static
  void appendDefaultPrimaryKey(StringBuilder sb, SchemaNode[] schemaNodes)
  {
    for(int i = 0; i < schemaNodes.length; ++i)
    {
      // A separator goes before every field except the first at each level, and a nested call adds
      // separators between its own fields, so nested items join the same '|' list.
      if(i != 0)
      {
        sb.append('|');
      }
      SchemaNode schemaNode = schemaNodes[i];
      if(schemaNode.getFacetOnTableReference() == null)
      {
        String defaultValue = schemaTypeToDefaultKeyValue.get(schemaNode.getXsTypeName());
        if(defaultValue != null)
        {
          sb.append(defaultValue);
        }
      }
      else
      {
        appendDefaultPrimaryKey(sb, schemaNode.getFacetOnTableReference().getTablePrimaryKeyNodes());
      }
    }
  }

  private static
  RuntimeException makeNotATableException(TNode tableSchemaNode)
  {
    return new IllegalArgumentException("Schema node '" + tableSchemaNode.getPathInSchema().format() + "' is not a table");
  }

  private static
  Map<SchemaTypeName, String> initializeSchemaTypeToDefaultKeyValue()
  {
    Map<SchemaTypeName, String> typeMap = new HashMap<>();
    typeMap.put(SchemaTypeName.XS_INT, "0");
    typeMap.put(SchemaTypeName.XS_INTEGER, "0");
    typeMap.put(SchemaTypeName.XS_DECIMAL, "0");
    typeMap.put(SchemaTypeName.XS_BOOLEAN, "false");
    typeMap.put(SchemaTypeName.XS_DATETIME, "1970-01-01T00:00:00");
    typeMap.put(SchemaTypeName.XS_DATE, "1970-01-01");
    typeMap.put(SchemaTypeName.XS_TIME, "00:00:00");
    typeMap.put(SchemaTypeName.OSD_COLOR, "#000000");
    return Collections.unmodifiableMap(typeMap);
  }
}
