/*
 * Turns an expression into a statement. It evaluates the value and then pops the single result, so
 * the stack is as it was before the statement.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;

import java.util.Objects;

public final class BIgnoreExpressionValue extends BStatement
{
  private final BExpression value;

  public BIgnoreExpressionValue(BExpression value)
  {
    super(-1);
    this.value = Objects.requireNonNull(value);
  }

  @Override
  protected void onAccept(final MethodBuilder methodBuilder)
  {
    this.value.accept(methodBuilder);
    // Discards the result but keeps any side effects of the evaluation, such as method calls.
    methodBuilder.methodVisitor().visitInsn(Opcodes.POP);
  }

  @Override
  public final ObjectPrinter printNode(PrinterFactory printerFactory)
  {
    return super.printNode(printerFactory).add("value", this.value);
  }
}
