/*
 * Emits BigDecimal division for the two operands already on the stack and rounds the quotient with
 * the shared MathConstants.CONTEXT.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;

public final class BDivide extends BArithmeticOperation
{
  public BDivide(BExpression leftExpression, BExpression rightExpression)
  {
    super(leftExpression, rightExpression);
  }

  @Override
  void acceptOperator(MethodBuilder methodBuilder)
  {
    final MethodVisitor methodVisitor = methodBuilder.methodVisitor();
    // The MathContext must be pushed after the divisor to match the divide(BigDecimal,
    // MathContext) descriptor. With it, a non-terminating quotient such as 1/3 is rounded instead
    // of throwing ArithmeticException. A zero divisor still throws.
    methodVisitor.visitFieldInsn(Opcodes.GETSTATIC,
                                 "com/valbenia/dsl/bc/runtime/MathConstants",
                                 "CONTEXT",
                                 "Ljava/math/MathContext;");
    methodVisitor.visitMethodInsn(Opcodes.INVOKEVIRTUAL,
                                  "java/math/BigDecimal",
                                  "divide",
                                  "(Ljava/math/BigDecimal;Ljava/math/MathContext;)Ljava/math/BigDecimal;",
                                  false);
  }
}
