/*
 * Generates a three-valued AND over Boolean references, where null stands for undefined. Left is
 * evaluated first, and a FALSE left short-circuits, so right is never evaluated. Otherwise the
 * outcome depends on left. A TRUE left yields right unchanged. An undefined left yields FALSE when
 * right is FALSE and null in every other case. All tests use IF_ACMPEQ, which compares identity
 * with the Boolean.TRUE and Boolean.FALSE constants.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Label;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;

public final class BAnd extends BBooleanOperation {

	public BAnd(BExpression left, BExpression right) {
		super(left, right);
	}
	
	/*

	Logic: 
    if(left == false) => false
    if(left == true) => right
    if(right == false) => false
    return undefined

	*/
	@Override
	public void onAccept(MethodBuilder methodBuilder) {
		final MethodVisitor mv = methodBuilder.methodVisitor();
		// Every path reaches end with exactly one trilean on the stack: the duplicated left, the
		// right, the pushed FALSE, or the null.
		final Label end = new Label();
		final Label onFalse = new Label();
		
		// trilean(left)
		acceptLeft(methodBuilder);
		// trilean(left), trilean(left)
		mv.visitInsn(Opcodes.DUP);
		// trilean(left), trilean(left), boolean(false)
		mv.visitFieldInsn(Opcodes.GETSTATIC, "java/lang/Boolean", "FALSE", "Ljava/lang/Boolean;");
		// trilean(left)
		mv.visitJumpInsn(Opcodes.IF_ACMPEQ, end);
		// trilean(left), trilean(right)
		acceptRight(methodBuilder);
		// trilean(right), trilean(left)
		mv.visitInsn(Opcodes.SWAP);
		// trilean(right), trilean(left), boolean(true)
		mv.visitFieldInsn(Opcodes.GETSTATIC, "java/lang/Boolean", "TRUE", "Ljava/lang/Boolean;");
		// trilean(right)
		mv.visitJumpInsn(Opcodes.IF_ACMPEQ, end);
		// trilean(right), boolean(false)
		mv.visitFieldInsn(Opcodes.GETSTATIC, "java/lang/Boolean", "FALSE", "Ljava/lang/Boolean;");
		// Reached only when left is undefined. IF_ACMPEQ pops both right and FALSE, so each branch
		// below pushes its own result. For example, undefined AND FALSE gives FALSE, and undefined
		// AND TRUE gives null.
		mv.visitJumpInsn(Opcodes.IF_ACMPEQ, onFalse);
		// undefined
		mv.visitInsn(Opcodes.ACONST_NULL);
		mv.visitJumpInsn(Opcodes.GOTO, end);
		mv.visitLabel(onFalse);
		// boolean(false)
		mv.visitFieldInsn(Opcodes.GETSTATIC, "java/lang/Boolean", "FALSE", "Ljava/lang/Boolean;");
		// trilean(result)	
		mv.visitLabel(end);
	}
	
}
