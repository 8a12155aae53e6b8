/*
 * Emits the short-circuit trilean OR of two operands: left is evaluated first, and right only when
 * left is not TRUE. After right is pushed, a SWAP puts left on top so that left can be tested for
 * FALSE while right stays below as the possible result.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Label;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;

/**
 * The operands and the acceptLeft and acceptRight helpers come from the superclass; this class
 * supplies only the branching.
 */
public final class BOr extends BBooleanOperation {

	public BOr(BExpression left, BExpression right) {
		super(left, right);
	}
	
	/*

	Logic: 
    if(left == true) => true
    if(left == false) => right
    if(right == true) => true
    return undefined

	*/
	@Override
	public void onAccept(MethodBuilder methodBuilder) {
		// As in BAnd, trileans are compared by identity with the canonical Boolean.TRUE and
		// Boolean.FALSE instances; null is undefined. When left is TRUE, right is never evaluated
		// and the duplicated left is the result.
		final MethodVisitor mv = methodBuilder.methodVisitor();
		// Every branch reaches end with one trilean on the stack.
		final Label end = new Label();
		// Only the case of an undefined left and a TRUE right lands here.
		final Label onTrue = new Label();
		
		// trilean(left)
		acceptLeft(methodBuilder);
		// trilean(left), trilean(left)
		mv.visitInsn(Opcodes.DUP);
		// trilean(left), trilean(left), boolean(true)
		mv.visitFieldInsn(Opcodes.GETSTATIC, "java/lang/Boolean", "TRUE", "Ljava/lang/Boolean;");
		// trilean(left)
		mv.visitJumpInsn(Opcodes.IF_ACMPEQ, end);
		// trilean(left), trilean(right)
		acceptRight(methodBuilder);
		// trilean(right), trilean(left)
		mv.visitInsn(Opcodes.SWAP);
		// trilean(right), trilean(left), boolean(false)
		mv.visitFieldInsn(Opcodes.GETSTATIC, "java/lang/Boolean", "FALSE", "Ljava/lang/Boolean;");
		// trilean(right)
		mv.visitJumpInsn(Opcodes.IF_ACMPEQ, end);
		// trilean(right), boolean(true)
		mv.visitFieldInsn(Opcodes.GETSTATIC, "java/lang/Boolean", "TRUE", "Ljava/lang/Boolean;");
		// Reached only with an undefined left. A TRUE right gives TRUE; a FALSE or undefined
		// right gives undefined.
		mv.visitJumpInsn(Opcodes.IF_ACMPEQ, onTrue);
		// undefined
		mv.visitInsn(Opcodes.ACONST_NULL);
		// Example: with left undefined and right FALSE, null is pushed here and the TRUE push is
		// skipped.
		mv.visitJumpInsn(Opcodes.GOTO, end);
		mv.visitLabel(onTrue);
		// boolean(true)
		mv.visitFieldInsn(Opcodes.GETSTATIC, "java/lang/Boolean", "TRUE", "Ljava/lang/Boolean;");
		// trilean(result)	
		mv.visitLabel(end);
	}
	
}
