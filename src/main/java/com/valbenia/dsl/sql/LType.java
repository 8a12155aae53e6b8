/*
 * Classifies schema nodes and types into DSL value kinds, each with an optional SQL type and a
 * flag for comparison order. isSupported decides whether a node can be used at all. The
 * getCompatible methods map nodes, list components and bare types onto a kind, throwing
 * ParserInternalException when none fits.
 */
package com.valbenia.dsl.sql;

import com.daldador.base.schema.definition.SchemaNodeSearchMode;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeDate;
import com.daldador.base.schema.definition.TypePassword;
import com.daldador.base.schema.definition.TypeTime;
import com.daldador.org.apache.calcite.sql.type.SqlTypeName;
import com.valbenia.dsl.parser.ParserInternalException;
import com.valbenia.schema.SchemaNode;

public enum LType
{
  /**
   * Kinds with a null SQL type are not simple; only DECIMAL, STRING and the three date and time
   * kinds are ordered.
   */
  COMPLEX(null, false),
  FOREIGN_KEY(null, false),
  ASSOCIATION(null, false),
  SUB_QUERY(null, false),
  ARRAY(null, false),
  BOOLEAN(SqlTypeName.BOOLEAN, false),
  DECIMAL(SqlTypeName.DECIMAL, true),
  STRING(SqlTypeName.VARCHAR, true),
  DATE_TIME(SqlTypeName.TIMESTAMP, true),
  DATE(SqlTypeName.DATE, true),
  TIME(SqlTypeName.TIME, true),
  ERROR(null, false);
  
  /**
   * Associations are accepted at once. Other nodes need maxOccurs of 1, simple fields that are not
   * foreign keys also need an optimized search mode, and the node must map to a kind. For example,
   * an integer field with one occurrence and an optimized search mode maps to DECIMAL and is
   * supported, while a password field maps to null and is not.
   */
  public static boolean isSupported(SchemaNode aSchemaNode)
  {
    final TNode node = (TNode)aSchemaNode;
    if(node.isAssociationNode()) // Associations are considered as supported
    {
      return true;
    }
    if(node.getMaxOccurs() != 1)
    {
      return false;
    }
    if(!(node.isComplex() || (node.getFacetOnTableReference() != null))) // Checks only on simple type nodes
    {
      final SchemaNodeSearchMode searchMode = node.getSearchMode();
      if((searchMode == null) || ! searchMode.isOptimized()) // Simple fields require an optimized search mode
      {
        return false;
      }
    }
    return getCompatibleInternalOrNull(node) != null;
  }
  
  public static LType getCompatible(SchemaNode aSchemaNode)
  {
    final TNode node = (TNode)aSchemaNode;
    if(node.isAssociationNode())
    {
      return ASSOCIATION;
    }
    // List types are checked before the foreign key facet, so a list of foreign keys is ARRAY.
    if(node.getType().isListType())
    {
      return ARRAY;
    }
    return getCompatibleInternal(node);
  }
  
  public static LType getCompatibleComponent(SchemaNode aSchemaNode)
  {
    final TNode node = (TNode)aSchemaNode;
    // Only list nodes are accepted; the node itself then goes through the foreign key and type
    // mapping.
    if(! node.getType().isListType())
    {
      throw new ParserInternalException("Type is not an array");
    }
    return getCompatibleInternal(node);
  }
  
  public static LType getCompatible(Type aType)
  {
    if(aType.isListType())
    {
      return ARRAY;
    }
    LType type = getCompatibleInternalOrNull(aType);
    if(type == null)
    {
      throw new ParserInternalException("Unsupported type '" + aType.toString() + "'"); //TODO nls
    }
    return type;
  }
  
  private static LType getCompatibleInternal(TNode aSchemaNode)
  {
    LType type = getCompatibleInternalOrNull(aSchemaNode);
    if(type == null)
    {
      throw new ParserInternalException("Schema node '" + aSchemaNode.getPathInSchema().format() + "' does not have a supported type"); //TODO nls
    }
    return type;
  }
  
  private static LType getCompatibleInternalOrNull(TNode aSchemaNode)
  {
    // A foreign key facet takes precedence over the value type, so a string foreign key is
    // FOREIGN_KEY, not STRING.
    if(aSchemaNode.getFacetOnTableReference() != null)
    {
      return FOREIGN_KEY;
    }
    return getCompatibleInternalOrNull(aSchemaNode.getType());
  }
  
  /**
   * Checks run in order: any non-simple type is COMPLEX; strings other than passwords map to
   * STRING, as does any URI; big decimals and integers both map to DECIMAL; generic dates split
   * into DATE, TIME or DATE_TIME by their class. Other simple types return null.
   */
  private static LType getCompatibleInternalOrNull(Type aType)
  {
    if(! aType.isSimpleType())
    {
      return COMPLEX;
    }
    else if(aType.isSimpleType_String())
    {
      if(aType instanceof TypePassword)
      {
        return null; // Passwords are excluded
      }
      return STRING;
    }
    else if(aType.isSimpleType_BigDecimal())
    {
      return DECIMAL;
    }
    else if(aType.isSimpleType_Integer())
    {
      return DECIMAL;
    }
    else if(aType.isSimpleType_Boolean())
    {
      return BOOLEAN;
    }
    else if(aType.isSimpleType_GenericDate())
    {
      if(aType instanceof TypeDate)
      {
        return DATE;
      }
      else if(aType instanceof TypeTime)
      {
        return TIME;
      }
      else
      {
        return DATE_TIME;
      }
    }
    else if(aType.isSimpleType_AnyURI())
    {
      return STRING;
    }
    return null; // Not supported type
  }
  
  private final SqlTypeName sqlType;
  private final boolean isOrderedType;
  
  LType(SqlTypeName aSqlType, boolean isOrderedType)
  {
    sqlType = aSqlType;
    this.isOrderedType = isOrderedType;
  }
  
  /**
   * Return true if the order of values represent comparison order for primary type.
   * When true elements of same type may be compared using [>,<=,...] operators
   * @return true if elements may be compared
   */
  public boolean isOrderedType()
  {
    return isOrderedType;
  }
  
  public boolean isSimpleType()
  {
    // Derived from the SQL type, so BOOLEAN is simple but not ordered.
    return sqlType != null;
  }

  SqlTypeName getSqlType()
  {
    return this.sqlType;
  }
}
