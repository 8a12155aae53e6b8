/*
 * Wraps an INTEGER32 expression as a DECIMAL one. Emission evaluates the operand and then invokes
 * the INTEGER32_TO_DECIMAL helper on its result.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;

import java.util.Objects;

public final class BInteger32ToDecimal extends BExpression
{
  private final BExpression expression;

  public BInteger32ToDecimal(BExpression expression)
  {
    super(-1);
    this.expression = Objects.requireNonNull(expression);
    // Only INTEGER32 operands pass. The shared error expression is let through by identity and
    // throws only once it is emitted.
    if(expression.getDataType() != SimpleDataType.INTEGER32)
    {
      if(expression != BError.EXPRESSION)
      {
        throw new IllegalArgumentException("Expression type is not 'INTEGER32'");
      }
    }
  }

  @Override
  public DataType getDataType()
  {
    return SimpleDataType.DECIMAL;
  }

  @Override
  protected void onAccept(final MethodBuilder methodBuilder)
  {
    this.expression.accept(methodBuilder);
    methodBuilder.invokeMethod(INTEGER32_TO_DECIMAL);
  }
}
