/*
 * Generates an ordering comparison that yields Boolean.TRUE or Boolean.FALSE. The inherited
 * onAccept handles nulls and calls acceptOperator only when both operands are on the stack and
 * non-null. This class then calls Comparable.compareTo and branches on the sign of its int result.
 * The branch uses the opcode that getOpCode picks from comparatorType.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Label;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.parser.ParserInternalException;

import java.util.Objects;

public final class BCompare extends BComparisonOperation {
	
	public static enum Type {
		GREATER_THAN, GREATER_THAN_OR_EQUAL, LESS_THAN, LESS_THAN_OR_EQUAL
	}

	private final Type comparatorType;
	
	public BCompare(Type comparatorType, BExpression left, BExpression right) {
		super(left, right);
		
		// A null comparator type is rejected here, so getOpCode never switches on null.
		this.comparatorType = Objects.requireNonNull(comparatorType);
	}

	@Override
	public final ObjectPrinter printNode(PrinterFactory factory) {
		return super.printNode(factory)
				.add("comparatorType", comparatorType.name());
	}
	
	@Override
	void acceptOperator(MethodBuilder methodBuilder) {
		// Result: a > b => positive
		//       : a = b => 0
		//       : a < b => negative
		// According to comparatorType, we must do a GOTO

		final MethodVisitor mv = methodBuilder.methodVisitor();
		final Label ifTrue = new Label();
		final Label end = new Label();

		// Left is the receiver and right the argument, so the left value's compareTo decides the
		// order. For example, 3 compared with 5 gives a negative int. IFLT for LESS_THAN then
		// jumps to TRUE, while IFGT for GREATER_THAN falls through to FALSE.
		mv.visitMethodInsn(Opcodes.INVOKEINTERFACE, Comparable.class.getName().replace('.', '/'), "compareTo", "(Ljava/lang/Object;)I", true);
		mv.visitJumpInsn(getOpCode(), ifTrue);

		mv.visitFieldInsn(Opcodes.GETSTATIC, Boolean.class.getName().replace('.', '/'), "FALSE", "Ljava/lang/Boolean;");
		mv.visitJumpInsn(Opcodes.GOTO, end);
		
		mv.visitLabel(ifTrue);
		mv.visitFieldInsn(Opcodes.GETSTATIC, Boolean.class.getName().replace('.', '/'), "TRUE", "Ljava/lang/Boolean;");
		
		mv.visitLabel(end);
	}

	private int getOpCode() {
		switch(comparatorType) {
		case GREATER_THAN:
			return Opcodes.IFGT;
		case GREATER_THAN_OR_EQUAL:
			return Opcodes.IFGE;
		case LESS_THAN:
			return Opcodes.IFLT;
		case LESS_THAN_OR_EQUAL:
			return Opcodes.IFLE;
		// Every current enum constant has a case, so this throw is reached only by a constant that
		// has no case.
		default:
			throw new ParserInternalException("Unexpected state");
		}
	}
}
