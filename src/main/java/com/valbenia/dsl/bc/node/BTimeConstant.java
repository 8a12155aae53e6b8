/*
 * Emits a time-of-day constant. It pushes the hour, minute, second and millisecond as ints and
 * calls MAKE_TIME, which returns a Date typed TIME.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;

import java.time.LocalTime;
import java.util.Objects;

public final class BTimeConstant extends BExpression
{
    private final LocalTime value;

    public BTimeConstant(int lineNumber, LocalTime value)
    {
        super(lineNumber);

        this.value = Objects.requireNonNull(value);
    }

    @Override
    public DataType getDataType()
    {
        return SimpleDataType.TIME;
    }

    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
        methodBuilder.pushInt(value.getHour());
        methodBuilder.pushInt(value.getMinute());
        methodBuilder.pushInt(value.getSecond());
        // nanoseconds to milliseconds
        methodBuilder.pushInt(value.getNano() / 1000000);

        methodBuilder.invokeMethod(MAKE_TIME);
    }

    @Override
    public ObjectPrinter printNode(PrinterFactory factory)
    {
        // Printed through LocalTime.toString, which keeps full nanosecond precision, unlike the
        // emitted value.
        return super.printNode(factory)
            .add("value", value.toString());
    }
}
