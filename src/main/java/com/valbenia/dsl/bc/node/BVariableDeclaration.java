/*
 * Emits the initial store of a local variable. The value, converted to the declared type, is
 * stored with ASTORE into the given slot; when no initializer is given, a null reference is stored
 * instead.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;

import java.util.Objects;

public final class BVariableDeclaration extends BStatement
{
    private final int variableSlot;
    private final DataType dataType;
    private final BExpression value;

    public BVariableDeclaration(int variableSlot, DataType dataType, BExpression value)
    {
        super(-1);

        this.variableSlot = variableSlot;
        this.dataType = Objects.requireNonNull(dataType);
        // The conversion is added once here, so onAccept only has to emit the wrapped expression.
        // dataType itself is kept only for printing.
        this.value = (value == null) ? null : BNodeHelper.addConverterNode(dataType, value);
    }

    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
        MethodVisitor methodVisitor = methodBuilder.methodVisitor();

        if (value == null)
        {
            methodVisitor.visitInsn(Opcodes.ACONST_NULL);
        }
        else
        {
            value.accept(methodBuilder);
        }

        // ASTORE is used whatever the data type, so the stored value must be a reference. The slot
        // number comes from the caller and is not checked.
        methodVisitor.visitVarInsn(Opcodes.ASTORE, variableSlot);
    }

    @Override
    public ObjectPrinter printNode(PrinterFactory factory)
    {
        return super.printNode(factory)
            .add("variableSlot", variableSlot)
            .add("dataType", dataType)
            .add("value", value);
    }
}
