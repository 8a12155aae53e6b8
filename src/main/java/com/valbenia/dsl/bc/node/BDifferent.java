/*
 * Emits the inequality test for two operands that are already on the operand stack, and leaves a
 * boxed Boolean. DECIMAL operands are compared with compareTo and all others with Object.equals.
 * Branches then turn the outcome into Boolean.FALSE when the operands are equal and Boolean.TRUE
 * otherwise.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Label;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.types.SimpleDataType;

public final class BDifferent extends BComparisonOperation
{
  public BDifferent(BExpression leftExpression, BExpression rightExpression)
  {
    super(leftExpression, rightExpression);
  }

  @Override
  void acceptOperator(MethodBuilder methodBuilder)
  {
    final MethodVisitor methodVisitor = methodBuilder.methodVisitor();
    // DECIMAL uses compareTo because BigDecimal.equals also compares scale. With compareTo, 1.0
    // and 1.00 count as equal and give FALSE here.
    if(getInputDataType().equals(SimpleDataType.DECIMAL))
    {
      final Label labelOnEqual = new Label();
      final Label labelEnd = new Label();
      methodVisitor.visitMethodInsn(Opcodes.INVOKEVIRTUAL,
                                    "java/math/BigDecimal",
                                    "compareTo",
                                    "(Ljava/math/BigDecimal;)I",
                                    false);
      // compareTo leaves an int. IFEQ jumps to the FALSE branch when it is 0, so any negative or
      // positive result falls through to TRUE.
      methodVisitor.visitJumpInsn(Opcodes.IFEQ, labelOnEqual);
      methodVisitor.visitFieldInsn(Opcodes.GETSTATIC,
                                   "java/lang/Boolean",
                                   "TRUE",
                                   "Ljava/lang/Boolean;");
      // Skips the FALSE push so that exactly one Boolean is on the stack at labelEnd on both
      // paths.
      methodVisitor.visitJumpInsn(Opcodes.GOTO, labelEnd);
      methodVisitor.visitLabel(labelOnEqual);
      methodVisitor.visitFieldInsn(Opcodes.GETSTATIC,
                                   "java/lang/Boolean",
                                   "FALSE",
                                   "Ljava/lang/Boolean;");
      methodVisitor.visitLabel(labelEnd);
    }
    else
    {
      final Label labelOnEqual = new Label();
      final Label labelEnd = new Label();
      // The left operand is the receiver, so a null left value throws NullPointerException at run
      // time. A null right value just gives TRUE.
      methodVisitor.visitMethodInsn(Opcodes.INVOKEVIRTUAL,
                                    "java/lang/Object",
                                    "equals",
                                    "(Ljava/lang/Object;)Z",
                                    false);
      // equals leaves 1 when the values are equal and 0 otherwise. IFNE branches on 1 to push
      // FALSE.
      methodVisitor.visitJumpInsn(Opcodes.IFNE, labelOnEqual);
      methodVisitor.visitFieldInsn(Opcodes.GETSTATIC,
                                   "java/lang/Boolean",
                                   "TRUE",
                                   "Ljava/lang/Boolean;");
      methodVisitor.visitJumpInsn(Opcodes.GOTO, labelEnd);
      methodVisitor.visitLabel(labelOnEqual);
      methodVisitor.visitFieldInsn(Opcodes.GETSTATIC,
                                   "java/lang/Boolean",
                                   "FALSE",
                                   "Ljava/lang/Boolean;");
      methodVisitor.visitLabel(labelEnd);
    }
  }
}
