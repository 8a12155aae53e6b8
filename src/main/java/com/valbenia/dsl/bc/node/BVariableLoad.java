/*
 * Pushes a local variable from its slot with ALOAD and reports the type it was declared with. That
 * type comes from the caller and is not checked against what the slot holds.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;

import java.util.Objects;

public final class BVariableLoad extends BExpression
{
    private final int variableSlot;
    private final DataType dataType;

    public BVariableLoad(int lineNumber, int variableSlot, DataType dataType)
    {
        super(lineNumber);

        this.variableSlot = variableSlot;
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
        // ALOAD is used for every data type, which matches the ASTORE that declarations and stores
        // use, so each variable lives as an object reference.
        methodBuilder.methodVisitor().visitVarInsn(Opcodes.ALOAD, variableSlot);
    }

    @Override
    public final ObjectPrinter printNode(PrinterFactory factory)
    {
        return super.printNode(factory)
            .add("variableSlot", variableSlot)
            .add("dataType", dataType);
    }
}
