/*
 * Builds Calcite relational plans over the tables of the datasets held by a CteDatasetSchema. It
 * adds alias generation, dynamic parameters, field access by path and joins along relationships to
 * the library builder. Scans first register the dataset of a table in the schema, so lookups by
 * schema name and table path resolve. leftJoinIfNeeded records each join's alias in joinAliases
 * and reuses that alias only while getJoinedAlias still finds it on the top relation. Values that
 * cannot be literals are appended to dynamicParameters and referenced by indexes counting down
 * from Integer.MAX_VALUE, so the list and the indexes must stay in step; the copy constructor
 * duplicates both along with the stack.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Score;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelOptTable;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.CorrelationId;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.hint.RelHint;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexCorrelVariable;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.apache.calcite.tools.RelBuilder;
import com.daldador.org.apache.calcite.util.Holder;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.calcite.rel.OccurrenceValues;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.info.AssociationLinkByLinkTable;
import com.valbenia.schema.info.AssociationLinkByTableRefInverse;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.service.Session;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * The relational builder of the CTE engine. It builds plans over the tables of the datasets of a
 * {@link CteDatasetSchema}, and adds to the builder of Calcite the access to the fields by
 * {@link Path} and by {@link CteSystemColumn}, the scans of {@link AdaptationTable tables}, the
 * joins that follow the relationships of the data model, and the calls of the built-in functions.
 * <p>
 * The values that cannot be literals (filters, nodes, sub-plans...) are given to the plan as
 * dynamic parameters: the n-th one of the builder has the index {@code Integer.MAX_VALUE - n}, and
 * its value is the n-th one of {@link #getDynamicParameters()}.
 */
