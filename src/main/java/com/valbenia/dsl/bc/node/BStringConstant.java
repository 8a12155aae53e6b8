/*
 * Pushes a literal string with a single LDC instruction and reports its type as STRING.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;

import java.util.Objects;

public final class BStringConstant extends BExpression
{
    private final String value;

    public BStringConstant(int lineNumber, String value)
    {
        super(lineNumber);

        // Null is refused at construction because an LDC instruction has no null form.
        this.value = Objects.requireNonNull(value);
    }

    @Override
    public DataType getDataType()
    {
        return SimpleDataType.STRING;
    }

    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
        // The string goes into the class constant pool and is loaded from there at run time.
        methodBuilder.methodVisitor().visitLdcInsn(value);
    }

    @Override
    public ObjectPrinter printNode(PrinterFactory factory)
    {
        return super.printNode(factory)
            .add("value", value);
    }
}
