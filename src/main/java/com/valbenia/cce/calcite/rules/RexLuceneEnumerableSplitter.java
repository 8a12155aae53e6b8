/*
 * Splits a filter condition into a part the Lucene index can evaluate and a part that must run in
 * the enumerable engine. It does this by visiting a Rex tree and returning a RexSplit that holds a
 * Lucene expression, an enumerable expression, or both. A call goes to Lucene only when its fields
 * resolve through the index descriptor, for the given index mode, to a strategy that supports the
 * mapped search operator. Comparison calls also need a constant right side. AND is split operand
 * by operand and rebuilt on each side. OR-like calls, NOT and APPLY_FILTER stay whole: they go to
 * Lucene only when every operand does, and otherwise to the enumerable side.
 */
package com.valbenia.cce.calcite.rules;

import static com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable.AND;
import static com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable.EQUALS;
import static com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable.GREATER_THAN;
import static com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable.GREATER_THAN_OR_EQUAL;
import static com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable.IN;
import static com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable.IS_NOT_NULL;
import static com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable.IS_NULL;
import static com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable.LESS_THAN;
import static com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable.LESS_THAN_OR_EQUAL;
import static com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable.NOT;
import static com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable.NOT_EQUALS;
import static com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable.OR;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.APPLY_FILTER;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.CONTAINS;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.CONTAINS_CI;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.CONTAINS_WHOLE_WORD;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.CONTAINS_WHOLE_WORD_CI;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.ENDS_WITH;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.ENDS_WITH_CI;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.EQ_CI;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.IN_CORRLIST;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.IN_SUBQUERY;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.LUCENE_EXISTS;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.LUCENE_OCCUR;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.MATCHES;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.MATCHES_CI;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.NE_CI;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.OR_MIN;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.SEARCH;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.SEEK;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.STARTS_WITH;
import static com.valbenia.cce.calcite.sql.CteOperatorTable.STARTS_WITH_CI;

