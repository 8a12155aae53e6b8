/*
 * Builds a typed expression tree of LNode objects for a query and records the tables and joins
 * that the query uses. The factory methods check operand LTypes before they create literal,
 * function, arithmetic, comparison, boolean and CASE nodes, and they throw ParserInternalException
 * on a mismatch. Tables are kept by alias: field makers look their table up by that alias, and
 * joins register the target table under a new alias. Each join then queues an LJoinTask and passes
 * any external target dataset to the subclass hook addDataset.
 */
package com.valbenia.dsl.sql;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.daldador.org.apache.calcite.sql.fun.SqlCaseOperator;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.dsl.parser.ParserInternalException;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.service.Profile;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must implement addDataset. The string-matching makers, makeTable and makeUnnestTable
 * can still be overridden, and every other builder method here is final.
 */
abstract class LBuilderImpl
  implements LBuilder
{
  /** structure **/
  private final String mainTableAlias;
  /**
   * Keyed by alias. addTable rejects an alias that is already present and getTable rejects an
   * unknown one, so each alias resolves to one LTable.
   */
  private final Map<String, LTable> tables = new HashMap<String, LTable>();
  /**
   * Join tasks in the order they were added; getJoins exposes this order read-only.
   */
  private final List<LJoinTask> joins = new LinkedList<LJoinTask>();


  //////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////
  /** Utils : make Dataset and Table **/
  private static LDataset makeLDataset(
    HomeKey aDataspace
  , AdaptationReference aReference)
  {
    // Plain construction; the dataspace may be null, in which case LDataset.getAlias starts with
    // just "/".
    return new LDataset(aDataspace, aReference);
  }

  static LTable makeLTable(
    LDataset aDataset
  , TNode aTableTNode
  , String aTableAlias)
  {
    // Every table made through this factory is backed by a TNode; unnest tables come from
    // makeUnnestTable instead.
    return new LTableTNode(aDataset, aTableTNode, aTableAlias);
  }


  //////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////
  /** Constructor **/
  LBuilderImpl(LTable aLTable)
  {
    // The main table is given this builder before its alias is stored, so if registration throws,
    // mainTableAlias is never set.
    aLTable.register(this);
    this.mainTableAlias = aLTable.getAlias();
  }


  //////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////
  /** getters for main table **/
  final LTable getMainTable()
  {
    // Resolves through the alias map, so this throws ParserInternalException if the main table was
    // never added to the map.
    return this.getTable(this.mainTableAlias);
  }

  final TNode getMainTableTNode()
  {
    return this.getTableTNode(this.mainTableAlias);
  }

  final String getMainTableAlias()
  {
    return this.mainTableAlias;
  }


  //////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////
  /** LBuilder **/
  @Override
  public final LNode makeSessionUserId()
  {
    // These context nodes take no input and a new instance is created on each call, unlike the
    // shared boolean literal nodes.
    return new LNodeImpl.SessionUserId();
  }

  @Override
  public final LNode makeSessionUserEmail()
  {
    return new LNodeImpl.SessionUserEmail();
  }

  @Override
  public final LNode makeDataspaceName()
  {
    return new LNodeImpl.DataspaceName();
  }

  @Override
  public final LNode makeDataspaceId()
  {
    return new LNodeImpl.DataspaceId();
  }

  @Override
  public final LNode makeDataspaceIsSnapshot()
  {
    return new LNodeImpl.DataspaceIsSnapshot();
  }

  @Override
  public final LNode makeDatasetName()
  {
    return new LNodeImpl.DatasetName();
  }

  @Override
  public final LNode makeIsMemberFunction(Collection<Profile> profiles)
  {
    // The profile collection is passed to the node as given, with no check here.
    return new LNodeImpl.IsMember(profiles);
  }

  @Override
  public final LNode makeIsNullFunction(LNode aNode)
  {
    return new LNodeImpl.IsNull(aNode);
  }

  @Override
  public final LNode makeMatchesFunction(LNode aNode, String aPattern, boolean isCaseInsensitive)
  {
    // The flag only selects the _CI operator variant, and the pattern becomes a string-literal
    // second operand. Unlike the arithmetic makers, aNode is not type-checked here, but the result
    // is always typed BOOLEAN.
    return LBuilderImpl.makeCall(
      LType.BOOLEAN
    , isCaseInsensitive ? CteOperatorTable.MATCHES_CI : CteOperatorTable.MATCHES
    , aNode, this.makeStringLiteral(aPattern));
  }

  @Override
  public LNode makeStartsWithFunction(LNode aNode, String aValue, boolean isCaseInsensitive)
  {
    // Same shape as makeMatchesFunction, with the STARTS_WITH operator pair.
    return LBuilderImpl.makeCall(
      LType.BOOLEAN
    , isCaseInsensitive ? CteOperatorTable.STARTS_WITH_CI : CteOperatorTable.STARTS_WITH
    , aNode, this.makeStringLiteral(aValue));
  }

  @Override
  public LNode makeEndsWithFunction(LNode aNode, String aValue, boolean isCaseInsensitive)
  {
    return LBuilderImpl.makeCall(
      LType.BOOLEAN
    , isCaseInsensitive ? CteOperatorTable.ENDS_WITH_CI : CteOperatorTable.ENDS_WITH
    , aNode, this.makeStringLiteral(aValue));
  }

  @Override
  public LNode makeContainsFunction(LNode aNode, String aValue, boolean isCaseInsensitive)
  {
    return LBuilderImpl.makeCall(
      LType.BOOLEAN
    , isCaseInsensitive ? CteOperatorTable.CONTAINS_CI : CteOperatorTable.CONTAINS
    , aNode, this.makeStringLiteral(aValue));
  }

  @Override
  public LNode makeContainsWholeWordFunction(LNode aNode, String aValue, boolean isCaseInsensitive)
  {
    return LBuilderImpl.makeCall(
      LType.BOOLEAN
    , isCaseInsensitive ? CteOperatorTable.CONTAINS_WHOLE_WORD_CI : CteOperatorTable.CONTAINS_WHOLE_WORD
    , aNode, this.makeStringLiteral(aValue));
  }

  @Override
  public final LNode makeExists(LNode aSubQueryNode)
  {
    // The argument must be an LNodeImpl.SubQuery; any other LNode fails the cast with
    // ClassCastException.
    return new LNodeImpl.SubQueryExists((LNodeImpl.SubQuery) aSubQueryNode);
  }

  @Override
  public final LNode makeCount(LNode aSubQueryNode)
  {
    return new LNodeImpl.SubQueryCount((LNodeImpl.SubQuery) aSubQueryNode);
  }

  @Override
  public final LNode makeComposeConjunction(Collection<? extends LNode> nodes)
  {
    return new LNodeImpl.ComposeConjunction(nodes);
  }

  @Override
  public final LNode makeBooleanLiteral(boolean aValue)
  {
    // Returns one of two shared nodes instead of allocating, so callers must not rely on node
    // identity to tell two true literals apart.
    return aValue ? LNodeImpl.BOOLEAN_TRUE_NODE : LNodeImpl.BOOLEAN_FALSE_NODE;
  }

  @Override
  public final LNode makeStringLiteral(String aValue)
  {
    return new LNodeImpl.StringLiteral(aValue);
  }

  @Override
  public final LNode makeDecimalLiteral(BigDecimal aValue)
  {
    return new LNodeImpl.DecimalLiteral(aValue);
  }

  @Override
  public final LNode makeDateTimeLiteral(LocalDateTime aValue)
  {
    return new LNodeImpl.DateTimeLiteral(aValue);
  }

  @Override
  public final LNode makeDateLiteral(LocalDate aValue)
  {
    return new LNodeImpl.DateLiteral(aValue);
  }

  @Override
  public final LNode makeTimeLiteral(LocalTime aValue)
  {
    return new LNodeImpl.TimeLiteral(aValue);
  }

  @Override
  public final LNode makeValueOppositeSign(LNode aValue)
  {
    // Only DECIMAL is accepted. A decimal literal is folded at build time: 5 becomes a new literal
    // -5. Any other decimal expression is wrapped in UNARY_MINUS.
    LBuilderImpl.checkValue(LType.DECIMAL, aValue);
    if(aValue instanceof LNodeImpl.DecimalLiteral)
    {
      return this.makeDecimalLiteral(((LNodeImpl.DecimalLiteral) aValue).getValue().negate());
    }
    else
    {
      return LBuilderImpl.makeCall(LType.DECIMAL, SqlStdOperatorTable.UNARY_MINUS, aValue);
    }
  }

  @Override
  public final LNode makeAdd(LNode aLeftNode, LNode aRightNode)
  {
    // Both sides must be DECIMAL. For example, adding a DECIMAL to a BOOLEAN throws "Unexpected
    // type 'BOOLEAN' - Expected type is 'DECIMAL'".
    LBuilderImpl.checkValues(LType.DECIMAL, aLeftNode, aRightNode);
    return LBuilderImpl.makeCall(LType.DECIMAL, SqlStdOperatorTable.PLUS, aLeftNode, aRightNode);
  }

  @Override
  public final LNode makeSubtract(LNode aLeftNode, LNode aRightNode)
  {
    LBuilderImpl.checkValues(LType.DECIMAL, aLeftNode, aRightNode);
    return LBuilderImpl.makeCall(LType.DECIMAL, SqlStdOperatorTable.MINUS, aLeftNode, aRightNode);
  }

  @Override
  public final LNode makeMultiply(LNode aLeftNode, LNode aRightNode)
  {
    LBuilderImpl.checkValues(LType.DECIMAL, aLeftNode, aRightNode);
    return LBuilderImpl.makeCall(LType.DECIMAL, SqlStdOperatorTable.MULTIPLY, aLeftNode, aRightNode);
  }

  @Override
  public final LNode makeDivide(LNode aLeftNode, LNode aRightNode)
  {
    LBuilderImpl.checkValues(LType.DECIMAL, aLeftNode, aRightNode);
    return LBuilderImpl.makeCall(LType.DECIMAL, SqlStdOperatorTable.DIVIDE, aLeftNode, aRightNode);
  }

  @Override
  public final LNode makeEqual(LNode aLeftNode, LNode aRightNode)
  {
    // Equality only requires that both sides share one type, whatever that type is.
    LBuilderImpl.checkSameType(aLeftNode, aRightNode);
    return LBuilderImpl.makeCall(LType.BOOLEAN, SqlStdOperatorTable.EQUALS, aLeftNode, aRightNode);
  }

  @Override
  public final LNode NotEqual(LNode aLeftNode, LNode aRightNode)
  {
    LBuilderImpl.checkSameType(aLeftNode, aRightNode);
    return LBuilderImpl.makeCall(LType.BOOLEAN, SqlStdOperatorTable.NOT_EQUALS, aLeftNode, aRightNode);
  }

  @Override
  public final LNode makeGreaterThan(LNode aLeftNode, LNode aRightNode)
  {
    // Ordered comparisons also require that the shared type reports isOrderedType.
    LBuilderImpl.checkOrderedSameType(aLeftNode, aRightNode);
    return LBuilderImpl.makeCall(LType.BOOLEAN, SqlStdOperatorTable.GREATER_THAN, aLeftNode, aRightNode);
  }

  @Override
  public final LNode makeGreaterThanOrEqual(LNode aLeftNode, LNode aRightNode)
  {
    LBuilderImpl.checkOrderedSameType(aLeftNode, aRightNode);
    return LBuilderImpl.makeCall(LType.BOOLEAN, SqlStdOperatorTable.GREATER_THAN_OR_EQUAL, aLeftNode, aRightNode);
  }

  @Override
  public final LNode makeLessThan(LNode aLeftNode, LNode aRightNode)
  {
    LBuilderImpl.checkOrderedSameType(aLeftNode, aRightNode);
    return LBuilderImpl.makeCall(LType.BOOLEAN, SqlStdOperatorTable.LESS_THAN, aLeftNode, aRightNode);
  }

  @Override
  public final LNode makeLessThanOrEqual(LNode aLeftNode, LNode aRightNode)
  {
    LBuilderImpl.checkOrderedSameType(aLeftNode, aRightNode);
    return LBuilderImpl.makeCall(LType.BOOLEAN, SqlStdOperatorTable.LESS_THAN_OR_EQUAL, aLeftNode, aRightNode);
  }

  @Override
  public final LNode makeOr(LNode aLeftNode, LNode aRightNode)
  {
    LBuilderImpl.checkValues(LType.BOOLEAN, aLeftNode, aRightNode);
    return LBuilderImpl.makeCall(LType.BOOLEAN, SqlStdOperatorTable.OR, aLeftNode, aRightNode);
  }

  @Override
  public final LNode makeAnd(LNode aLeftNode, LNode aRightNode)
  {
    LBuilderImpl.checkValues(LType.BOOLEAN, aLeftNode, aRightNode);
    return LBuilderImpl.makeCall(LType.BOOLEAN, SqlStdOperatorTable.AND, aLeftNode, aRightNode);
  }

  @Override
  public final LNode makeIsFalse(LNode aNode)
  {
    LBuilderImpl.checkValue(LType.BOOLEAN, aNode);
    // Uses NOT, so under SQL three-valued logic a NULL operand yields NULL, not true.
    return LBuilderImpl.makeCall(LType.BOOLEAN, SqlStdOperatorTable.NOT, aNode);
  }

  @Override
  public final LNode makeIsFalseOrNull(LNode aNode)
  {
    LBuilderImpl.checkValue(LType.BOOLEAN, aNode);
    // IS NOT TRUE yields true for both false and NULL operands; this is the difference from
    // makeIsFalse.
    return LBuilderImpl.makeCall(LType.BOOLEAN, SqlStdOperatorTable.IS_NOT_TRUE, aNode);
  }

  @Override
  public final LNode makeCase(
    LType aType
  , Collection<LConditionAndValue> conditionAndValues
  , LNode aDefaultValueOrNull)
  {
    // Operands are laid out as condition1, value1, condition2, value2, and so on, with an optional
    // default last. For example, two branches plus a default give five operands [c1, v1, c2, v2,
    // d].
    List<LNode> list = new ArrayList<LNode>();
    for(LConditionAndValue conditionAndValue: conditionAndValues)
    {
      LNode condition = conditionAndValue.getCondition();
      // Every condition must be BOOLEAN, and every value, including the default, must match aType.
      LBuilderImpl.checkValue(LType.BOOLEAN, condition);
      LNode value = conditionAndValue.getValue();
      LBuilderImpl.checkValue(aType, value);
      list.add(condition);
      list.add(value);
    }
    if(aDefaultValueOrNull != null)
    {
      LBuilderImpl.checkValue(aType, aDefaultValueOrNull);
      list.add(aDefaultValueOrNull);
    }
    // Built directly rather than through makeCall; it passes true where makeCall passes false.
    return new LNodeImpl.Call(aType, true, SqlCaseOperator.INSTANCE, list);
  }

  @Override
  public final LFieldNode makeField(String aTableAlias, AspectKey aStep)
  {
    // Throws ParserInternalException when aTableAlias has not been registered.
    return new LNodeImpl.TableFieldNode(this.getTable(aTableAlias), aStep);
  }

  @Override
  public final LFieldNode makeField(LFieldNode aParentField, AspectKey aStep)
  {
    return new LNodeImpl.ChildFieldNode((LNodeImpl.FieldNode) aParentField, aStep);
  }

  @Override
  public final LFieldNode makeField(String aTableAlias, Path aPathWithNoIndex)
  {
    // The first step is resolved against the table and any remaining steps are chained as child
    // fields. For example, a path a/b/c gives a table field a, then children b and c. Each step
    // must be an AspectKey, or the cast fails.
    LFieldNode field = this.makeField(aTableAlias, (AspectKey) aPathWithNoIndex.getStep(0));
    if(aPathWithNoIndex.getSize() == 1)
    {
      return field;
    }
    else
    {
      return this.makeField(field, aPathWithNoIndex.getSubPath(1));
    }
  }

  @Override
  public final LFieldNode makeField(LFieldNode aParentField, Path aPathWithNoIndex)
  {
    int size = aPathWithNoIndex.getSize();
    // Each step wraps the previous field, so an empty path returns aParentField unchanged.
    for(int i = 0; i < size; i++)
    {
      aParentField = this.makeField(aParentField, (AspectKey) aPathWithNoIndex.getStep(i));
    }
    return aParentField;
  }

  @Override
  public final LFieldNode makeArrayItemField(LFieldNode anArrayField, LNode aZeroBasedIndex)
  {
    // The parent must be an LNodeImpl.FieldNode. The index node is not type-checked here.
    return new LNodeImpl.ArrayItemField((LNodeImpl.FieldNode)anArrayField, aZeroBasedIndex);
  }

  @Override
  public final LNode makePrimaryKeyField(String aTableAlias)
  {
    // Unlike makeField, this does not look the alias up in the table map.
    return new LNodeImpl.PrimaryKeyField(aTableAlias);
  }

  @Override
  public final LNode makeError()
  {
    // Returns one shared error node.
    return LNodeImpl.ERROR_NODE;
  }

  @Override
  public final void addInnerJoin(LFieldNode aSourceTableForeignKey, String aTargetTableAlias)
  {
    this.addJoin(JoinRelType.INNER, aSourceTableForeignKey, aTargetTableAlias);
  }

  @Override
  public final void addLeftJoin(LFieldNode aSourceTableForeignKey, String aTargetTableAlias)
  {
    this.addJoin(JoinRelType.LEFT, aSourceTableForeignKey, aTargetTableAlias);
  }

  final List<LJoinTask> getJoins()
  {
    // A read-only view of the live list, so joins added later are visible through it.
    return Collections.unmodifiableList(this.joins);
  }

  final LTable getTable(String aTableAlias)
  {
    LTable table = this.tables.get(aTableAlias);
    if(table == null)
    {
      throw new ParserInternalException("Cannot find table for alias '"+aTableAlias+"'");
    }
    else
    {
      return table;
    }
  }

  protected abstract void addDataset(LDataset aDataset);

  final void addTable (LTable aLTable)
  {
    // The result of put is the previous mapping, so a non-null result means the alias was already
    // taken.
    if(this.tables.put(aLTable.getAlias(), aLTable) != null)
    {
      throw new ParserInternalException("Table for alias '"+aLTable.getAlias()+"' already exists");
    }
  }


  //////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////
  /** Utils **/
  private void addJoin(
    JoinRelType aJoinType
  , LFieldNode aSourceTableForeignKey
  , String aTargetTableAlias)
  {
    // A correlating variable cannot drive a join, so it is rejected before any table is
    // registered.
    if(aSourceTableForeignKey.isCorrelatingVariable())
    {
      throw new ParserInternalException("Foreign key cannot be a correlating variable");
    }

    // The target table comes from the foreign key's table-reference facet. It is created in the
    // source field's dataset and registered under aTargetTableAlias, which throws if that alias is
    // taken.
    TNode foreignKeyTNode = aSourceTableForeignKey.getSchemaNode();
    SchemaFacetTableRef tableReference = foreignKeyTNode.getFacetOnTableReference();
    this.addTable(this.makeTable(
      aSourceTableForeignKey.getTable().getDataset()
    , (TNode) tableReference.getTableNode()
    , aTargetTableAlias));
    // Queued only after the target table was registered, so a duplicate alias leaves no join
    // behind.
    this.addJoin(new LJoinTask(
      aJoinType
    , (LNodeImpl.FieldNode) aSourceTableForeignKey
    , aTargetTableAlias));
  }

  private void addJoin(LJoinTask aJoin)
  {
    // A null target dataset means the reference has no container reference, so there is no extra
    // dataset to report.
    if(aJoin.getTargetDataset() != null)
    {
      this.addDataset(aJoin.getTargetDataset());
    }
    this.joins.add(aJoin);
  }

  private static LNode makeCall(
    LType aReturnType
  , SqlOperator anOperator
  , LNode ... parameters)
  {
    // Varargs are wrapped with Arrays.asList, a fixed-size list backed by the parameter array.
    // makeCall always passes false for the flag that makeCase sets to true.
    return new LNodeImpl.Call(
      aReturnType
    , false
    , anOperator
    , Arrays.asList(parameters));
  }

  private static void checkValue(LType aType, LNode aValue)
  {
    // Types are compared with !=. For example, a BOOLEAN node where DECIMAL is expected throws
    // "Unexpected type 'BOOLEAN' - Expected type is 'DECIMAL'".
    if(aValue.getType() != aType)
    {
      throw new ParserInternalException("Unexpected type '"+aValue.getType().name()+"' - Expected type is '"+aType.name()+"'");
    }
  }

  private static void checkValues(LType aType, LNode aLeftValue, LNode aRightValue)
  {
    LBuilderImpl.checkValue(aType, aLeftValue);
    LBuilderImpl.checkValue(aType, aRightValue);
  }

  private static void checkSameType(LNode aLeftValue, LNode aRightValue)
  {
    if(aLeftValue.getType() != aRightValue.getType())
    {
      throw new ParserInternalException("Values do not have same type");
    }
  }

  private static void checkOrderedSameType(LNode aLeftValue, LNode aRightValue)
  {
    LBuilderImpl.checkSameType(aLeftValue, aRightValue);
    // Only the left type is tested, since checkSameType has already proven that both types are the
    // same.
    if(! aLeftValue.getType().isOrderedType())
    {
      throw new ParserInternalException("Type '"+aLeftValue.getType().name()+"' does not support ordering");
    }
  }

  private LDataset makeDataset(
    HomeKey aDataspace
  , AdaptationReference aReference)
  {
    return makeLDataset(aDataspace, aReference);
  }

  private LTable makeTable(
    LDataset aDataset
  , TNode aTableNode
  , String aTableAlias)
  {
    return makeLTable(aDataset, aTableNode, aTableAlias);
  }

  @Override
  public LTable makeTable(
    HomeKey aDataspace
  , AdaptationReference aDatasetReference
  , TNode aTableTNode
  , String aTableAlias)
  {
    // Without a dataset reference no LDataset is made and aDataspace is ignored; the table is then
    // built with a null dataset.
    LDataset dataset = aDatasetReference == null ? null : this.makeDataset(aDataspace, aDatasetReference);
    return this.makeTable(dataset, aTableTNode, aTableAlias);
  }

  @Override
  public LTable makeUnnestTable(
    LTable aLTable
  , TNode aTNode
  , String aTableAlias)
  {
    // The unnest table wraps an existing table and is not added to the alias map here.
    return new LTableUnnest(aLTable, aTNode, aTableAlias);
  }

  private TNode getTableTNode(String aTableAlias)
  {
    // Throws through getTable for an unknown alias.
    return this.getTable(aTableAlias).getTableTNode();
  }
}
