/*
 * A statement that replaces one element of a list. It pushes the list, the index and the value,
 * calls List.set, and discards the element that set returns.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;

import java.util.Objects;

public final class BListItemStore extends BStatement
{
  private final BExpression listReference;

  private final BExpression index;

  private final BExpression value;

  public BListItemStore(BExpression listReference, BExpression index, BExpression value)
  {
    super(-1);
    this.listReference = Objects.requireNonNull(listReference);
    this.index = Objects.requireNonNull(index);
    // Unlike the other fields, this may be null. A null value stores a null element.
    this.value = value;
  }

  @Override
  public void onAccept(final MethodBuilder methodBuilder)
  {
    final MethodVisitor methodVisitor = methodBuilder.methodVisitor();
    this.listReference.accept(methodBuilder);
    // List.set takes an int index, so this must leave a primitive int on the stack after the list
    // reference.
    acceptIndexValueExact(methodBuilder, this.index);
    if (this.value == null)
    {
      methodVisitor.visitInsn(Opcodes.ACONST_NULL);
    }
    else
    {
      this.value.accept(methodBuilder);
    }
    methodVisitor.visitMethodInsn(Opcodes.INVOKEINTERFACE,
                                  "java/util/List",
                                  "set",
                                  "(ILjava/lang/Object;)Ljava/lang/Object;",
                                  true);
    // set returns the previous element, and popping it leaves the stack as it was before. An index
    // out of range throws IndexOutOfBoundsException from set.
    methodVisitor.visitInsn(Opcodes.POP);
  }

  @Override
  public final ObjectPrinter printNode(PrinterFactory printerFactory)
  {
    return super.printNode(printerFactory).add("listReference", this.listReference)
                .add("index", this.index)
                .add("value", this.value);
  }
}
