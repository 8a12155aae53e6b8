/*
 * Wraps a DECIMAL expression as an INTEGER32 one. Emission evaluates the operand and then invokes
 * the DECIMAL_TO_INTEGER32 helper on its result.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;

import java.util.Objects;

public final class BDecimalToInteger32 extends BExpression
{
  private final BExpression expression;

  public BDecimalToInteger32(BExpression expression)
  {
    super(-1);
    this.expression = Objects.requireNonNull(expression);
    // Only DECIMAL operands are accepted. The shared error expression is let through whatever its
    // type, and it throws later, when it is emitted.
    if(expression.getDataType() != SimpleDataType.DECIMAL)
    {
      if(expression != BError.EXPRESSION)
      {
        throw new IllegalArgumentException("Expression type is not 'DECIMAL'");
      }
    }
  }

  @Override
  public DataType getDataType()
  {
    return SimpleDataType.INTEGER32;
  }

  @Override
  protected void onAccept(final MethodBuilder methodBuilder)
  {
    this.expression.accept(methodBuilder);
    methodBuilder.invokeMethod(DECIMAL_TO_INTEGER32);
  }
}
