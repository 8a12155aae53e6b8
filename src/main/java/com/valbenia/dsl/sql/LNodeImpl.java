/*
 * Holds the concrete expression nodes of the query language. Each node reports an LType for type
 * checking and, when accept is called with an LProjectContext, turns itself into a Calcite RexNode
 * through the context's RexBuilder and RelBuilder. Nodes such as IsNull, ChildFieldNode and
 * ArrayItemField call accept on their child nodes and wrap the results, so converting the root
 * converts the whole tree. Field nodes resolve their schema TNode once, at construction. At
 * conversion they emit either an input reference by table alias or a correlation variable; the
 * context's forced-correlating flag, which ForceCorrelatingNode sets only while its delegate
 * converts, selects between the two. Sub-query nodes never produce a RexNode themselves; the
 * EXISTS and COUNT wrappers build a relational plan from them through the same context.
 */
package com.valbenia.dsl.sql;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TypeHelper;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexSubQuery;
import com.daldador.org.apache.calcite.rex.RexUtil;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.daldador.org.apache.calcite.sql.fun.SqlCaseOperator;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.apache.calcite.sql.type.SqlTypeName;
import com.daldador.org.apache.calcite.tools.RelBuilder;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.CteSystemColumn;
import com.valbenia.dsl.parser.ParserInternalException;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.service.Profile;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Groups the node implementations as static nested classes next to three shared constant nodes; it
 * keeps no instance state of its own.
 */
final class LNodeImpl {
  
  /**
   * Has no state, so this single instance can appear in any number of trees at once.
   */
  static final LNode BOOLEAN_TRUE_NODE = new LNode() {
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      return aContext.getRexBuilder().makeLiteral(true);
    }
    
