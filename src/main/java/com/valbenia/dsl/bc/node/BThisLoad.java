/*
 * Pushes local slot 0, which holds this in an instance method, and reports the given POJO data
 * type for it.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.PojoDataType;

import java.util.Objects;

public final class BThisLoad extends BExpression
{
    private final PojoDataType dataType;

    public BThisLoad(PojoDataType dataType)
    {
        super(-1);

        // Requires a PojoDataType rather than any DataType, so only object types can be attached
        // to the loaded reference.
        this.dataType = Objects.requireNonNull(dataType);
    }

    @Override
    public DataType getDataType()
    {
        return dataType;
    }

    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
        methodBuilder.methodVisitor().visitVarInsn(Opcodes.ALOAD, 0);
    }

    @Override
    public final ObjectPrinter printNode(PrinterFactory factory)
    {
        return super.printNode(factory)
            .add("dataType", dataType);
    }
}
