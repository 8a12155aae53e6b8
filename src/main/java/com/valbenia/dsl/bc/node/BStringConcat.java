/*
 * Emits string concatenation of two expressions. Each side is generated and converted to a string
 * when its type is not STRING, then both strings are passed to STRING_CONCAT, and the result is
 * typed STRING.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;

import java.util.Objects;

public final class BStringConcat extends BExpression
{
    private final BExpression left;
    private final BExpression right;

    /**
     * The second parameter, right, is stored as the right operand.
     */
    public BStringConcat(BExpression left, BExpression right)
    {
        super(-1);

        this.left = Objects.requireNonNull(left);
        this.right = Objects.requireNonNull(right);
    }

    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
        acceptValue(methodBuilder, left);
        acceptValue(methodBuilder, right);

        methodBuilder.invokeMethod(STRING_CONCAT);
    }

    @Override
    public DataType getDataType()
    {
        return SimpleDataType.STRING;
    }

    @Override
    public ObjectPrinter printNode(PrinterFactory factory)
    {
        return super.printNode(factory)
            .add("left", left)
            .add("right", right);
    }

    /**
     * Each operand is converted right after it is pushed, so the left string sits beneath the
     * right one when the concat call runs. For example, a decimal left side gets its type's
     * toString converter before the right side is evaluated.
     */
    private void acceptValue(MethodBuilder methodBuilder, BExpression value)
    {
        value.accept(methodBuilder);

        DataType dataType = value.getDataType();

        if (!dataType.equals(SimpleDataType.STRING))
        {
            methodBuilder.invokeMethod(dataType.getToStringConverter());
        }
    }
}
