/*
 * Emits a for-each loop over a collection value, which is evaluated once. A null collection skips
 * the loop. Otherwise its Iterator is kept in a reserved local slot. Each element is cast to the
 * component type, stored in the loop variable slot and followed by the body, until hasNext returns
 * false.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Label;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.CollectionDataType;
import com.valbenia.dsl.parser.ParserInternalException;

import java.util.Collection;
import java.util.Objects;

public final class BForLoopCollection extends BStatement
{
  /**
   * The number of local slots the loop reserves besides the variable: just one, which holds the
   * iterator at firstReservedSlot.
   */
  public static final int RESERVED_SLOT_COUNT = 1;

  private final int variableSlot;

  private final int iteratorSlot;
  
  private final BExpression collection;
  
  private final BStatement body;

  public BForLoopCollection(int variableSlot,
                            int firstReservedSlot,
                            BExpression collection,
                            BStatement body)
  {
    super(-1);
    this.variableSlot = variableSlot;
    this.iteratorSlot = firstReservedSlot;
    this.collection = Objects.requireNonNull(collection);
    this.body = Objects.requireNonNull(body);
    // Only multivalued types are accepted, except the error expression. That expression throws
    // when emitted, before the later cast to CollectionDataType could fail.
    if(!collection.getDataType().isMultivaluedType())
    {
      if(collection != BError.EXPRESSION)
      {
        throw new ParserInternalException("Type '"+Collection.class.getName()+"' is not multivalued");
      }
    }
  }

  @Override
  public void onAccept(MethodBuilder methodBuilder)
  {
    final MethodVisitor methodVisitor = methodBuilder.methodVisitor();
    final Label labelEnd = new Label();
    final Label labelCollectionNull = new Label();
    this.collection.accept(methodBuilder);
    // The null test consumes the copy, so the original reference stays on the stack for iterator()
    // or for the POP below.
    methodVisitor.visitInsn(Opcodes.DUP);
    methodVisitor.visitJumpInsn(Opcodes.IFNULL, labelCollectionNull);
    acceptCollection(methodBuilder, labelEnd);
    // Reached only for a null collection, with that null still on the stack. The POP empties it so
    // that both exits arrive at labelEnd with the same stack depth.
    methodVisitor.visitLabel(labelCollectionNull);
    methodVisitor.visitInsn(Opcodes.POP);
    methodVisitor.visitLabel(labelEnd);
  }
  
  @Override
  public ObjectPrinter printNode(PrinterFactory printerFactory)
  {
    return super.printNode(printerFactory)
                .add("variableSlot", this.variableSlot)
                .add("iteratorSlot", this.iteratorSlot)
                .add("collection", this.collection)
                .add("body", this.body);
  }

  private void acceptCollection(MethodBuilder methodBuilder, Label labelEnd)
  {
    final MethodVisitor methodVisitor = methodBuilder.methodVisitor();
    final Label labelStart = new Label();
    methodVisitor.visitMethodInsn(Opcodes.INVOKEINTERFACE,
                                  "java/util/Collection",
                                  "iterator",
                                  "()Ljava/util/Iterator;",
                                  true);
    // Keeping the iterator in a local instead of on the stack leaves the operand stack empty while
    // the body runs.
    methodVisitor.visitVarInsn(Opcodes.ASTORE, this.iteratorSlot);
    methodVisitor.visitLabel(labelStart);
    methodVisitor.visitVarInsn(Opcodes.ALOAD, this.iteratorSlot);
    methodVisitor.visitMethodInsn(Opcodes.INVOKEINTERFACE,
                                  "java/util/Iterator",
                                  "hasNext",
                                  "()Z",
                                  true);
    // When hasNext leaves 0, the loop ends. An empty collection jumps to labelEnd on the first
    // test without running the body.
    methodVisitor.visitJumpInsn(Opcodes.IFEQ, labelEnd);
    methodVisitor.visitVarInsn(Opcodes.ALOAD, this.iteratorSlot);
    methodVisitor.visitMethodInsn(Opcodes.INVOKEINTERFACE,
                                  "java/util/Iterator",
                                  "next",
                                  "()Ljava/lang/Object;",
                                  true);
    CollectionDataType collectionDataType = (CollectionDataType) this.collection.getDataType();
    // next returns Object, so the cast makes the stored variable match the component type. An
    // element of another type throws ClassCastException here.
    methodVisitor.visitTypeInsn(Opcodes.CHECKCAST,
                                collectionDataType.getComponentDataType().getType().getInternalName());
    methodVisitor.visitVarInsn(Opcodes.ASTORE, this.variableSlot);
    this.body.accept(methodBuilder);
    // Jumps back to the hasNext test after each run of the body.
    methodVisitor.visitJumpInsn(Opcodes.GOTO, labelStart);
  }
}
