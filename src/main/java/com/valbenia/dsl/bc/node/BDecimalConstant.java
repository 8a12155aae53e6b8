/*
 * Emits a decimal literal by pushing the constant's string form and constructing a new BigDecimal
 * from it at run time. The generated code therefore rebuilds the same unscaled value and scale
 * instead of relying on a double.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;

import java.math.BigDecimal;
import java.util.Objects;

public final class BDecimalConstant extends BExpression {

	private final BigDecimal value;
	
	public BDecimalConstant(int lineNumber, BigDecimal value) {
		super(lineNumber);
		this.value = Objects.requireNonNull(value);
	}
	
	@Override
	public DataType getDataType() {
		return SimpleDataType.DECIMAL;
	}

	@Override
	public void onAccept(MethodBuilder methodBuilder) {
		final MethodVisitor mv = methodBuilder.methodVisitor();
		
		// NEW followed by DUP leaves two references. INVOKESPECIAL <init> consumes one of them,
		// and the other remains as the expression's result.
		mv.visitTypeInsn(Opcodes.NEW, "java/math/BigDecimal");
		mv.visitInsn(Opcodes.DUP);
		// toString may use scientific notation, for example 1E+3 for unscaled value 1 with scale
		// -3. The String constructor accepts that form and restores the same unscaled value and
		// scale.
		mv.visitLdcInsn(value.toString());
		// Decimal constant is ALWAYS parsed from string
		mv.visitMethodInsn(Opcodes.INVOKESPECIAL, "java/math/BigDecimal", "<init>", "(Ljava/lang/String;)V", false);
	}

	@Override
	public ObjectPrinter printNode(PrinterFactory factory) {
		return super.printNode(factory)
				.add("value", value);
	}

}
