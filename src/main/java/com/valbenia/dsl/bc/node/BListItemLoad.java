/*
 * An expression that reads one list element, and its type is the list's component type. It emits
 * the index through acceptIndexValue, calls the LIST_TO_ITEM helper and casts the result.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.ListDataType;

import java.util.Objects;

public final class BListItemLoad extends BExpression
{
  private final ListDataType listDataType;

  private final BExpression index;

  public BListItemLoad(ListDataType listDataType,
                       BExpression index)
  {
    super(-1);
    this.listDataType = Objects.requireNonNull(listDataType);
    this.index = Objects.requireNonNull(index);
  }

  @Override
  public DataType getDataType()
  {
    // The type comes from listDataType, not from the index expression.
    return this.listDataType.getComponentDataType();
  }

  @Override
  public void onAccept(final MethodBuilder methodBuilder)
  {
    final MethodVisitor methodVisitor = methodBuilder.methodVisitor();
    acceptIndexValue(methodBuilder, this.index);
    methodBuilder.invokeMethod(LIST_TO_ITEM);
    // The cast makes the returned reference match the component type that getDataType reports. An
    // element of another class throws ClassCastException.
    methodVisitor.visitTypeInsn(Opcodes.CHECKCAST,
                                this.listDataType.getComponentDataType().getType().getInternalName());
  }

  @Override
  public final ObjectPrinter printNode(PrinterFactory printerFactory)
  {
    return super.printNode(printerFactory).add("listDataType", this.listDataType)
                .add("index", this.index);
  }
}
