/*
 * Replaces a filter by a simpler plan: an always-true condition yields the input, a constant false
 * or null yields an empty relation, a reduced condition yields a new filter, and an unreduced IS
 * [NOT] NULL on a non-nullable column is decided outright. Every replacement goes through
 * transformTo, which may drop it when row types differ and otherwise registers it and prunes the
 * old filter.
 */
package com.daldador.org.apache.calcite.rel.rules;

import com.daldador.boot.VM;
import com.daldador.com.google.common.collect.Lists;
import com.daldador.org.apache.calcite.plan.RelOptPredicateList;
import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelOptUtil;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Filter;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexUtil;
import com.daldador.org.apache.calcite.sql.SqlKind;

import java.util.List;

/**
 * The rule of the library that reduces the constant expressions of a filter, with a check of its
 * results that the property {@code ebx.query.checkResultOfFilterReduceExpressionsRule} turns on:
 * a result whose row type differs from the row type of the filter is then not used, and a warning
 * is logged, instead of the plan failing later.
 */
public final class CteFilterReduceExpressionsRule
extends ReduceExpressionsRule.FilterReduceExpressionsRule
{
  public CteFilterReduceExpressionsRule()
  {
    super(FilterReduceExpressionsRuleConfig.DEFAULT);
  }

  @Override
  public void onMatch(final RelOptRuleCall call)
  {
    final Filter filter = call.rel(0);
    // A mutable one-element list, because reduceExpressions writes the reduced condition back into
    // it.
    final List<RexNode> expList = Lists.newArrayList(filter.getCondition());
    RexNode newConditionExp;
    final boolean reduced;
    final RelMetadataQuery mq = call.getMetadataQuery();
    // Predicates pulled up from the input are passed so the reduction can use them.
    final RelOptPredicateList predicates = mq.getPulledUpPredicates(filter.getInput());
    if (reduceExpressions(filter, expList, predicates, true, config.matchNullability(),
        config.treatDynamicCallsAsConstant()))
    {
      newConditionExp = expList.get(0);
      reduced = true;
    }
    else
    {
      // the original condition may already be a constant
      newConditionExp = filter.getCondition();
      reduced = false;
    }

    final RelNode result;
    // Checked before the literal test, so a TRUE literal keeps the input rather than giving an
    // empty relation.
    if (newConditionExp.isAlwaysTrue())
    {
      result = filter.getInput();
    }
    else if (newConditionExp instanceof RexLiteral || RexUtil.isNullLiteral(newConditionExp, true))
    {
      // Any literal that is not true reaches here, so false or null makes the filter produce no
      // row.
      result = createEmptyRelOrEquivalent(call, filter);
    }
    else if (reduced)
    {
      // Only a reduced condition is worth a new filter; an unchanged one would rebuild the same
      // plan.
      result = call.builder().push(filter.getInput()).filter(newConditionExp).build();
    }
    else
    {
      if (newConditionExp instanceof RexCall)
      {
        // Example: NOT(x IS NULL) is unwrapped to x IS NULL with reverse set, and then decides as
        // IS NOT NULL.
        final boolean reverse = newConditionExp.getKind() == SqlKind.NOT;
        if (reverse)
        {
          newConditionExp = ((RexCall) newConditionExp).getOperands().get(0);
        }
        reduceNotNullableFilter(call, filter, newConditionExp, reverse);
      }
      // Returns here so the unchanged filter is never handed to transformTo.
      return;
    }
    transformTo(call, filter, result);
  }

  /**
   * A condition IS [NOT] NULL on a column that is not nullable is always true or always false.
   */
  private void reduceNotNullableFilter(
      final RelOptRuleCall call,
      final Filter filter,
      final RexNode rexNode,
      final boolean reverse)
  {
    boolean alwaysTrue;
    switch (rexNode.getKind())
    {
      case IS_NULL:
      case IS_UNKNOWN:
        alwaysTrue = false;
        break;
      case IS_NOT_NULL:
        alwaysTrue = true;
        break;
      default:
        // Any other kind of call leaves the filter unchanged.
        return;
    }
    if (reverse)
    {
      alwaysTrue = !alwaysTrue;
    }
    final RexNode operand = ((RexCall) rexNode).getOperands().get(0);
    // Only a direct column reference of a non-nullable type is decided; an expression operand is
    // left alone.
    if (operand instanceof RexInputRef && !operand.getType().isNullable())
    {
      transformTo(call, filter, alwaysTrue ? filter.getInput() : createEmptyRelOrEquivalent(call, filter));
    }
  }

  private static void transformTo(final RelOptRuleCall call, final Filter filter, final RelNode result)
  {
    if (VM.properties.getRequestProperties().isCheckResultOfFilterReduceExpressionsRuleEnabled()
        && !RelOptUtil.areRowTypesEqual(filter.getRowType(), result.getRowType(), false))
    {
      // With the check on, the rule keeps the original filter and only logs, so later planning
      // never sees a mismatched row type.
      VM.log.requestWarn("The reduction of the filter " + filter + " is not used: its row type "
          + result.getRowType().getFullTypeString() + " differs from "
          + filter.getRowType().getFullTypeString() + ".");
      return;
    }
    // Registers the result as equivalent to the filter before the filter is pruned.
    call.transformTo(result);
    // the new plan is better than the old one in any case
    call.getPlanner().prune(filter);
  }
}
