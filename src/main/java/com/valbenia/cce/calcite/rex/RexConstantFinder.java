/*
 * Classifies a row expression as constant for one execution or not. It inspects only the top node
 * and, for field accesses, the chain of references beneath it; every kind it does not handle falls
 * to visitDefault and gives false. RexNormalizer relies on it to decide which side of a comparison
 * holds the value.
 */
package com.valbenia.cce.calcite.rex;

import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexCorrelVariable;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexFieldAccess;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;

/**
 * Tells whether an expression is a constant of the execution, that is a value that does not
 * depend on the row: a literal, a dynamic parameter, a field of a correlation variable (the
 * current row of the outer input) or the current date or time.
 * <p>
 * These are the values that can be extracted before the rows are read, so an expression found
 * constant here can be given to an index as a search value.
 */
public final class RexConstantFinder extends RexDefaultVisitor<Boolean>
{
  @Override
  public Boolean visitLiteral(final RexLiteral literal)
  {
    return Boolean.TRUE;
  }

  @Override
  public Boolean visitDynamicParam(final RexDynamicParam dynamicParam)
  {
    return Boolean.TRUE;
  }

  /**
   * A field of a correlation variable, possibly nested ($cor0.a.b), is constant; a field of an
   * input ref is not.
   */
  @Override
  public Boolean visitFieldAccess(final RexFieldAccess fieldAccess)
  {
    final RexNode reference = fieldAccess.getReferenceExpr();
    if (reference instanceof RexCorrelVariable)
    {
      return Boolean.TRUE;
    }
    // The recursion walks down nested accesses. For $cor0.a.b, the inner $cor0.a is visited,
    // reaches the correlation variable and gives true; for $1.a, the input ref gives false.
    return reference.accept(this);
  }

  /**
   * Only the current date and time are constant calls: they are taken once for the execution.
   */
  @Override
  public Boolean visitCall(final RexCall call)
  {
    if (call.op.equals(SqlStdOperatorTable.CURRENT_DATE)
        || call.op.equals(SqlStdOperatorTable.CURRENT_TIME)
        || call.op.equals(SqlStdOperatorTable.CURRENT_TIMESTAMP))
    {
      return Boolean.TRUE;
    }
    // The operands are never looked at, so a call such as 1 + 2, made only of literals, still
    // gives false.
    return Boolean.FALSE;
  }

  /**
   * Input refs, the whole correlation variable and any other node depend on the row.
   */
  @Override
  protected Boolean visitDefault(final RexNode aRexNode)
  {
    return Boolean.FALSE;
  }
}
