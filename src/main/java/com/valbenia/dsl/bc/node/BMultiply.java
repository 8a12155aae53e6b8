/*
 * Emits the instructions that multiply two decimal operands already on the stack, left below
 * right, and leave their BigDecimal product.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;

/**
 * Only reached when both operands are non-null BigDecimals, since BArithmeticOperation skips this
 * on a null side. The shared MathContext bounds the precision of the product.
 */
public final class BMultiply extends BArithmeticOperation {
	
	public BMultiply(BExpression left, BExpression right) {
		super(left, right);
	}

	/*

	stack: decimal(left), decimal(right) -> decimal

	*/
	@Override
	void acceptOperator(MethodBuilder methodBuilder) {
		// The context is pushed last so that the call takes left as the receiver and right and the
		// context as its arguments; the product left times right is rounded to the context's
		// precision.
		final MethodVisitor mv = methodBuilder.methodVisitor();
		
		// decimal(left), decimal(right)
		mv.visitFieldInsn(Opcodes.GETSTATIC, "com/valbenia/dsl/bc/runtime/MathConstants", "CONTEXT", "Ljava/math/MathContext;");
		// decimal(left), decimal(right), context
		mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, "java/math/BigDecimal", "multiply", "(Ljava/math/BigDecimal;Ljava/math/MathContext;)Ljava/math/BigDecimal;", false);
		// decimal(result)
	}
	
}
