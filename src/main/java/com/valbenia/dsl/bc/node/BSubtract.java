/*
 * Emits decimal subtraction. MathConstants.CONTEXT is pushed and BigDecimal.subtract(BigDecimal,
 * MathContext) is invoked, so that shared context rounds the result.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;

public final class BSubtract extends BArithmeticOperation
{
    public BSubtract(BExpression left, BExpression right)
    {
        super(left, right);
    }

    @Override
    void acceptOperator(MethodBuilder methodBuilder)
    {
        MethodVisitor methodVisitor = methodBuilder.methodVisitor();

        methodVisitor.visitFieldInsn(Opcodes.GETSTATIC, "com/valbenia/dsl/bc/runtime/MathConstants", "CONTEXT", "Ljava/math/MathContext;");
        // The call takes its receiver below the subtrahend, so the left operand must already lie
        // beneath the right one on the stack.
        methodVisitor.visitMethodInsn(Opcodes.INVOKEVIRTUAL, "java/math/BigDecimal", "subtract", "(Ljava/math/BigDecimal;Ljava/math/MathContext;)Ljava/math/BigDecimal;", false);
    }
}
