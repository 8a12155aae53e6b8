/*
 * A RexShuttle that rebuilds calls bottom-up. For each two-operand comparison whose left side
 * RexConstantFinder calls constant and whose right side it does not, it asks RexUtil.invert for
 * the mirrored comparison. Nodes that are not calls pass through the shuttle untouched.
 */
package com.valbenia.cce.calcite.rex;

import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.calcite.rex.RexUtil;
import com.daldador.org.apache.calcite.sql.SqlKind;

import java.util.Objects;

/**
 * Normalizes the comparisons of an expression so that the constant is on the right: {@code 5 < $1}
 * becomes {@code $1 > 5}. The comparisons whose left operand is already not constant, and the calls
 * that are not comparisons, are kept (their operands being normalized).
 */
public final class RexNormalizer extends RexShuttle
{
  private final RexBuilder rexBuilder;

  public RexNormalizer(final RexBuilder aRexBuilder)
  {
    rexBuilder = Objects.requireNonNull(aRexBuilder);
  }

  @Override
  public RexNode visitCall(final RexCall call)
  {
    // The operands are rewritten first, so comparisons nested under AND, OR or other calls are
    // already normalized when this call is examined.
    final RexNode visited = super.visitCall(call);
    if (!(visited instanceof RexCall))
    {
      return visited;
    }
    final RexCall newCall = (RexCall) visited;
    if (!newCall.isA(SqlKind.COMPARISON) || newCall.getOperands().size() != 2)
    {
      return newCall;
    }
    final RexConstantFinder constantFinder = new RexConstantFinder();
    final boolean leftConstant = newCall.getOperands().get(0).accept(constantFinder);
    final boolean rightConstant = newCall.getOperands().get(1).accept(constantFinder);
    // Kept when the left side is not constant, and also when both sides are: 5 < 7 stays as it is,
    // since there is no column to move to the left.
    if (!leftConstant || rightConstant)
    {
      return newCall;
    }
    // The operands are swapped and the operator reversed; invert gives null for the comparisons
    // that have no reverse, which are kept as they are.
    final RexNode inverted = RexUtil.invert(rexBuilder, newCall);
    return inverted != null ? inverted : newCall;
  }
}
