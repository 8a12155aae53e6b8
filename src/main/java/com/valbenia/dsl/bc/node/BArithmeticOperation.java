/*
 * Shared null-propagating code generation for binary decimal operations. onAccept evaluates left
 * and then right. If either is null it skips the operator and leaves null; otherwise it hands two
 * non-null decimals to the subclass's acceptOperator. The result type is always DECIMAL.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Label;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;

public abstract class BArithmeticOperation extends BBiExpression {

	BArithmeticOperation(BExpression left, BExpression right) {
		super(left, right);
	}
	
	/*

	stack: -> decimal
	
	If both are non-null, run the operation.
	If one is null, put null into the stack.

	*/	
	@Override
	public final void onAccept(MethodBuilder methodBuilder) {
		final MethodVisitor mv = methodBuilder.methodVisitor();
		// Labels
		final Label start = new Label();
		final Label end = new Label();
		
		acceptLeft(methodBuilder);
		// The DUP keeps a copy of left for the operator, because IFNULL consumes the tested value.
		// A null left is itself the null result at end, and right is never evaluated.
		mv.visitInsn(Opcodes.DUP);
		mv.visitJumpInsn(Opcodes.IFNULL, end);
		acceptRight(methodBuilder);

		mv.visitInsn(Opcodes.DUP);
		mv.visitJumpInsn(Opcodes.IFNONNULL, start);

		// Right is null: POP2 drops both left and right before the null is pushed, so this path
		// leaves the same single value as the others.
		mv.visitInsn(Opcodes.POP2);
		mv.visitInsn(Opcodes.ACONST_NULL);
		
		mv.visitJumpInsn(Opcodes.GOTO, end);
		
		mv.visitLabel(start);
		acceptOperator(methodBuilder);

		mv.visitLabel(end);
	}
	
	abstract void acceptOperator(MethodBuilder methodBuilder);
	
	@Override
	public final DataType getDataType() {
		return SimpleDataType.DECIMAL;
	}
	
}