    @Override
    public LType getType() {
      return LType.BOOLEAN;
    }
  };
  
  static final LNode BOOLEAN_FALSE_NODE = new LNode() {
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      return aContext.getRexBuilder().makeLiteral(false);
    }
    
    @Override
    public LType getType() {
      return LType.BOOLEAN;
    }
  };
  
  /**
   * Reports LType.ERROR, so a failed expression can still be typed and checked without throwing;
   * only converting it to SQL throws LProjectException.
   */
  static final LNode ERROR_NODE = new LNode() {
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      throw new LProjectException("Invalid node");
    }
    
    @Override
    public LType getType() {
      return LType.ERROR;
    }
    
  };
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class ComposeConjunction implements LNode {
    
    private final List<? extends LNode> lNodes;
    
    ComposeConjunction(Collection<? extends LNode> lNodes) {
      // Copies the caller's collection, so later changes to it cannot alter this node's operands.
      this.lNodes = Collections.unmodifiableList(new ArrayList<>(lNodes));
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      // RexUtil ANDs the converted operands together; an empty operand list yields a TRUE literal
      // rather than an empty AND.
      return RexUtil.composeConjunction(aContext.getRexBuilder(), LUtils.makeRexNodes(aContext, lNodes));
    }
    
    @Override
    public LType getType() {
      return LType.BOOLEAN;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class StringLiteral implements LNode {
    
    private final String value;
    
    StringLiteral(String aValue) {
      this.value = aValue;
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      return LUtils.makeStringLiteral(aContext, value);
    }
    
    @Override
    public LType getType() {
      return LType.STRING;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class SessionUserId implements LNode {
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      // The session value is read while the plan is built and becomes a constant string literal,
      // so the plan is bound to the current user.
      return LUtils.makeStringLiteral(aContext, aContext.getSession().getUserReference().getUserId());
    }
    
    @Override
    public LType getType() {
      return LType.STRING;
    }
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class SessionUserEmail implements LNode {
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      return LUtils.makeStringLiteral(aContext, aContext.getSession().getUserEmail());
    }
    
    @Override
    public LType getType() {
      return LType.STRING;
    }
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class DataspaceName implements LNode {
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      return LUtils.makeStringLiteral(aContext, aContext.getDataset().getDataspace().getKey().getName());
    }
    
    @Override
    public LType getType() {
      return LType.STRING;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class DataspaceId implements LNode {
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      // Uses the formatted key, whereas DataspaceName uses only the key's name.
      return LUtils.makeStringLiteral(aContext, aContext.getDataset().getDataspace().getKey().format());
    }
    
    @Override
    public LType getType() {
      return LType.STRING;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class DataspaceIsSnapshot implements LNode {
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      // Evaluated while the plan is built, so the SQL receives a constant TRUE or FALSE rather
      // than an expression.
      return aContext.getRexBuilder().makeLiteral(aContext.getDataset().getDataspace().getKey().isVersion());
    }
    
    @Override
    public LType getType() {
      return LType.BOOLEAN;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class DatasetName implements LNode {
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      return LUtils.makeStringLiteral(aContext, aContext.getDataset().getReference().getStringName());
    }
    
    @Override
    public LType getType() {
      return LType.STRING;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class DecimalLiteral implements LDecimalLiteralNode {
    
    private final BigDecimal value;
    
    DecimalLiteral(BigDecimal aValue) {
      this.value = aValue;
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      return LUtils.makeDecimalLiteral(aContext, value);
    }
    
    @Override
    public BigDecimal getValue() {
      // Exposes the raw number so ArrayItemField can fold a literal index at construction instead
      // of computing it in SQL.
      return value;
    }
    
    @Override
    public LType getType() {
      return LType.DECIMAL;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class DateTimeLiteral implements LNode {
    
    private final Date value;
    
    DateTimeLiteral(LocalDateTime aValue) {
      // GregorianCalendar reads these fields in the JVM default time zone and numbers months from
      // zero, hence the minus one; for example, March arrives as month 3 and is passed as 2.
      Calendar c = new GregorianCalendar(
          aValue.getYear(), aValue.getMonthValue() - 1, aValue.getDayOfMonth(),
          aValue.getHour(), aValue.getMinute(), aValue.getSecond());
      // The calendar constructor leaves milliseconds at zero, so they are copied separately;
      // precision below a millisecond is truncated, for example 123_456_789 nanoseconds become 123
      // ms.
      c.set(Calendar.MILLISECOND, aValue.getNano() / 1_000_000);
      value = c.getTime();
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      return LUtils.makeDateTimeLiteral(aContext, value);
    }
    
    @Override
    public LType getType() {
      return LType.DATE_TIME;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class DateLiteral implements LNode {
    
    private final Date value;
    
    DateLiteral(LocalDate aValue) {
      // Builds midnight of that day in the JVM default time zone; milliseconds stay at zero.
      Calendar c = new GregorianCalendar(
          aValue.getYear(), aValue.getMonthValue() - 1, aValue.getDayOfMonth(),
          0, 0, 0);
      value = c.getTime();
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      return LUtils.makeDateLiteral(aContext, value);
    }
    
    @Override
    public LType getType() {
      return LType.DATE;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class TimeLiteral implements LNode {
    
    private final Date value;
    
    TimeLiteral(LocalTime aValue) {
      // Anchors the time of day to 1970-01-01 in the default time zone, so the Date carries only
      // the clock time; for example, 13:45:30.250 becomes that date at 13:45:30.250.
      Calendar c = new GregorianCalendar(
          1970, Calendar.JANUARY, 1,
          aValue.getHour(), aValue.getMinute(), aValue.getSecond());
      c.set(Calendar.MILLISECOND, aValue.getNano() / 1_000_000);
      value = c.getTime();
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      return LUtils.makeTimeLiteral(aContext, value);
    }
    
    @Override
    public LType getType() {
      return LType.TIME;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class Call implements LNode {
    
    private final LType returnType;
    /**
     * When true, accept forces the result type from returnType instead of letting the operator
     * infer one.
     */
    private final boolean isExactType;
    private final SqlOperator operator;
    private final List<LNode> parameters;
    
    Call(LType aReturnType, boolean isExactType, SqlOperator anOperator, Collection<LNode> parameters) {
      super();
      // A return type is required because getType returns it unchanged and callers type-check
      // against it.
      Objects.requireNonNull(aReturnType);
      this.returnType = aReturnType;
      this.isExactType = isExactType;
      this.operator = anOperator;
      this.parameters = Collections.unmodifiableList(new ArrayList<>(parameters));
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      if (isExactType) {
        // No precision or scale is given, so the SQL type takes its defaults from the type
        // factory.
        RelDataType type = aContext.getRelBuilder().getTypeFactory().createSqlType(returnType.getSqlType());
        return aContext.getRexBuilder().makeCall(type, operator, LUtils.makeRexNodes(aContext, parameters));
      }
      return aContext.getRexBuilder().makeCall(operator, LUtils.makeRexNodes(aContext, parameters));
    }
    
    @Override
    public LType getType() {
      return returnType;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  abstract static class FieldNode implements LFieldNode {
    
    /**
     * Static and atomic, so all field nodes in the JVM share one sequence and concurrent builders
     * still get distinct numbers.
     */
    private static final AtomicLong idCounter = new AtomicLong(0);
    
    private final TNode schemaNode;
    private final LTable table;
    
    FieldNode(LTable aLTable, TNode aFieldTNode) {
      super();
      Objects.requireNonNull(aFieldTNode);
      Objects.requireNonNull(aLTable);
      this.schemaNode = aFieldTNode;
      this.table = aLTable;
    }
    
    @Override
    public LType getType() {
      // Derives the type from the schema node; ArrayItemField overrides this to return the element
      // type.
      return LType.getCompatible(schemaNode);
    }
    
    @Override
    public final TNode getSchemaNode() {
      return schemaNode;
    }
    
    @Override
    public final LTable getTable() {
      return table;
    }
    
    /**
     * The first call returns 1; ArrayItemField uses the values to make the ids of non-constant
     * indexes unique.
     */
    static long nextId() {
      return idCounter.incrementAndGet();
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static class TableFieldNode extends FieldNode {
    
    private final String fieldName;
    
    TableFieldNode(LTable aLTable, AspectKey aStep) {
      // Resolves the step as a path relative to the table's own node, so an unknown field fails
      // here, during parsing, rather than at plan time.
      super(aLTable, aLTable.getTableTNode().getTNode(aStep.toSelfPath(), false, true));
      this.fieldName = aStep.format();
    }
    
    @Override
    public final String getId() {
      // Combines alias and formatted step; for example, alias "t" and a step formatted as "a" give
      // "t/a".
      return getTable().getAlias() + "/" + fieldName;
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      // In forced mode the same field becomes a correlation variable on the aliased table, so an
      // outer row can be referenced from inside a sub-query.
      if (aContext.isForcedCorrelatingMode()) {
        return aContext.makeVariableField(getTable().getAlias(), fieldName);
      }
      // RelBuilder finds the field among its current inputs by alias, so that alias must already
      // be on the builder's stack.
      return aContext.getRelBuilder().field(getTable().getAlias(), fieldName);
    }
    
    @Override
    public boolean isCorrelatingVariable() {
      return false;
    }
    
    final String getFieldName() {
      return fieldName;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class CorrelatingFieldNode extends TableFieldNode {
    
    CorrelatingFieldNode(LTable aLTable, AspectKey aStep) {
      super(aLTable, aStep);
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      // Always emits a correlation variable, whatever the context's forced-correlating flag says.
      return aContext.makeVariableField(getTable().getAlias(), getFieldName());
    }
    
    @Override
    public boolean isCorrelatingVariable() {
      return true;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class ForceCorrelatingNode extends FieldNode {
    
    private final LFieldNode original;
    
    ForceCorrelatingNode(LFieldNode aOriginal) {
      // The superclass is given the original's table and schema node so getTable and getSchemaNode
      // match it; the check below then rejects fields that already correlate.
      super(aOriginal.getTable(), aOriginal.getSchemaNode());
      this.original = aOriginal;
      if (original.isCorrelatingVariable()) {
        throw new ParserInternalException("Field is already a correlating variable");
      }
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      // The flag is a plain boolean, so a nested forced node would clear it in its finally block
      // while the outer one was still converting; nesting is rejected instead.
      if (aContext.isForcedCorrelatingMode()) {
        throw new LProjectException("Forced correlation mode is already set");
      }
      aContext.setForcedCorrelatingMode(true);
      // The finally block resets the flag even when the delegate throws, so the context never
      // stays in forced mode. Through ChildFieldNode the flag reaches the root TableFieldNode,
      // which then emits the variable.
      try {
        return original.accept(aContext);
      } finally {
        aContext.setForcedCorrelatingMode(false);
      }
    }
    
    @Override
    public LType getType() {
      // Delegates rather than using FieldNode's schema-based type, so a wrapped ArrayItemField
      // still reports its element type instead of the array type.
      return original.getType();
    }
    
    @Override
    public String getId() {
      return original.getId();
    }
    
    @Override
    public boolean isCorrelatingVariable() {
      return true;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class ChildFieldNode extends FieldNode {
    
    private final LFieldNode parentField;
    private final String step;
    
    ChildFieldNode(FieldNode aParentField, AspectKey aStep) {
      // The schema node comes from getNode, which also follows a table-reference facet on the
      // parent to the referenced table.
      super(aParentField.getTable(), getNode(aParentField.getSchemaNode(), aStep));
      this.parentField = aParentField;
      this.step = aStep.format();
    }
    
    @Override
    public String getId() {
      // Appends the step to the parent's id; for example, parent "t/a" and step "b" give "t/a/b".
      return parentField.getId() + "/" + step;
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      // Builds a field access on the parent's converted expression, so the parent's correlation or
      // forced mode carries through to this access.
      return aContext.getRelBuilder().field(parentField.accept(aContext), step);
    }
    
    @Override
    public boolean isCorrelatingVariable() {
      // A child correlates exactly when its parent does.
      return parentField.isCorrelatingVariable();
    }
    
    private static TNode getNode(TNode aParentNode, AspectKey aStep) {
      // Without a table-reference facet the step is an ordinary child of the parent node.
      SchemaFacetTableRef tableReference = aParentNode.getFacetOnTableReference();
      if (tableReference == null) {
        return aParentNode.getTNode(aStep);
      }
      
      TNode fieldTNode = ((TNode) tableReference.getTableNode()).getTNode(aStep);
      // Through a table reference only primary-key fields of the referenced table can be reached;
      // any other field is reported as not found, with the path built from the parent's adaptation
      // path.
      if (!fieldTNode.isPrimaryKey()) {
        throw new ParserInternalException("Field '" + aParentNode.getPathInAdaptation().add(aStep) + "' not found");
      }
      return fieldTNode;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class ArrayItemField extends FieldNode {
    
    private final LFieldNode arrayField;
    /**
     * Exactly one of this field and oneBasedConstantIndex is non-null: this one holds a dynamic
     * index, the other a folded constant one.
     */
    private final LNode zeroBasedIndex;
    private final BigDecimal oneBasedConstantIndex;
    
    private final String id;
    
    ArrayItemField(FieldNode anArrayField, LNode aZeroBasedIndex) {
      super(anArrayField.getTable(), anArrayField.getSchemaNode());
      this.arrayField = anArrayField;
      // A literal index is folded now, so the SQL gets a constant position instead of a CASE
      // expression.
      if (aZeroBasedIndex instanceof DecimalLiteral) {
        this.zeroBasedIndex = null;
        // SQL array positions start at 1, so one is added; for example, literal 2 becomes position
        // 3, the third element.
        BigDecimal decimalIndex = ((DecimalLiteral) aZeroBasedIndex).getValue().add(BigDecimal.ONE);
        int oneBasedIndex;
        try {
          // toBigInteger drops any fraction toward zero, for example 2.7 + 1 = 3.7 becomes 3; a
          // value outside the int range throws and falls back to position 0.
          oneBasedIndex = decimalIndex.toBigInteger().intValueExact();
        } catch (ArithmeticException e) {
          oneBasedIndex = 0; // will return 'null'
        }
        this.oneBasedConstantIndex = BigDecimal.valueOf(oneBasedIndex);
        // The id shows the one-based value with trailing zeros stripped, so literals 2 and 2.0
        // both give "[3]" and share an id.
        this.id = anArrayField.getId() + "[" + decimalIndex.stripTrailingZeros().toString() + "]";
      } else {
        this.zeroBasedIndex = aZeroBasedIndex;
        this.oneBasedConstantIndex = null;
        // A dynamic index cannot be compared by value, so each instance gets a fresh number, such
        // as "t/arr[~7]", and never shares an id with another item access.
        this.id = arrayField.getId() + "[~" + nextId() + "]";
      }
    }
    
    @Override
    public LType getType() {
      // Takes the component type of the array's schema node rather than the array type that
      // FieldNode would report.
      return LType.getCompatibleComponent(getSchemaNode());
    }
    
    @Override
    public String getId() {
      return id;
    }
    
    @Override
    public boolean isCorrelatingVariable() {
      return arrayField.isCorrelatingVariable();
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      RexBuilder rexBuilder = aContext.getRexBuilder();
      if (oneBasedConstantIndex != null) {
        // Constant path: ITEM on the converted array with the folded one-based literal.
        return rexBuilder.makeCall(SqlStdOperatorTable.ITEM, arrayField.accept(aContext), rexBuilder.makeExactLiteral(oneBasedConstantIndex));
      } else {
        /*
         * CASE WHEN zeroBasedIndex >= 0 AND zeroBasedIndex <= MaxArrayLength THEN zeroBasedIndex + 1 ELSE 0 END CAST AS INTEGER
         */
        RexNode value = zeroBasedIndex.accept(aContext);
        // zeroBasedIndex >= 0
        RexNode minCondition = rexBuilder.makeCall(SqlStdOperatorTable.GREATER_THAN_OR_EQUAL, value, rexBuilder.makeExactLiteral(BigDecimal.ZERO));
        // zeroBasedIndex <= MaxArrayLength
        RexNode maxCondition = rexBuilder.makeCall(SqlStdOperatorTable.LESS_THAN_OR_EQUAL, value, rexBuilder.makeExactLiteral(BigDecimal.valueOf(Integer.MAX_VALUE - 1)));
        // min condition AND max condition
        RexNode betweenCondition = rexBuilder.makeCall(SqlStdOperatorTable.AND, minCondition, maxCondition);
        // zeroBasedIndex + 1
        RexNode baseOneIndexDecimal = rexBuilder.makeCall(SqlStdOperatorTable.PLUS, value, rexBuilder.makeExactLiteral(BigDecimal.ONE));
        // CASE WHEN min condition AND max condition THEN zeroBasedIndex + 1 ELSE 0
        RexNode caseExpression = rexBuilder.makeCall(SqlCaseOperator.INSTANCE, betweenCondition, baseOneIndexDecimal, rexBuilder.makeExactLiteral(BigDecimal.ZERO));
        // Cast to integer
        RelDataType integerType = aContext.getRelBuilder().getTypeFactory().createSqlType(SqlTypeName.INTEGER);
        // The range check caps the value at Integer.MAX_VALUE - 1 before adding one, so the
        // INTEGER cast cannot overflow. For example, index 4 becomes 5, while -1 or too large an
        // index becomes 0, which selects no element.
        RexNode baseOneIndexInteger = rexBuilder.makeCall(integerType, SqlStdOperatorTable.CAST, Collections.singletonList(caseExpression));
        return rexBuilder.makeCall(SqlStdOperatorTable.ITEM, arrayField.accept(aContext), baseOneIndexInteger);
      }
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class PrimaryKeyField implements LNode {
    
    private final String tableAlias;
    
    PrimaryKeyField(String aTableAlias) {
      super();
      this.tableAlias = aTableAlias;
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      // Reads the system primary-key column of the aliased table directly, with no correlation
      // handling, and types it as a string.
      return aContext.getRelBuilder().field(tableAlias, CteSystemColumn.PK.getColumnName());
    }
    
    @Override
    public LType getType() {
      return LType.STRING;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class Parameter implements LNode {
    
    private final LType type;
    private final int index;
    private final Class<?> javaType;
    
    /**
     * @param anIndex First parameter is at index 0
     */
    Parameter(SchemaTypeName aType, int anIndex) {
      super();
      // Maps the schema type to its associated type first and takes the query-language type from
      // that.
      this.type = LType.getCompatible(TypeHelper.getAssociatedType(aType));
      this.index = anIndex;
      // Stored so accept can build the parameter's SQL type from the Java class of the type's
      // values.
      this.javaType = TypeHelper.getOccurrencesJavaClass(aType);
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      RelDataType relDataType = aContext.getRexBuilder().getTypeFactory().createJavaType(javaType);
      // The dynamic parameter keeps the zero-based index given by the caller, so the values bound
      // later must follow the same order.
      return aContext.getRexBuilder().makeDynamicParam(relDataType, index);
    }
    
    @Override
    public LType getType() {
      return type;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class IsMember implements LNode {
    
    private final List<Profile> profiles;
    
    IsMember(Collection<Profile> profiles) {
      // Copies the profiles so the node is unaffected by later changes to the caller's collection.
      this.profiles = Collections.unmodifiableList(new ArrayList<>(profiles));
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      // The role check runs against the session while the plan is built and becomes a constant
      // boolean, so the plan holds only for this user.
      return aContext.getRexBuilder().makeLiteral(aContext.getSession().isUserInRoles(profiles));
    }
    
    @Override
    public LType getType() {
      return LType.BOOLEAN;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class IsNull implements LNode {
    
    private final LNode node;
    
    IsNull(LNode aNode) {
      super();
      this.node = aNode;
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      return aContext.getRexBuilder().makeCall(SqlStdOperatorTable.IS_NULL, node.accept(aContext));
    }
    
    @Override
    public LType getType() {
      return LType.BOOLEAN;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class SubQuery implements LNode {
    
    private final LTable table;
    private final List<LJoinTask> joins;
    /**
     * Stored as plain tasks because only run is called on them.
     */
    private final List<LTask> filters;
    
    SubQuery(LTable aTable, List<LJoinTask> joins, List<LFilterTask> filters) {
      super();
      this.table = aTable;
      this.joins = Collections.unmodifiableList(new ArrayList<>(joins));
      this.filters = Collections.unmodifiableList(new ArrayList<>(filters));
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      // A sub-query has no scalar value of its own; SubQueryExists and SubQueryCount call
      // newQueryBuilder and wrap the plan instead.
      throw new UnsupportedOperationException(); // should not be called
    }
    
    CteRelBuilder newQueryBuilder(LProjectContext aContext) {
      // The table's builder is created first, and then the joins and filters run in their stored
      // order. The tasks receive only the context, not this builder, and the same builder is
      // returned afterwards.
      CteRelBuilder relBuilder = table.newQueryBuilder(aContext);
      for (LTask join : joins) {
        join.run(aContext);
      }
      for (LTask filter : filters) {
        filter.run(aContext);
      }
      return relBuilder;
    }
    
    @Override
    public LType getType() {
      return LType.SUB_QUERY;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class SubQueryExists implements LNode {
    
    private final SubQuery subQuery;
    
    SubQueryExists(SubQuery aSubQuery) {
      super();
      subQuery = aSubQuery;
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      // Each call builds a new plan, so converting the node twice gives two independent EXISTS
      // sub-queries.
      return RexSubQuery.exists(subQuery.newQueryBuilder(aContext).build());
    }
    
    @Override
    public LType getType() {
      return LType.BOOLEAN;
    }
    
  }
  
  //----------------------------------------------------------------------------------------------------------------
  
  static final class SubQueryCount implements LNode {
    
    private final SubQuery subQuery;
    
    SubQueryCount(SubQuery aSubQuery) {
      super();
      subQuery = aSubQuery;
    }
    
    @Override
    public RexNode accept(LProjectContext aContext) {
      CteRelBuilder builder = subQuery.newQueryBuilder(aContext);
      // The count call is left unnamed.
      RelBuilder.AggCall count = builder.countStar(null);
      // An empty group key yields exactly one row, so the scalar sub-query returns 0 rather than
      // no row when nothing matches.
      builder.aggregate(builder.groupKey(), count);
      return RexSubQuery.scalar(builder.build());
    }
    
    @Override
    public LType getType() {
      return LType.DECIMAL;
    }
    
  }
  
}
