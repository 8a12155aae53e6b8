/*
 * Emits the equality test for two operands already on the stack and leaves Boolean.TRUE or
 * Boolean.FALSE. Both kinds of comparison share one pair of labels. Each jumps to labelOnDifferent
 * when the values differ and otherwise falls through to the TRUE push.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Label;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.types.SimpleDataType;

public final class BEqual extends BComparisonOperation
{
  public BEqual(BExpression leftExpression, BExpression rightExpression)
  {
    super(leftExpression, rightExpression);
  }

  @Override
  void acceptOperator(MethodBuilder methodBuilder)
  {
    final MethodVisitor methodVisitor = methodBuilder.methodVisitor();
    final Label labelOnDifferent = new Label();
    final Label labelEnd = new Label();
    // DECIMAL values are compared numerically through compareTo, so values that differ only in
    // scale, such as 2.0 and 2.00, are equal.
    if (getInputDataType().equals(SimpleDataType.DECIMAL))
    {
      methodVisitor.visitMethodInsn(Opcodes.INVOKEVIRTUAL,
                                    "java/math/BigDecimal",
                                    "compareTo",
                                    "(Ljava/math/BigDecimal;)I",
                                    false);
      // A non-zero compareTo result, negative or positive, means the values differ and jumps to
      // the FALSE push.
      methodVisitor.visitJumpInsn(Opcodes.IFNE, labelOnDifferent);
    }
    else
    {
      methodBuilder.methodVisitor().visitMethodInsn(Opcodes.INVOKEVIRTUAL,
                                                    "java/lang/Object",
                                                    "equals",
                                                    "(Ljava/lang/Object;)Z",
                                                    false);
      // equals leaves 0 when the values differ, and IFEQ branches on that 0.
      methodVisitor.visitJumpInsn(Opcodes.IFEQ, labelOnDifferent);
    }
    methodVisitor.visitFieldInsn(Opcodes.GETSTATIC,
                                 "java/lang/Boolean",
                                 "TRUE",
                                 "Ljava/lang/Boolean;");
    // Jumps over the FALSE push so that both paths reach labelEnd with one Boolean on the stack.
    methodVisitor.visitJumpInsn(Opcodes.GOTO, labelEnd);
    methodVisitor.visitLabel(labelOnDifferent);
    methodVisitor.visitFieldInsn(Opcodes.GETSTATIC,
                                 "java/lang/Boolean",
                                 "FALSE",
                                 "Ljava/lang/Boolean;");
    methodVisitor.visitLabel(labelEnd);
  }
}
