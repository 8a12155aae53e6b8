/*
 * An expression node for an int literal tied to its source line. Emission hands the value to
 * MethodBuilder.pushInt, and printing shows it.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;

public final class BIntegerConstant extends BExpression
{
  /**
   * Held as a Java int, so the literal is limited to the 32-bit signed range.
   */
  private final int value;

  public BIntegerConstant(int sourceLineNumber, int value)
  {
    super(sourceLineNumber);
    this.value = value;
  }

  @Override
  public DataType getDataType()
  {
    return SimpleDataType.DECIMAL;
  }

  @Override
  public void onAccept(final MethodBuilder methodBuilder)
  {
    methodBuilder.pushInt(this.value);
  }

  @Override
  public ObjectPrinter printNode(PrinterFactory printerFactory)
  {
    return super.printNode(printerFactory).add("value", this.value);
  }
}
