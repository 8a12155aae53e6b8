package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Label;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;

public abstract class BComparisonOperation extends BBiExpression {

	BComparisonOperation(BExpression left, BExpression right) {
		super(left, right);
	}
	
	/*

    Logic:
    if(left == null) return undefined
    if(right == null) return undefined
    return (left.compareTo(right) <<operator>> 0)

	uninit -> trilean

	*/
	@Override
	public final void onAccept(MethodBuilder methodBuilder) {
		final MethodVisitor mv = methodBuilder.methodVisitor();
		final Label checkIfTrue = new Label();
		final Label leftNull = new Label();
		final Label end = new Label();
		
		acceptLeft(methodBuilder);
		mv.visitInsn(Opcodes.DUP);
		// Jump to leftNull if left is null
		mv.visitJumpInsn(Opcodes.IFNULL, leftNull);
		acceptRight(methodBuilder);
		
		mv.visitInsn(Opcodes.DUP);
		// Jump to checkIfTrue if right is not null
		mv.visitJumpInsn(Opcodes.IFNONNULL, checkIfTrue);
		// Right null: pop it, then continue as for a null left
		mv.visitInsn(Opcodes.POP);

		// leftNull
		mv.visitLabel(leftNull);
		// pop
		mv.visitInsn(Opcodes.POP);
		// aconst_null => undefined
		mv.visitInsn(Opcodes.ACONST_NULL);
		// Both null paths join with one null on the stack. A null left pops its own copy; a null
		// right pops right, then the left copy.
		mv.visitJumpInsn(Opcodes.GOTO, end);

		// Check condition
		mv.visitLabel(checkIfTrue);
		// Both operands are non-null. acceptOperator must consume them and push a Boolean.
		acceptOperator(methodBuilder);
		
		mv.visitLabel(end);
	}
	
	abstract void acceptOperator(MethodBuilder methodBuilder);
	
	@Override
	public final DataType getDataType() {
		return SimpleDataType.TRILEAN;
	}

}
