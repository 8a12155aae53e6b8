/*
 * Derives Calcite row types for the engine's tables from schema nodes, and maps schema simple
 * types to SQL types. createComplexNodeType walks node children recursively through
 * createNodeType, which chooses a record, a foreign key type or a simple type, and wraps lists in
 * arrays. Foreign key types are assembled from the target table's primary key nodes as a tree of
 * groups. SimpleTypeResolver is a visitor that sets one SQL type per schema simple type. The
 * overrides of nullability, charset and Java class keep the engine's special types intact when
 * Calcite copies them, and make records be held as Object[].
 */
package com.valbenia.cce.calcite;

import com.daldador.base.schema.definition.SchemaDictionnary;
import com.daldador.base.schema.definition.SimpleType;
import com.daldador.base.schema.definition.SimpleTypeVisitor;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.schema.definition.UnsupportedTypeException;
import com.daldador.org.apache.calcite.jdbc.JavaRecordType;
import com.daldador.org.apache.calcite.jdbc.JavaTypeFactoryImpl;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeFieldImpl;
import com.daldador.org.apache.calcite.rel.type.RelRecordType;
import com.daldador.org.apache.calcite.rel.type.StructKind;
import com.daldador.org.apache.calcite.sql.SqlCollation;
import com.daldador.org.apache.calcite.sql.type.SqlTypeName;
import com.valbenia.schema.SchemaTypeName;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The type factory of the CTE engine. Besides the Java and SQL types of Calcite, it derives the
 * row types of the tables from their schema nodes, and knows the special types of the engine:
 * {@link LocaleType}, {@link ResourceType}, {@link RelFKType} and {@link SupplierType}.
 * <p>
 * Every table row type is created by the single shared {@link #INSTANCE}.
 */
public final class CteTypeFactoryImpl
extends JavaTypeFactoryImpl
{
  /**
   * The shared instance: the row types of the tables are only valid for it.
   */
  public static final CteTypeFactoryImpl INSTANCE = new CteTypeFactoryImpl();

  /**
   * Precision of the temporal types: the values keep the milliseconds.
   */
  private static final int MILLISECOND_PRECISION = 3;

  /**
   * The constructor is private, so INSTANCE is the only factory, which the shared row types rely
   * on.
   */
  private CteTypeFactoryImpl()
  {
    super();
  }

  /**
   * Creates the type of the values of the given schema type. The type is not nullable.
   *
   * @param aTypeName a simple type of the schema, for example {@link SchemaTypeName#XS_STRING}
   * @param aIsList whether the values are lists of the simple type
   * @return the type, an array of the simple type for a list
   */
  public RelDataType createType(final SchemaTypeName aTypeName, final boolean aIsList)
  {
    final Type type;
    try
    {
      // The cast requires the given SchemaTypeName to also be a TypeName. An unsupported type is
      // rethrown as IllegalArgumentException with its cause kept.
      type = SchemaDictionnary.SINGLETON.createType((TypeName) aTypeName);
    }
    catch (final UnsupportedTypeException ex)
    {
      throw new IllegalArgumentException("The type " + aTypeName + " is not supported.", ex);
    }
    if (!(type instanceof SimpleType))
    {
      throw new IllegalArgumentException("The type " + aTypeName + " is not a simple type.");
    }
    final RelDataType simpleType = createSimpleType((SimpleType) type);
    // For a list, the elements become nullable while the array keeps the non-nullable default. A
    // cardinality of -1 leaves the array's maximum size unspecified.
    return aIsList ? createArrayType(createTypeWithNullability(simpleType, true), -1) : simpleType;
  }

  /**
   * Creates the row type of a complex node: one field for each child of the node, named after the
   * last step of the child, in the order of the children. For a table, the
   * {@link CteSystemColumn system columns} follow the children, in the order of their declaration.
   * The record itself is not nullable.
   *
   * @param aNode a complex node, a table occurrence node for a table
   * @param aWithSystemColumns whether the system columns are added
   * @param anIncludeMetadata whether the metadata children of the node are fields too
   * @return the record type of the node
   */
  public RelDataType createComplexNodeType(
      final TNode aNode,
      final boolean aWithSystemColumns,
      final boolean anIncludeMetadata)
  {
    final Builder builder = builder();
    // Children become fields in their iteration order and the builder keeps that order, so a
    // field's index matches the position of its value in a record.
    for (final TNodeChild child : aNode.getChildren(anIncludeMetadata))
    {
      builder.add(getFieldName(child), createNodeType(child, anIncludeMetadata));
    }
    if (aWithSystemColumns)
    {
      // System columns are appended after the children, so adding them never shifts the index of a
      // child field.
      for (final CteSystemColumn column : CteSystemColumn.VALUES)
      {
        builder.add(column.getColumnName(), column.createRelDataType(this));
      }
    }
    return builder.build();
  }

  /**
   * The name of the field that holds the value of a node in the record of its parent.
   */
  static String getFieldName(final TNode aNode)
  {
    // This is the same name that getNames in the converter factory uses to locate key fields, so
    // both sides must format the last step alike.
    return aNode.getPathInAdaptation().getLastStep().format();
  }

  /**
   * Creates the nullable type of the values of a node: a record for a complex node, a
   * {@link RelFKType} for a foreign key, the type of the simple type otherwise; an array of it for
   * a list.
   */
  private RelDataType createNodeType(final TNode aNode, final boolean anIncludeMetadata)
  {
    final RelDataType elementType;
    if (aNode.isComplex())
    {
      // Nested complex nodes never get system columns and are nullable, unlike the top record
      // returned by createComplexNodeType.
      elementType = createTypeWithNullability(createComplexNodeType(aNode, false, anIncludeMetadata), true);
    }
    else if (aNode.getFacetOnTableReference() != null)
    {
      // A node with a table reference facet becomes a foreign key type, which takes precedence
      // over its simple type.
      elementType = createForeignKeyType(aNode);
    }
    else
    {
      elementType = createTypeWithNullability(createSimpleType((SimpleType) aNode.getType()), true);
    }
    if (aNode.isList())
    {
      // For a list node, both the element type and the array type are nullable.
      return createTypeWithNullability(createArrayType(elementType, -1), true);
    }
    return elementType;
  }

  /**
   * The value of a foreign key holds the primary key fields of the target table; fields below a
   * group of the target record are grouped in a record named after the group, so the type follows
   * the value built by the ICC converter of the foreign key.
   */
  private RelDataType createForeignKeyType(final TNode aNode)
  {
    final TNode[] pkNodes = (TNode[]) aNode.getFacetOnTableReference().getTablePrimaryKeyNodes();
    final TNode tableNode = (TNode) aNode.getFacetOnTableReference().getTableNode();
    // name --> type of a leaf, or name --> nested map of a group
    final Map<String, Object> tree = new LinkedHashMap<>();
    for (final TNode pkNode : pkNodes)
    {
      final List<String> names = new ArrayList<>();
      TNode node = pkNode;
      // The names are collected as in getNames of the converter factory; the two must stay in
      // step, or converted key values will not land in their fields.
      names.add(0, getFieldName(node));
      // the names stop below the root of the record, which is not part of the value
      while (node.getParent().getParent() != null)
      {
        node = node.getParent();
        names.add(0, getFieldName(node));
      }
      // Intermediate names create or reuse nested maps, so key fields that share a group end up in
      // one nested record. Because LinkedHashMap keeps first-seen order, keys g/a, id and g/b give
      // the fields g{a, b} and id.
      Map<String, Object> current = tree;
      for (int i = 0; i < names.size() - 1; i++)
      {
        @SuppressWarnings("unchecked")
        final Map<String, Object> child =
            (Map<String, Object>) current.computeIfAbsent(names.get(i), k -> new LinkedHashMap<>());
        current = child;
      }
      current.put(names.get(names.size() - 1), createNodeType(pkNode, true));
    }
    final List<RelDataTypeField> fields = createFields(tree);
    // canonize returns the factory's interned copy, so equal foreign key types are one object.
    final RelDataType fkType = new RelFKType(tableNode, StructKind.FULLY_QUALIFIED, fields, true);
    return canonize(fkType);
  }

  private List<RelDataTypeField> createFields(final Map<String, Object> aTree)
  {
    final List<RelDataTypeField> fields = new ArrayList<>(aTree.size());
    for (final Map.Entry<String, Object> entry : aTree.entrySet())
    {
      final RelDataType type;
      if (entry.getValue() instanceof Map)
      {
        @SuppressWarnings("unchecked")
        final Map<String, Object> group = (Map<String, Object>) entry.getValue();
        // Groups become nullable plain struct types, not RelFKType; only the top-level key type
        // carries the table node.
        type = createTypeWithNullability(createStructType(createFields(group)), true);
      }
      else
      {
        type = (RelDataType) entry.getValue();
      }
      // The field index is its position in the list built so far.
      fields.add(new RelDataTypeFieldImpl(entry.getKey(), fields.size(), type));
    }
    return fields;
  }

  /**
   * The SQL types follow the values of the ICC-to-Calcite converters: dates are days, times are
   * milliseconds of the day and date-times are milliseconds since the epoch.
   */
  private RelDataType createSimpleType(final SimpleType aType)
  {
    final SimpleTypeResolver resolver = new SimpleTypeResolver();
    aType.accept(resolver);
    return resolver.type;
  }

  private final class SimpleTypeResolver implements SimpleTypeVisitor
  {
    RelDataType type;

    @Override
    public void visitTypeXsBoolean()
    {
      type = createSqlType(SqlTypeName.BOOLEAN);
    }

    @Override
    public void visitTypeXsInt()
    {
      type = createSqlType(SqlTypeName.INTEGER);
    }

    @Override
    public void visitTypeXsString()
    {
      type = createSqlType(SqlTypeName.VARCHAR);
    }

    @Override
    public void visitTypeXsDecimal()
    {
      type = createSqlType(SqlTypeName.DECIMAL);
    }

    @Override
    public void visitTypeXsDate()
    {
      type = createSqlType(SqlTypeName.DATE);
    }

    @Override
    public void visitTypeXsTime()
    {
      // TIME and TIMESTAMP get a precision of 3, while DATE keeps the default precision.
      type = createSqlType(SqlTypeName.TIME, MILLISECOND_PRECISION);
    }

    @Override
    public void visitTypeXsDateTime()
    {
      type = createSqlType(SqlTypeName.TIMESTAMP, MILLISECOND_PRECISION);
    }

    @Override
    public void visitTypeXsAnyURI()
    {
      // AnyURI and HTML become plain VARCHAR. Locale and resource get their own classes instead,
      // which is what lets the converter factory tell them apart.
      visitTypeXsString();
    }

    @Override
    public void visitTypeLocale()
    {
      // The special types start with no charset, no collation and not nullable, and are interned
      // through canonize.
      type = canonize(new LocaleType(null, null, false));
    }

    @Override
    public void visitTypeOResource()
    {
      type = canonize(new ResourceType(null, null, false));
    }

    @Override
    public void visitTypeHTML()
    {
      visitTypeXsString();
    }
  }

  /**
   * The special types create their own copies, so that a copy keeps its class.
   */
  @Override
  public RelDataType createTypeWithNullability(final RelDataType type, final boolean nullable)
  {
    // When the requested nullability already matches, the same instance is returned. A supplier
    // type ignores the requested nullability and is only interned.
    if (type instanceof SpecialVarcharType)
    {
      if (type.isNullable() == nullable)
      {
        return type;
      }
      return canonize(((SpecialVarcharType) type).createWithNullability(nullable));
    }
    if (type instanceof RelFKType)
    {
      if (type.isNullable() == nullable)
      {
        return type;
      }
      return canonize(((RelFKType) type).createWithNullability(nullable));
    }
    if (type instanceof SupplierType)
    {
      // a supplier type is always nullable
      return canonize(type);
    }
    return super.createTypeWithNullability(type, nullable);
  }

  @Override
  public RelDataType createTypeWithCharsetAndCollation(
      final RelDataType type,
      final Charset charset,
      final SqlCollation collation)
  {
    if (type instanceof SpecialVarcharType)
    {
      // Special character types rebuild themselves with the new charset and collation, so they
      // keep their class.
      return canonize(((SpecialVarcharType) type).createWithCharsetAndCollation(charset, collation));
    }
    return super.createTypeWithCharsetAndCollation(type, charset, collation);
  }

  /**
   * Records are held as {@code Object[]} and the special character types as strings.
   */
  @Override
  public java.lang.reflect.Type getJavaClass(final RelDataType type)
  {
    if (type instanceof SpecialVarcharType)
    {
      return String.class;
    }
    // JavaRecordType is excluded, so records backed by Java classes keep Calcite's own mapping.
    if (type instanceof RelRecordType && !(type instanceof JavaRecordType))
    {
      return Object[].class;
    }
    return super.getJavaClass(type);
  }
}