public final class CteRelBuilder
extends RelBuilder
{
  /** The join is not implemented by a hash join */
  public static final RelHint NO_HASH_JOIN_HINT = RelHint.builder("NO_HASH_JOIN").build();
  /** The join is not implemented by a correlation */
  public static final RelHint NO_CORRELATE_JOIN_HINT = RelHint.builder("NO_CORRELATE_JOIN").build();
  /** The join may be implemented by a merge join */
  public static final RelHint ALLOW_MERGE_JOIN_HINT = RelHint.builder("ALLOW_MERGE_JOIN").build();
  /** The join may be implemented by a batch nested loop join */
  public static final RelHint ALLOW_BATCH_NESTED_LOOP_JOIN_HINT = RelHint.builder("ALLOW_BATCH_NESTED_LOOP_JOIN").build();
  /** The join is implemented by a batch nested loop join */
  public static final RelHint BATCH_NESTED_LOOP_JOIN_HINT = RelHint.builder("BATCH_NESTED_LOOP_JOIN").build();
  /** The inputs of the join are not swapped */
  public static final RelHint NO_SWAP_JOIN_HINT = RelHint.builder("NO_SWAP_JOIN").build();
  /** The join is not turned into an anti join */
  public static final RelHint NO_ANTI_JOIN_HINT = RelHint.builder("NO_ANTI_JOIN").build();
  /** The scan does not read the fields from the Lucene index */
  public static final RelHint NO_LUCENE_FIELD_SCAN_HINT = RelHint.builder("NO_LUCENE_FIELD_SCAN").build();
  /** The Lucene search of the scan uses the boolean similarity */
  public static final RelHint BOOLEAN_SIMILARITY_HINT = RelHint.builder("BOOLEAN_SIMILARITY").build();
  /** The Lucene search of the scan keeps the results above the minimum score of the query */
  public static final RelHint LUCENE_SEARCH_MIN_SCORE_HINT = RelHint.builder("LUCENE_SEARCH_MIN_SCORE").build();
  /** The Lucene search of the scan uses the index searcher given to the query */
  public static final RelHint LUCENE_INDEX_SEARCHER_HINT = RelHint.builder("LUCENE_INDEX_SEARCHER").build();

  /**
   * Where {@link #joinForLinkedNode(String, AdaptationTable, TNode)} finds a linked field: the
   * table, its alias in the builder and the path of the field in its records.
   */
  public static final class LinkedFieldInfo
  {
    /**
     * The table whose records hold the value: the table of the linked field itself when the value
     * is read from the foreign key, otherwise the joined target table.
     */
    public final AdaptationTable table;
    /**
     * Alias under which field(String, Path) finds the relation of that table on the top of the
     * builder.
     */
    public final String tableAlias;
    public final Path path;

    LinkedFieldInfo(final AdaptationTable aTable, final String aTableAlias, final Path aPath)
    {
      table = aTable;
      tableAlias = aTableAlias;
      path = aPath;
    }
  }

  /**
   * Prefix used by newAlias(), which gives aliases such as "t#0", "t#1".
   */
  private static final String DEFAULT_ALIAS_PREFIX = "t";

  /**
   * Receives the sub-schemas of the datasets that are scanned or looked up; the copy constructor
   * shares this same instance with the copy.
   */
  private final CteDatasetSchema schema;
  /**
   * Values of the parameters made by makeDynamicParameter with a value: position i holds the value
   * of the parameter of index Integer.MAX_VALUE - i. The positional overload and occurrenceValue
   * add nothing here.
   */
  private final List<Object> dynamicParameters;
  /**
   * Aliases of the tables joined by leftJoinIfNeeded, by joined relationship.
   */
  private final Map<String, String> joinAliases;
  /**
   * Raised by every call of newAlias, whatever the prefix; the copy constructor copies its value.
   */
  private int aliasCounter;
  /**
   * Raised by both transientScan overloads.
   */
  private int transientScanCounter;

  /**
   * Creates a builder with a new cluster.
   */
  public CteRelBuilder(final CteDatasetSchema aSchema)
  {
    this(CteQuery.createOptCluster(), aSchema);
  }

  public CteRelBuilder(final RelOptCluster aCluster, final CteDatasetSchema aSchema)
  {
    // With a null context the library builder keeps its default configuration; the catalog reader
    // gives the library access to the datasets of the schema.
    super(null, aCluster, CteCatalogReaderFactory.create(aSchema, true));
    schema = aSchema;
    dynamicParameters = new ArrayList<>();
    joinAliases = new HashMap<>();
    aliasCounter = 0;
    transientScanCounter = 0;
  }

  /**
   * Creates a builder in the state of the given one: same cluster and schema, same stack of
   * relational expressions with their aliases, same dynamic parameters and counters. The two
   * builders then evolve apart.
   */
  public CteRelBuilder(final CteRelBuilder aBuilder)
  {
    // Reuses the cluster and the catalog reader of the source, so both builders resolve tables
    // through the same reader.
    super(null, aBuilder.getCluster(), aBuilder.getRelOptSchema());
    schema = aBuilder.schema;
    // New collections: parameters or join aliases added to one builder afterwards are not seen by
    // the other.
    dynamicParameters = new ArrayList<>(aBuilder.dynamicParameters);
    joinAliases = new HashMap<>(aBuilder.joinAliases);
    aliasCounter = aBuilder.aliasCounter;
    transientScanCounter = aBuilder.transientScanCounter;
    // The stack of the library builder is private. Its frames are immutable, so sharing them
    // copies the state.
    try
    {
      // Reads the private stack field of the library RelBuilder by reflection; if the library has
      // no such field, the IllegalStateException below is thrown.
      final Field stackField = RelBuilder.class.getDeclaredField("stack");
      stackField.setAccessible(true);
      @SuppressWarnings("unchecked")
      final Deque<Object> source = (Deque<Object>) stackField.get(aBuilder);
      @SuppressWarnings("unchecked")
      final Deque<Object> target = (Deque<Object>) stackField.get(this);
      // The frames go through a new ArrayDeque in the source's order, bottom to top, into the
      // target stack, which the super constructor left empty.
      target.addAll(new ArrayDeque<>(source));
    }
    catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex)
    {
      throw new IllegalStateException("The state of the builder could not be copied.", ex);
    }
  }

  /**
   * @return the schema of the datasets the plan reads
   */
  public CteDatasetSchema getSchema()
  {
    return schema;
  }

  //------------------------------------------------------------------------------------------------
  // Aliases
  //------------------------------------------------------------------------------------------------

  /**
   * @return an alias that no other call of this builder returns
   */
  public String newAlias()
  {
    return newAlias(DEFAULT_ALIAS_PREFIX);
  }

  /**
   * @return an alias starting with the prefix, that no other call of this builder returns, for
   *         example "t#3"
   */
  public String newAlias(final String aPrefix)
  {
    // Post-increment: the first call gives prefix#0. Because one counter serves every prefix, two
    // aliases from this builder never share a number.
    return aPrefix + "#" + aliasCounter++;
  }

  //------------------------------------------------------------------------------------------------
  // Dynamic parameters
  //------------------------------------------------------------------------------------------------

  /**
   * @return the values of the dynamic parameters made by this builder; the value of index i is the
   *         value of the parameter {@code Integer.MAX_VALUE - i}
   */
  public List<Object> getDynamicParameters()
  {
    // A read-only view over the live list, so it also shows parameters added after this call.
    return Collections.unmodifiableList(dynamicParameters);
  }

  /**
   * @return the index of the dynamic parameter whose value is at the given position of
   *         {@link #getDynamicParameters()}
   */
  public static int translateDynParamIndexToRexIndex(final int aParameterPosition)
  {
    // Counting down from the top of the int range keeps these indexes far from the small positions
    // of makeDynamicParameter(RelDataType, int): positions 0 and 2 give 2147483647 and 2147483645.
    return Integer.MAX_VALUE - aParameterPosition;
  }

  /**
   * Makes a new dynamic parameter holding the value.
   *
   * @param aType the type of the parameter
   * @param aValue the value, which may be null when it is set later on the query
   */
  public RexDynamicParam makeDynamicParameter(final RelDataType aType, final Object aValue)
  {
    // The index is computed before the add, so the value lands at the position the index encodes.
    // With 3 values stored, the new parameter gets Integer.MAX_VALUE - 3 and its value goes to
    // position 3.
    final int index = translateDynParamIndexToRexIndex(dynamicParameters.size());
    dynamicParameters.add(aValue);
    return getRexBuilder().makeDynamicParam(aType, index);
  }

  /**
   * Makes the dynamic parameter of the given position, whose value is set on the query
   * ({@code setParameter(aPosition, value)}).
   */
  public RexDynamicParam makeDynamicParameter(final RelDataType aType, final int aPosition)
  {
    // Adds nothing to dynamicParameters and does not translate the position; the index is the
    // position itself.
    return getRexBuilder().makeDynamicParam(aType, aPosition);
  }

  /**
   * Makes a new dynamic parameter of the Java type of the class, holding the value.
   */
  public RexDynamicParam makeDynamicParameter(final Class<?> aClass, final Object aValue)
  {
    // Wraps the class as a Java type; this is how TNode, AdaptationFilter and DisplayPolicy
    // objects reach the built-in calls below.
    return makeDynamicParameter(getTypeFactory().createJavaType(aClass), aValue);
  }

  //------------------------------------------------------------------------------------------------
  // Scans
  //------------------------------------------------------------------------------------------------

  /**
   * Scans the table. Its dataset is registered in the schema if needed, and the alias of the scan
   * is the path of the table.
   */
  public CteRelBuilder scan(final AdaptationTable aTable)
  {
    // Registration comes first because the scan resolves the table by the returned schema name and
    // the formatted table path.
    final String schemaName = registerDataset(aTable);
    scan(schemaName, aTable.getTablePath().format());
    return this;
  }

  /**
   * Pushes the single record of the table given by the dynamic parameter of the index: the plan
   * reads a record instead of the whole table.
   */
  public CteRelBuilder occurrenceValue(final AdaptationTable aTable, final int aParameterIndex)
  {
    final String schemaName = registerDataset(aTable);
    // Resolves the table with the same two names as scan; an unresolved table fails with the
    // message below instead of a later null dereference.
    final RelOptTable table = Objects.requireNonNull(
        getRelOptSchema().getTableForMember(List.of(schemaName, aTable.getTablePath().format())),
        () -> "Unknown table " + aTable.getTablePath().format() + " in " + schemaName);
    // OccurrenceValues takes its table node from the engine table behind the Calcite one.
    final CteTable cteTable = table.unwrap(CteTable.class);
    // The index is used as given, not translated, and no value is stored in dynamicParameters, so
    // the occurrence must be supplied under that index when the query runs.
    final RexDynamicParam value = getRexBuilder().makeDynamicParam(
        getTypeFactory().createJavaType(CfOccurrence.class), aParameterIndex);
    // Pushed straight onto the stack in place of a scan, so the next steps read the single record
    // as the top relation.
    push(new OccurrenceValues(getCluster(), table, cteTable.getTableNode(), value));
    return this;
  }

  private String registerDataset(final AdaptationTable aTable)
  {
    // The returned name is what the catalog reader, and the FK_AS_STRING and LOOKUP_RECORD calls
    // below, use to find the dataset.
    return schema.addSubSchema(DstDatasetWithContentType.forTable(aTable));
  }

  /**
   * Counts the transient scans, see {@link #getTransientScanCounter()}.
   */
  @Override
  public RelBuilder transientScan(final String tableName)
  {
    // Both overloads count, so getTransientScanCounter covers either form of transient scan.
    transientScanCounter++;
    return super.transientScan(tableName);
  }

  @Override
  public RelBuilder transientScan(final String tableName, final RelDataType rowType)
  {
    transientScanCounter++;
    return super.transientScan(tableName, rowType);
  }

  /**
   * @return the number of transient scans made so far, which gives a transient table a name that no
   *         former one of the builder has
   */
  public int getTransientScanCounter()
  {
    return transientScanCounter;
  }

  //------------------------------------------------------------------------------------------------
  // Fields
  //------------------------------------------------------------------------------------------------

  /**
   * @return the names of the steps of the path, the relative "self" steps left out
   */
  private static List<String> getFieldNames(final Path aPath)
  {
    final List<String> names = new ArrayList<>();
    for (final Step step : aPath.getSteps())
    {
      // Self steps name no field, so a path made of a self step followed by the field a gives only
      // the name a.
      if (!step.isRelativeSelf())
      {
        names.add(step.format());
      }
    }
    // A path with no steps, or with only self steps, is rejected here, before any lookup.
    if (names.isEmpty())
    {
      throw new IllegalArgumentException("The path " + aPath.format() + " does not name a field.");
    }
    return names;
  }

  private RexNode accessSubFields(final RexNode aField, final List<String> aNames)
  {
    RexNode result = aField;
    // Starts at index 1 because the caller has already resolved the first name against a relation
    // or a record. Names a, b, c give field(field(a, b), c), each step reading a field of the
    // record value obtained so far.
    for (int i = 1; i < aNames.size(); i++)
    {
      result = field(result, aNames.get(i));
    }
    return result;
  }

  /**
   * The value at the path in the records of the single input: the first step names a field, the
   * next ones the fields of its record.
   */
  public RexNode field(final Path aPath)
  {
    final List<String> names = getFieldNames(aPath);
    // The first name is looked up in the single top input, with no alias.
    return accessSubFields(field(names.get(0)), names);
  }

  /**
   * The value at the path in the records of the relation with that alias.
   */
  public RexNode field(final String anAlias, final Path aPath)
  {
    // Input count 1: the alias is searched only among the fields of the top relation.
    return field(1, anAlias, aPath);
  }

  /**
   * The input count is the number of top relations searched for the alias: the joins below pass 2,
   * so that one alias is found in the left input and the other in the right.
   */
  public RexNode field(final int anInputCount, final String anAlias, final Path aPath)
  {
    final List<String> names = getFieldNames(aPath);
    return accessSubFields(field(anInputCount, anAlias, names.get(0)), names);
  }

  /**
   * The value at the path in a record value.
   */
  public RexNode field(final RexNode aRecord, final Path aPath)
  {
    final List<String> names = getFieldNames(aPath);
    return accessSubFields(field(aRecord, names.get(0)), names);
  }

  public RexInputRef field(final CteSystemColumn aColumn)
  {
    // System columns are looked up by their column name, like any other field.
    return field(aColumn.getColumnName());
  }

  public RexNode field(final String anAlias, final CteSystemColumn aColumn)
  {
    return field(anAlias, aColumn.getColumnName());
  }

  public RexNode field(final int anInputCount, final String anAlias, final CteSystemColumn aColumn)
  {
    return field(anInputCount, anAlias, aColumn.getColumnName());
  }

  /**
   * The first element of a list, which stands for the list when a path goes through it.
   */
  public RexNode listField(final RexNode aList)
  {
    return call(SqlStdOperatorTable.ITEM, aList, literal(0));
  }

  //------------------------------------------------------------------------------------------------
  // Projections
  //------------------------------------------------------------------------------------------------

  /**
   * Projects the expressions, as {@link #project(Iterable, Iterable, boolean)} does. The
   * correlation variables of a projection are the ones its sub-queries read; the library derives
   * them from the sub-queries when it removes them, so they need not be recorded here.
   */
  public RelBuilder project(
      final Iterable<? extends RexNode> nodes,
      final Iterable<? extends String> fieldNames,
      final boolean force,
      final Iterable<CorrelationId> variablesSet)
  {
    // Only null is rejected; apart from that the variables are dropped, and the nodes, names and
    // force flag go to the three-argument project.
    Objects.requireNonNull(variablesSet);
    return project(nodes, fieldNames, force);
  }

  /**
   * Keeps all the fields of the top relation but the {@link CteSystemColumn system columns} that
   * only a Lucene index gives.
   */
  public CteRelBuilder projectExceptLuceneSystemFields()
  {
    return projectExceptLuceneSystemFields(false);
  }

  /**
   * @param aForce whether the projection is made even when it keeps every field
   */
  public CteRelBuilder projectExceptLuceneSystemFields(final boolean aForce)
  {
    // Reads the names of the top relation without popping it; field(i) below refers to the same
    // relation.
    final List<String> fieldNames = peek().getRowType().getFieldNames();
    final List<RexNode> fields = new ArrayList<>(fieldNames.size());
    final List<String> names = new ArrayList<>(fieldNames.size());
    for (int i = 0; i < fieldNames.size(); i++)
    {
      final String name = fieldNames.get(i);
      final CteSystemColumn column = CteSystemColumn.get(name);
      // A name that is not a system column gives null and is kept, and so is a system column that
      // a Lucene index is not alone in giving.
      if (column != null && column.isLuceneOnly())
      {
        continue;
      }
      fields.add(field(i));
      names.add(name);
    }
    // Without force the library may skip a projection that keeps every field in order, and the top
    // relation stays as it was.
    project(fields, names, aForce);
    return this;
  }

  /**
   * Projects every field of the top relation, the field referenced replaced by the expression,
   * which takes its name.
   */
  public CteRelBuilder projectReplace(final RexNode aField, final RexNode aReplacement)
  {
    // The cast requires a plain input reference of the top relation, such as field(name) returns;
    // a nested field access or any other expression throws ClassCastException.
    final int replaced = ((RexInputRef) aField).getIndex();
    final List<String> fieldNames = peek().getRowType().getFieldNames();
    final List<RexNode> fields = new ArrayList<>(fieldNames.size());
    for (int i = 0; i < fieldNames.size(); i++)
    {
      // Every other field keeps its position, so the row type changes only at the replaced index,
      // which takes the type of the replacement.
      fields.add(i == replaced ? aReplacement : field(i));
    }
    // Force keeps the projection even if the replacement is the field itself.
    project(fields, fieldNames, true);
    return this;
  }

  /**
   * Gives new names to all the fields of the top relation.
   */
  public RelBuilder renameAll(final List<String> aFieldNames)
  {
    final int count = peek().getRowType().getFieldCount();
    // Checked here so that a count mismatch fails with both lists in the message.
    if (aFieldNames.size() != count)
    {
      throw new IllegalArgumentException(
          "Expected " + count + " field names, got " + aFieldNames.size() + ": " + aFieldNames);
    }
    // Force makes the projection even though every field is kept in place, so the new names are
    // not lost with a skipped identity projection.
    return project(fields(), aFieldNames, true);
  }

  /**
   * Keeps a single row for each value of the keys: the first one in the order of the rows.
   */
  public CteRelBuilder rowNumberOverPartitionEquals1(final List<RexNode> aPartitionKeys)
  {
    final RelDataType rowType = peek().getRowType();
    final int fieldCount = rowType.getFieldCount();
    // ROW_NUMBER over the partitions with no ordering: the row numbered 1 in each partition is the
    // first in the input order.
    final RexNode rowNumber = aggregateCall(SqlStdOperatorTable.ROW_NUMBER)
        .over()
        .partitionBy(aPartitionKeys)
        .toRex();
    // The row number is appended as the last field: with 4 fields it gets index 4, which is
    // fieldCount, the index the filter reads.
    final List<RexNode> withRowNumber = new ArrayList<>(fields());
    withRowNumber.add(rowNumber);
    project(withRowNumber);
    // Keeps the rows numbered 1, one for each combination of key values.
    filter(equals(field(fieldCount), literal(1)));
    // Drops the row number again, restoring the original field count and names.
    project(fields().subList(0, fieldCount), rowType.getFieldNames(), true);
    return this;
  }

  /**
   * Creates the variable of the current row of the top relation and hands it to the consumer.
   */
  public CteRelBuilder variable(final Consumer<RexCorrelVariable> aConsumer)
  {
    // The library fills the holder with a correlation variable of the top relation; the consumer
    // runs while that relation is still on top.
    final Holder<RexCorrelVariable> holder = Holder.of(null);
    variable(holder);
    aConsumer.accept(holder.get());
    return this;
  }

  //------------------------------------------------------------------------------------------------
  // Joins
  //------------------------------------------------------------------------------------------------

  /**
   * Conditions for a join of the two top relations: the value at each path of the first list in
   * the first relation equals the value at the path of same position in the second relation.
   */
  public List<RexNode> joinCondition(
      final String anAlias1,
      final List<Path> aPaths1,
      final String anAlias2,
      final List<Path> aPaths2)
  {
    // The paths are paired by position, so both lists must have the same length.
    if (aPaths1.size() != aPaths2.size())
    {
      throw new IllegalArgumentException("The paths do not match: " + aPaths1 + " and " + aPaths2);
    }
    final List<RexNode> conditions = new ArrayList<>(aPaths1.size());
    for (int i = 0; i < aPaths1.size(); i++)
    {
      // Input count 2: each alias is searched in the two top relations. Paths a, b and x, y give
      // the conditions a = x and b = y.
      conditions.add(equals(field(2, anAlias1, aPaths1.get(i)), field(2, anAlias2, aPaths2.get(i))));
    }
    return conditions;
  }

  /**
   * Conditions for a join of the two top relations: the foreign key of the first relation
   * references the record of the table of the second one.
   *
   * @param aForeignKeyAlias alias of the relation holding the foreign key
   * @param aForeignKeyNode the foreign key node
   * @param aTableAlias alias of the relation of the referenced table
   * @param aTableNode the table node of the referenced table
   */
  public List<RexNode> joinCondition(
      final String aForeignKeyAlias,
      final TNode aForeignKeyNode,
      final String aTableAlias,
      final TNode aTableNode)
  {
    final Path fkPath = Path.ROOT.add(aForeignKeyNode.getPathInAdaptation());
    final List<Path> pkPaths = aTableNode.getTableFunction().getPaths(true);
    final List<Path> fkPaths = new ArrayList<>(pkPaths.size());
    for (final Path pkPath : pkPaths)
    {
      // Each primary key path of the referenced table is appended to the foreign key path, since
      // the foreign key value holds the key fields under the same paths: key field id and foreign
      // key ref give ref.id = id.
      fkPaths.add(fkPath.add(pkPath));
    }
    return joinCondition(aForeignKeyAlias, fkPaths, aTableAlias, pkPaths);
  }

  /**
   * Condition for a join of the two top relations: the foreign key of the first relation, as a
   * string, equals the primary key of the second one.
   */
  public List<RexNode> joinStringCondition(
      final String aForeignKeyAlias,
      final TNode aForeignKeyNode,
      final String aTableAlias)
  {
    // The foreign key is turned into a string by FK_AS_STRING, with the node as a dynamic
    // parameter, and compared with the PK system column of the referenced relation.
    final RexNode fk = field(2, aForeignKeyAlias, Path.ROOT.add(aForeignKeyNode.getPathInAdaptation()));
    final RexNode pk = field(2, aTableAlias, CteSystemColumn.PK);
    return Collections.singletonList(equals(makeFkAsStringCall(fk, aForeignKeyNode), pk));
  }

  /**
   * Left-joins the table referenced by the foreign key at the path of the relation with the
   * alias, unless this builder did so already and the join is still on the top relation.
   *
   * @return the alias of the referenced table
   */
  public String leftJoinIfNeeded(
      final String aCurrentAlias,
      final Path aForeignKeyPath,
      final TNode aForeignKeyNode,
      final AdaptationTable aReferencedTable)
  {
    // The key is made of the source alias, the foreign key path and the referenced table (dataset
    // name and table path). The same foreign key read from another alias, or one referencing
    // another table, therefore gets its own join.
    final String key = aCurrentAlias + "|" + aForeignKeyPath.format() + "|" + tableKey(aReferencedTable);
    // A recorded alias is reused only while getJoinedAlias still finds it on the top relation.
    final String existing = getJoinedAlias(key);
    if (existing != null)
    {
      return existing;
    }
    final String alias = newAlias();
    // The referenced table becomes the right input under a new alias; the current relation,
    // already on the stack, is the left input.
    scan(aReferencedTable).as(alias);
    // The cast requires a TblTable, whose table node gives the primary key paths.
    final TNode tableNode = ((TblTable) aReferencedTable).getTableNode();
    final List<RexNode> conditions = new ArrayList<>();
    for (final Path pkPath : tableNode.getTableFunction().getPaths(true))
    {
      conditions.add(equals(field(2, aCurrentAlias, aForeignKeyPath.add(pkPath)), field(2, alias, pkPath)));
    }
    // LEFT keeps the rows whose foreign key is null or references no record; their target fields
    // are null.
    join(JoinRelType.LEFT, conditions);
    // Recorded after the join, when the alias is part of the top relation, so that getJoinedAlias
    // can check it later.
    joinAliases.put(key, alias);
    return alias;
  }

  /**
   * Left-joins the target table of the relationship of the node, unless this builder did so
   * already and the join is still on the top relation. The relationship is a foreign key, or an
   * association by a foreign key of the target table or by a link table.
   *
   * @return the alias of the target table
   */
  public String leftJoinIfNeeded(
      final String aCurrentAlias,
      final AdaptationTable aCurrentTable,
      final TNode aRelationshipNode)
  {
    final SchemaNodeExplicitRelationship relationship = aRelationshipNode.getRelationship();
    // A foreign key: the referenced table is resolved from the current table and joined by the
    // other overload, keyed by the node's path.
    if (relationship instanceof SchemaFacetTableRef)
    {
      final AdaptationTable target =
          RtcFacetBridge.getReferencedFunctionalTable(aCurrentTable, (SchemaFacetTableRef) relationship);
      return leftJoinIfNeeded(aCurrentAlias, Path.ROOT.add(aRelationshipNode.getPathInAdaptation()), aRelationshipNode, target);
    }
    // Any other relationship, including none, cannot be joined.
    if (!(relationship instanceof AssociationLink))
    {
      throw new IllegalArgumentException("The node " + aRelationshipNode + " has no relationship to join.");
    }
    final AssociationLink association = (AssociationLink) relationship;
    // The target table is resolved in the dataset of the current table.
    final AdaptationTable target = association.getTargetTable(aCurrentTable.getContainerAdaptation());
    // Same key form as the foreign key case, with the node's path in place of the foreign key
    // path.
    final String key = aCurrentAlias + "|" + aRelationshipNode.getPathInAdaptation().format() + "|" + tableKey(target);
    final String existing = getJoinedAlias(key);
    if (existing != null)
    {
      return existing;
    }
    // The primary key paths of the current table are what the target records or the link records
    // reference.
    final List<Path> sourcePkPaths = ((TblTable) aCurrentTable).getTableNode().getTableFunction().getPaths(true);
    final String alias;
    if (association instanceof AssociationLinkByTableRefInverse)
    {
      // the target records reference the current record
      final Path fieldToSource = ((AssociationLinkByTableRefInverse) association).getFieldToSourcePath();
      alias = newAlias();
      scan(target).as(alias);
      // The target's field to the source is the foreign key compared with the current primary key.
      // Each current row repeats once per referencing target record, or appears once with null
      // target fields when there is none.
      join(JoinRelType.LEFT, referenceConditions(alias, fieldToSource, aCurrentAlias, sourcePkPaths));
    }
    else if (association instanceof AssociationLinkByLinkTable)
    {
      // the link records reference both the current record and the target record
      final AssociationLinkByLinkTable byLinkTable = (AssociationLinkByLinkTable) association;
      // Two left joins: first the link records that reference the current record, then the target
      // records those link records reference.
      final AdaptationTable linkTable = byLinkTable.getLinkTable(aCurrentTable.getContainerAdaptation());
      final String linkAlias = newAlias();
      scan(linkTable).as(linkAlias);
      join(JoinRelType.LEFT, referenceConditions(linkAlias, byLinkTable.getFieldToSourcePath(), aCurrentAlias, sourcePkPaths));
      alias = newAlias();
      scan(target).as(alias);
      final List<Path> targetPkPaths = ((TblTable) target).getTableNode().getTableFunction().getPaths(true);
      // After the first join, the combined relation holding the link alias is the left input and
      // the target the right. Only the target alias is recorded; the link alias is not.
      join(JoinRelType.LEFT, referenceConditions(linkAlias, byLinkTable.getFieldToTargetPath(), alias, targetPkPaths));
    }
    else
    {
      throw new IllegalArgumentException(
          "The association of " + aRelationshipNode + " cannot be joined: only associations by a foreign key or by a link table can.");
    }
    // Reached only when a join was made; the error branches leave the map unchanged.
    joinAliases.put(key, alias);
    return alias;
  }

  /**
   * The conditions that the foreign key at the path of the first relation references the record of
   * the second one, both relations being the two top ones.
   */
  private List<RexNode> referenceConditions(
      final String aForeignKeyAlias,
      final Path aForeignKeyPath,
      final String aTableAlias,
      final List<Path> aTablePkPaths)
  {
    final List<RexNode> conditions = new ArrayList<>(aTablePkPaths.size());
    for (final Path pkPath : aTablePkPaths)
    {
      // One equality per key field: the foreign key path, placed under the root, with the key path
      // appended, against the key path of the referenced relation.
      conditions.add(equals(
          field(2, aForeignKeyAlias, Path.ROOT.add(aForeignKeyPath).add(pkPath)),
          field(2, aTableAlias, pkPath)));
    }
    return conditions;
  }

  private static String tableKey(final AdaptationTable aTable)
  {
    // The derived dataset name and the table path together give distinct keys to tables with the
    // same path in different datasets.
    return CteDatasetSchema.deriveName(DstDatasetWithContentType.forTable(aTable)) + "/" + aTable.getTablePath().format();
  }

  /**
   * @return the alias of a join made for the key, if that alias is still in the top relation
   */
  private String getJoinedAlias(final String aKey)
  {
    // No recorded join for the key: the caller then makes a new one.
    final String alias = joinAliases.get(aKey);
    if (alias == null)
    {
      return null;
    }
    try
    {
      // field(alias, PK) throws IllegalArgumentException when the alias no longer qualifies a PK
      // field of the top relation, so this lookup serves as the visibility check.
      field(alias, CteSystemColumn.PK);
      return alias;
    }
    catch (final IllegalArgumentException ex)
    {
      // the join is no longer on the top relation
      joinAliases.remove(aKey);
      return null;
    }
  }

  /**
   * Joins, if needed, the table that holds the value of a linked field. The value of a linked
   * field that is part of the primary key of the referenced record is read from the foreign key
   * itself, without join.
   *
   * @param aTableAlias the alias of the table of the linked field
   * @param aTable the table of the linked field
   * @param aLinkedNode the linked field
   * @return the table, alias and path where the value of the linked field is read
   */
  public LinkedFieldInfo joinForLinkedNode(
      final String aTableAlias,
      final AdaptationTable aTable,
      final TNode aLinkedNode)
  {
    // The casts require a linked field value function and a relationship node that is a TNode; in
    // the association case, the cast below also requires an AssociationLink.
    final LinkedFieldValueFunction valueFunction = (LinkedFieldValueFunction) aLinkedNode.getSchemaLinkedField();
    final TNode relationshipNode = (TNode) valueFunction.getRelationshipNode();
    // The linked field is resolved in the dataset of the table.
    final TNode linkedField = valueFunction.getLinkedField(aTable.getContainerAdaptation());
    final SchemaNodeExplicitRelationship relationship = relationshipNode.getRelationship();
    if (relationship instanceof SchemaFacetTableRef)
    {
      final AdaptationTable target =
          RtcFacetBridge.getReferencedFunctionalTable(aTable, (SchemaFacetTableRef) relationship);
      final Path linkedPath = Path.ROOT.add(linkedField.getPathInAdaptation());
      final Path fkPath = Path.ROOT.add(relationshipNode.getPathInAdaptation());
      // a primary key field of the target is held by the foreign key
      for (final Path pkPath : ((TblTable) target).getTableNode().getTableFunction().getPaths(false))
      {
        // A linked field that is a key field of the target is read inside the foreign key: key
        // field code under foreign key ref is read at ref.code of the current table, and no join
        // is added.
        if (pkPath.equals(linkedPath))
        {
          return new LinkedFieldInfo(aTable, aTableAlias, fkPath.add(pkPath));
        }
      }
      // Otherwise the target is joined, reusing an earlier join with the same key if it is still
      // visible.
      final String alias = leftJoinIfNeeded(aTableAlias, fkPath, relationshipNode, target);
      return new LinkedFieldInfo(target, alias, linkedField.getPathInAdaptation());
    }
    // A relationship that is not an AssociationLink ends here with a ClassCastException, before
    // any join.
    final AdaptationTable target = ((AssociationLink) relationship).getTargetTable(aTable.getContainerAdaptation());
    final String alias = leftJoinIfNeeded(aTableAlias, aTable, relationshipNode);
    return new LinkedFieldInfo(target, alias, linkedField.getPathInAdaptation());
  }

  //------------------------------------------------------------------------------------------------
  // Built-in functions
  //------------------------------------------------------------------------------------------------

  /**
   * The foreign key as the string of the primary key it references, read through the node.
   */
  public RexNode makeFkAsStringCall(final RexNode aForeignKey, final TNode aNode)
  {
    // The node cannot be a literal, so it goes first as a Java-typed dynamic parameter, with the
    // foreign key as the second operand.
    return call(CteOperatorTable.FK_AS_STRING, makeDynamicParameter(TNode.class, aNode), aForeignKey);
  }

  /**
   * The foreign key as the string of the primary key of the referenced table; the dataset of the
   * table is registered in the schema if needed.
   */
  public RexNode makeFkAsStringCall(final RexNode aForeignKey, final AdaptationTable aReferencedTable)
  {
    // Here the referenced table is named by schema name and table path literals instead of a node;
    // registering first makes sure that name exists in the schema.
    final String schemaName = registerDataset(aReferencedTable);
    return call(
        CteOperatorTable.FK_AS_STRING,
        literal(schemaName),
        literal(aReferencedTable.getTablePath().format()),
        aForeignKey);
  }

  /**
   * The label of the value of the node, in the locale, for the record.
   *
   * @param aValue the value of the node
   * @param aRecord the record, the {@link CteSystemColumn#ADAPTATION} column
   * @param aNode the node
   * @param aLocale the locale of the label, the default locale of the system if null
   */
  public RexNode makeLabelCall(final RexNode aValue, final RexNode aRecord, final TNode aNode, final Locale aLocale)
  {
    // The locale is fixed when the call is built: a null locale takes the default of the JVM at
    // this moment and is passed in string form, for example en_US.
    final Locale locale = aLocale == null ? Locale.getDefault() : aLocale;
    return call(
        CteOperatorTable.LABEL,
        makeDynamicParameter(TNode.class, aNode),
        literal(locale.toString()),
        aValue,
        aRecord);
  }

  /**
   * The label of the record, as the display policy gives it.
   */
  public RexNode makeRecordLabelCall(final RexNode aRecord, final DisplayPolicy aDisplayPolicy)
  {
    // The display policy goes as a Java-typed dynamic parameter, ahead of the record.
    return call(CteOperatorTable.RECORD_LABEL, makeDynamicParameter(DisplayPolicy.class, aDisplayPolicy), aRecord);
  }

  /**
   * Whether a row comes after the given one in the order of the scores, the primary keys breaking
   * the ties: the rows that a search result continues with.
   */
  public RexNode makeSeekCall(final Score aScore, final String aPrimaryKey, final boolean anAscendant)
  {
    // A null score gives a null decimal literal. Otherwise the float is widened to double, so 1.5
    // stays 1.5 but 0.1 becomes 0.10000000149011612.
    final BigDecimal score = aScore == null ? null : BigDecimal.valueOf(aScore.getFloatValue());
    // Reads SCORE and PK from the single top input, so the top relation must carry both system
    // columns.
    return call(
        CteOperatorTable.SEEK,
        field(CteSystemColumn.SCORE),
        field(CteSystemColumn.PK),
        literal(score),
        literal(aPrimaryKey),
        literal(anAscendant));
  }

  /**
   * Whether the filter accepts the record.
   */
  public RexNode makeApplyFilterCall(final RexNode aRecord, final RexNode aFilter)
  {
    return makeApplyFilterCall(aRecord, aFilter, null);
  }

  /**
   * Whether the filter accepts the record. The expression, when given, is what the filter
   * tests as far as an expression can tell: it is not evaluated, but it lets a Lucene index
   * pre-select the records.
   */
  public RexNode makeApplyFilterCall(final RexNode aRecord, final RexNode aFilter, final RexNode anExpressionOrNull)
  {
    if (anExpressionOrNull == null)
    {
      // The optional operand is left out rather than passed as null, so the call has three or four
      // operands.
      return call(CteOperatorTable.APPLY_FILTER, aRecord, aFilter);
    }
    return call(CteOperatorTable.APPLY_FILTER, aRecord, aFilter, anExpressionOrNull);
  }

  public RexNode makeApplyFilterCall(final RexNode aRecord, final AdaptationFilter aFilter)
  {
    return makeApplyFilterCall(aRecord, aFilter, null);
  }

  public RexNode makeApplyFilterCall(final RexNode aRecord, final AdaptationFilter aFilter, final RexNode anExpressionOrNull)
  {
    // The filter object goes as a Java-typed dynamic parameter, and its value is stored in
    // dynamicParameters.
    return makeApplyFilterCall(aRecord, makeDynamicParameter(AdaptationFilter.class, aFilter), anExpressionOrNull);
  }

  /**
   * The record of the table with the primary key; the given record is returned when the table is
   * the one of its dataset.
   */
  public RexNode makeLookupAdaptationCall(final AdaptationTable aTable, final RexNode aPrimaryKey, final RexNode aRecord)
  {
    // Registered first so that the schema name in the literal resolves when the call runs.
    final String schemaName = registerDataset(aTable);
    return call(
        CteOperatorTable.LOOKUP_RECORD,
        literal(schemaName),
        literal(aTable.getTablePath().format()),
        aPrimaryKey,
        aRecord);
  }

  //------------------------------------------------------------------------------------------------
  // Filters
  //------------------------------------------------------------------------------------------------

  /**
   * Filters the top relation with the conditions given; a null condition, which the callers give
   * for a filter or predicate that restricts nothing, is left out.
   */
  @Override
  public CteRelBuilder filter(final RexNode... aConditions)
  {
    final List<RexNode> conditions = new ArrayList<>();
    for (final RexNode condition : aConditions)
    {
      // Nulls are dropped; if every condition is null, the library filter gets an empty list,
      // which leaves the relation unfiltered.
      if (condition != null)
      {
        conditions.add(condition);
      }
    }
    filter(conditions);
    return this;
  }

  /**
   * The disjunction of the conditions; a null condition restricts nothing, as in
   * {@link #filter(RexNode...)}, so that the disjunction is true.
   */
  @Override
  public RexNode or(final RexNode... aConditions)
  {
    for (final RexNode condition : aConditions)
    {
      // One null makes the whole disjunction true, returned as a literal without calling the
      // library: or(a, null) is TRUE.
      if (condition == null)
      {
        return literal(Boolean.TRUE);
      }
    }
    return super.or(aConditions);
  }

  /**
   * Filters the top relation, a relation of the table, with the adaptation filter translated.
   */
  public CteRelBuilder filter(final AdaptationFilter aFilter, final AdaptationTable aTable)
  {
    return filter(aFilter, aTable, null);
  }

  /**
   * Filters the top relation, a relation of the table, with the adaptation filter translated for
   * the session.
   */
  public CteRelBuilder filter(final AdaptationFilter aFilter, final AdaptationTable aTable, final Session aSessionOrNull)
  {
    // The translator builds the condition against this builder; a null result is dropped by
    // filter(RexNode...), so the relation stays unfiltered.
    final RexNode condition = XPathToRexNodeTranslator.handleFilter(aFilter, aTable, this, aSessionOrNull);
    filter(condition);
    return this;
  }
}
