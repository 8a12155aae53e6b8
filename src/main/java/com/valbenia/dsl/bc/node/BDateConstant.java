/*
 * Emits a date literal. While the code is generated, the LocalDate is split into year, month and
 * day ints. These are pushed in that order and passed to MAKE_DATE, which builds the value at run
 * time.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;

import java.time.LocalDate;
import java.util.Objects;

public final class BDateConstant extends BExpression {

	private final LocalDate value;
	
	public BDateConstant(int lineNumber, LocalDate value) {
		super(lineNumber);
		this.value = Objects.requireNonNull(value);
	}
	
	@Override
	public DataType getDataType() {
		return SimpleDataType.DATE;
	}

	@Override
	public void onAccept(MethodBuilder methodBuilder) {
		// The month comes from getMonthValue, so it is 1-based (1 to 12) rather than an enum
		// ordinal.
		methodBuilder.pushInt(value.getYear());
		methodBuilder.pushInt(value.getMonthValue());
		methodBuilder.pushInt(value.getDayOfMonth());
		
		methodBuilder.invokeMethod(MAKE_DATE);
	}

	@Override
	public ObjectPrinter printNode(PrinterFactory factory) {
		return super.printNode(factory)
				.add("value", value.toString());
	}
}