import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.boot.VM;
import com.daldador.com.google.common.collect.ImmutableSet;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexCorrelVariable;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexFieldAccess;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.valbenia.cce.calcite.rex.RexConstantFinder;
import com.valbenia.cce.calcite.rex.RexDefaultVisitor;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.cce.calcite.sql.SqlToSearchStrategyOperator;
import com.valbenia.cce.lucene.descriptors.LxdFieldDescriptor;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor;
import com.valbenia.search.strategy.Operator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class RexLuceneEnumerableSplitter extends RexDefaultVisitor<RexLuceneEnumerableSplitter.RexSplit> {
  /**
   * Call operators that are checked as field-versus-constant comparisons in
   * visitBasicComparisonCall, rather than by the structural cases in visitCall.
   */
  private static final Set<SqlOperator> BINARY_COMPARISON_OPERATOR = ImmutableSet.<SqlOperator>builder()
      .add(LESS_THAN)
      .add(LESS_THAN_OR_EQUAL)
      .add(GREATER_THAN)
      .add(GREATER_THAN_OR_EQUAL)
      .add(EQUALS)
      .add(NOT_EQUALS)
      .add(IN)
      .add(IN_SUBQUERY)
      .add(IN_CORRLIST)
      .add(EQ_CI)
      .add(NE_CI)
      .add(STARTS_WITH)
      .add(STARTS_WITH_CI)
      .add(ENDS_WITH)
      .add(ENDS_WITH_CI)
      .add(CONTAINS)
      .add(CONTAINS_CI)
      .add(SEARCH)
      .add(MATCHES)
      .add(MATCHES_CI)
      .add(CONTAINS_WHOLE_WORD)
      .add(CONTAINS_WHOLE_WORD_CI)
      .build();

  private final RexBuilder rexBuilder;
  private final LxdIndexDescriptor indexDescriptor;
  private final LxdIndexDescriptor.LxdIndexMode indexMode;

  RexLuceneEnumerableSplitter(final TNodeRootForOccurrence table, final LxdIndexDescriptor.LxdIndexMode indexMode, final RexBuilder rexBuilder) {
    this.indexDescriptor = table.getIndexDescriptor();
    this.indexMode = indexMode;
    this.rexBuilder = rexBuilder;
  }

  /**
   * The checks run in order and the first match returns. Anything that matches no case falls
   * through to the final line and is evaluated entirely in the enumerable engine.
   */
  @Override
  public RexSplit visitCall(RexCall call) {

    // If the descriptor resolves the whole call to a field, the call is pushed to Lucene as is,
    // before its operator is inspected.
    if (indexDescriptor.getField(call, indexMode) != null) {
      return new RexSplit(call, null);
    }

    if (BINARY_COMPARISON_OPERATOR.contains(call.op)) {
      return visitBasicComparisonCall(call, SqlToSearchStrategyOperator.INSTANCE.lookup(call.op));
    }

    // IS NULL and IS NOT NULL take only one operand, so only that operand's field and its support
    // for the mapped operator are checked.
    if (IS_NULL.equals(call.op) || IS_NOT_NULL.equals(call.op)) {
      final Operator strategyOp = SqlToSearchStrategyOperator.INSTANCE.lookup(call.op);
      final LxdFieldDescriptor<?> descriptor = indexDescriptor.getField(call.operands.get(0), indexMode);
      if (descriptor != null && supportsOperator(descriptor, strategyOp)) {
        return new RexSplit(call, null);
      }
    }

    // Each conjunct is split independently, because AND can be divided. For example, AND(a = 1,
    // f(b) > c), where a is indexed with EQ support and c is not constant, yields Lucene side a =
    // 1 and enumerable side f(b) > c.
    if (AND.equals(call.op)) {
      final List<RexNode> luceneOnly = new ArrayList<>();
      final List<RexNode> enumerableOnly = new ArrayList<>();

      for (RexNode operand : call.operands) {
        final RexSplit rexSplit = operand.accept(this);
        if (rexSplit.lucene != null) {
          luceneOnly.add(rexSplit.lucene);
        }
        if (rexSplit.enumerable != null) {
          enumerableOnly.add(rexSplit.enumerable);
        }
      }
      final RexNode luceneEx = createConjunctionIfNecessary(luceneOnly);
      final RexNode enumerableEx = createConjunctionIfNecessary(enumerableOnly);
      return new RexSplit(luceneEx, enumerableEx);
    }

    // A disjunction cannot be divided between the two engines, so it goes to Lucene only if every
    // operand is fully Lucene; otherwise it falls through and ends up wholly enumerable.
    if (OR.equals(call.op) || OR_MIN.equals(call.op) || LUCENE_OCCUR.equals(call.op)) {
      boolean luceneOnly = true;
      for (RexNode operand : call.operands) {
        final RexSplit rexSplit = operand.accept(this);
        luceneOnly &= rexSplit.isLucene();
        // The loop stops at the first operand that is not fully Lucene, so later operands are not
        // visited and the warning names only that first operand.
        if (!luceneOnly) {
          if (LUCENE_OCCUR.equals(call.op)) {
            VM.log.requestWarn("RexLuceneEnumerableSplitter: LUCENE_OCCUR operation cannot be converted in Lucene" +
                " because of this operand: " + operand);
          }
          break;
        }
      }
      if (luceneOnly) {
        return new RexSplit(call, null);
      }
    }

    // NOT is pushed only when its single operand is entirely Lucene; a partly enumerable operand
    // sends the whole NOT to the enumerable side.
    if (NOT.equals(call.op)) {
      final RexSplit rexSplit = call.operands.get(0).accept(this);
      if (rexSplit.isLucene()) {
        return new RexSplit(call, null);
      }
    }

    if (LUCENE_EXISTS.equals(call.op)) {
      return new RexSplit(call, null);
    }

    if (SEEK.equals(call.op)) {
      return new RexSplit(call, null);
    }

    // For a three-operand APPLY_FILTER, only the third operand is inspected. When it is fully
    // Lucene, its own split is returned, so the Lucene side is that operand rather than the
    // APPLY_FILTER call.
    if (APPLY_FILTER.equals(call.op) && call.getOperands().size() == 3) {
      final RexSplit rexSplit = call.getOperands().get(2).accept(this);
      if (rexSplit.isLucene()) {
        return rexSplit;
      }
    }

    return new RexSplit(null, call);
  }

  /**
   * The left operand must resolve to an indexed field whose strategy supports strategyOp, and the
   * right operand must be constant according to RexConstantFinder. If either test fails, the whole
   * call is enumerable.
   */
  private RexSplit visitBasicComparisonCall(RexCall call, Operator strategyOp) {
    final RexNode leftOperand = call.operands.get(0);
    final Boolean isRightConst = call.operands.get(1).accept(new RexConstantFinder());

    if (!isRightConst) {
      return new RexSplit(null, call);
    }
    final LxdFieldDescriptor<?> descriptor = indexDescriptor.getField(leftOperand, indexMode);
    if (descriptor != null && supportsOperator(descriptor, strategyOp)) {
      return new RexSplit(call, null);
    }
    // Only SEARCH and IN that fail to convert are logged; other comparisons fall back to the
    // enumerable side without a warning.
    if (CteOperatorTable.SEARCH.equals(call.op) || IN.equals(call.op)) {
      VM.log.requestWarn("RexLuceneEnumerableSplitter: " + call.op + " operation '" + call +
          "' does not seem to be convertible in Lucene. Reason was: " +
          (descriptor == null ? "field descriptor not available"
              : "field descriptor does not support the operation"));
    }
    return new RexSplit(null, call);
  }

  /**
   * An empty list returns null, meaning that side has nothing to evaluate. A single operand is
   * returned bare so that no one-operand AND is built, and two or more operands are combined with
   * AND.
   */
  private RexNode createConjunctionIfNecessary(List<RexNode> operands) {
    if (operands.isEmpty()) {
      return null;
    }
    if (operands.size() == 1) {
      return operands.get(0);
    }
    return rexBuilder.makeCall(AND, operands);
  }

  @Override
  public RexSplit visitCorrelVariable(RexCorrelVariable correlVariable) {
    return visitDefaultLucene(correlVariable);
  }

  @Override
  public RexSplit visitDynamicParam(RexDynamicParam dynamicParam) {
    return visitDefaultLucene(dynamicParam);
  }

  @Override
  public RexSplit visitLiteral(RexLiteral literal) {
    return visitDefaultLucene(literal);
  }

  /**
   * Literals, dynamic parameters and correlation variables are treated as Lucene because they need
   * no row data. This lets them count as Lucene operands inside OR and NOT.
   */
  private RexSplit visitDefaultLucene(RexNode rexNode) {
    return new RexSplit(rexNode, null);
  }

  @Override
  public RexSplit visitFieldAccess(RexFieldAccess fieldAccess) {
    return visitField(fieldAccess);
  }

  @Override
  public RexSplit visitInputRef(RexInputRef inputRef) {
    return visitField(inputRef);
  }

  /**
   * A bare field reference counts as Lucene only if its descriptor supports EQ.
   */
  private RexSplit visitField(RexNode rexNode) {
    final LxdFieldDescriptor<?> descriptor = indexDescriptor.getField(rexNode, indexMode);

    if (descriptor != null && supportsOperator(descriptor, Operator.EQ)) {
      return new RexSplit(rexNode, null);
    }

    return new RexSplit(null, rexNode);
  }

  @Override
  protected RexSplit visitDefault(RexNode rexNode) {
    return new RexSplit(null, rexNode);
  }

  private static boolean supportsOperator(final LxdFieldDescriptor<?> descriptor,
      final Operator operator) {
    // We cannot use Lucene on multi-valued fields for NEQ complements: we would miss nodes
    // with e.g. values A,B having "A != B" (Lucene would say !(A == B) but the right meaning
    // is (A != B1) + (A != B2) = true).
    if(descriptor.multiValued()
        && (operator == Operator.NEQ || operator == Operator.NEQ_CI)) {
      return false;
    }
    // Apart from the multi-valued NEQ exclusion, the decision rests on the field's search
    // strategy.
    return descriptor.getStrategy().supportsOperator(operator);
  }

  /**
   * Either side may be null, meaning nothing to evaluate in that engine. Both are set only when an
   * AND was split.
   */
  static final class RexSplit {
    final RexNode lucene;
    final RexNode enumerable;

    RexSplit(RexNode lucene, RexNode enumerable) {
      this.lucene = lucene;
      this.enumerable = enumerable;
    }

    /**
     * True only when everything went to Lucene and no enumerable remainder exists; OR, NOT and
     * APPLY_FILTER test this to decide whether to push themselves.
     */
    private boolean isLucene() {
      return lucene != null && enumerable == null;
    }
  }
}
