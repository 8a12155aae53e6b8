/*
 * Base for binary expression nodes that hold a left and a right operand. The constructor widens
 * number-typed operands to DECIMAL through converter nodes. It then requires both sides to share
 * one data type unless either side is BError.EXPRESSION. Subclasses emit the operands through
 * acceptLeft and acceptRight in whatever order their bytecode needs.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;
import com.valbenia.dsl.parser.ParserInternalException;

public abstract class BBiExpression extends BExpression {
	
	private final BExpression left;
	private final BExpression right;
	
	BBiExpression(BExpression left, BExpression right) {
		// Binary nodes carry no line number of their own, so -1 is passed.
		super(-1);

		this.left = left.getDataType().isNumber() ? BNodeHelper.addConverterNode(SimpleDataType.DECIMAL, left) : left;
		this.right = right.getDataType().isNumber() ? BNodeHelper.addConverterNode(SimpleDataType.DECIMAL, right) : right;

		// Types are compared after conversion, so a number and a decimal both become DECIMAL and
		// pass. A mismatch throws ParserInternalException unless either side is the
		// BError.EXPRESSION instance, which is exempt.
		if(!this.left.getDataType().equals(this.right.getDataType()) && this.left != BError.EXPRESSION && this.right != BError.EXPRESSION) {
			throw new ParserInternalException("Left and right types are incompatible");
		}
	}
	
	final DataType getInputDataType() {
		return left.getDataType();
	}

	final void acceptLeft(MethodBuilder methodBuilder) {
		left.accept(methodBuilder);
	}

	final void acceptRight(MethodBuilder methodBuilder) {
		right.accept(methodBuilder);
	}

	@Override
	public ObjectPrinter printNode(PrinterFactory factory) {
		return super.printNode(factory)
				.add("left", left)
				.add("right", right);
	}

}
