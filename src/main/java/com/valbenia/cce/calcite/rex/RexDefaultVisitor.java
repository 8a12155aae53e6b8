/*
 * Implements every visit method of Calcite's RexVisitor by passing the node to a single abstract
 * visitDefault, so a subclass writes only the kinds of node it cares about. Nothing here descends
 * into children: each method sees only the node it is called on. Any walk into operands,
 * references or subqueries is left to the subclass. RexConstantFinder is built on this class,
 * answering true for the few constant kinds and false through visitDefault.
 */
package com.valbenia.cce.calcite.rex;

import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexCorrelVariable;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexFieldAccess;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexLocalRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexOver;
import com.daldador.org.apache.calcite.rex.RexPatternFieldRef;
import com.daldador.org.apache.calcite.rex.RexRangeRef;
import com.daldador.org.apache.calcite.rex.RexSubQuery;
import com.daldador.org.apache.calcite.rex.RexTableInputRef;
import com.daldador.org.apache.calcite.rex.RexVisitor;

/**
 * Visitor of row expressions where every kind of node falls back on {@link #visitDefault(RexNode)}.
 * <p>
 * A subclass overrides the kinds of nodes it handles and decides in {@code visitDefault} what the
 * others give (a default value, or an error). The operands of a call are not visited unless the
 * subclass does it in its {@link #visitCall(RexCall)}.
 *
 * @param <T> the result of a visit
 */
public abstract class RexDefaultVisitor<T> implements RexVisitor<T>
{
  /**
   * The result for any node that the subclass does not handle.
   */
  protected abstract T visitDefault(RexNode aRexNode);

  @Override
  public T visitInputRef(final RexInputRef inputRef)
  {
    // Each method here passes its node on unchanged, typed as a RexNode. In visitDefault, the
    // subclass can tell kinds apart only through instanceof or the node's kind.
    return visitDefault(inputRef);
  }

  @Override
  public T visitLocalRef(final RexLocalRef localRef)
  {
    return visitDefault(localRef);
  }

  @Override
  public T visitLiteral(final RexLiteral literal)
  {
    return visitDefault(literal);
  }

  @Override
  public T visitCall(final RexCall call)
  {
    return visitDefault(call);
  }

  @Override
  public T visitOver(final RexOver over)
  {
    // RexOver is a subclass of RexCall but dispatches to visitOver, so overriding visitCall alone
    // does not cover windowed calls.
    return visitDefault(over);
  }

  @Override
  public T visitCorrelVariable(final RexCorrelVariable correlVariable)
  {
    return visitDefault(correlVariable);
  }

  @Override
  public T visitDynamicParam(final RexDynamicParam dynamicParam)
  {
    return visitDefault(dynamicParam);
  }

  @Override
  public T visitRangeRef(final RexRangeRef rangeRef)
  {
    return visitDefault(rangeRef);
  }

  @Override
  public T visitFieldAccess(final RexFieldAccess fieldAccess)
  {
    // The field access is passed on whole and its reference expression is not visited; this is why
    // RexConstantFinder walks the reference itself.
    return visitDefault(fieldAccess);
  }

  @Override
  public T visitSubQuery(final RexSubQuery subQuery)
  {
    return visitDefault(subQuery);
  }

  @Override
  public T visitTableInputRef(final RexTableInputRef fieldRef)
  {
    return visitDefault(fieldRef);
  }

  @Override
  public T visitPatternFieldRef(final RexPatternFieldRef fieldRef)
  {
    return visitDefault(fieldRef);
  }
}
