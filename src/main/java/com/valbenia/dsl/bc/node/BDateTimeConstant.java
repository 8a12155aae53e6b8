/*
 * Emits a date-time literal. The LocalDateTime is split into seven ints: year, month, day, hour,
 * minute, second and millisecond. They are pushed in that order and passed to MAKE_DATETIME, which
 * rebuilds the value at run time.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;

import java.time.LocalDateTime;
import java.util.Objects;

public final class BDateTimeConstant extends BExpression {

	private final LocalDateTime value;
	
	public BDateTimeConstant(int lineNumber, LocalDateTime value) {
		super(lineNumber);
		this.value = Objects.requireNonNull(value);
	}
	
	@Override
	public DataType getDataType() {
		return SimpleDataType.DATETIME;
	}

	@Override
	public void onAccept(MethodBuilder methodBuilder) {
		methodBuilder.pushInt(value.getYear());
		methodBuilder.pushInt(value.getMonthValue());
		methodBuilder.pushInt(value.getDayOfMonth());
		methodBuilder.pushInt(value.getHour());
		methodBuilder.pushInt(value.getMinute());
		methodBuilder.pushInt(value.getSecond());
		// Only milliseconds survive. Integer division of the nano field by 1,000,000 turns
		// 123,456,789 ns into 123, and any sub-millisecond part is dropped.
		methodBuilder.pushInt(value.getNano() / 1000000);
		
		methodBuilder.invokeMethod(MAKE_DATETIME);
	}

	@Override
	public ObjectPrinter printNode(PrinterFactory factory) {
		return super.printNode(factory)
				.add("value", value.toString());
	}

}
