/*
 * Emits assignment to an existing local variable. The value, converted to the variable's type, is
 * written with ASTORE to the given slot; when value is null, a null reference is written instead.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;

public final class BVariableStore extends BStatement
{
    private final int variableSlot;
    private final BExpression value;

    public BVariableStore(int variableSlot, DataType variableDateType, BExpression value)
    {
        super(-1);

        this.variableSlot = variableSlot;
        // Unlike in a declaration, the type is used only to add the conversion and is not kept on
        // the node.
        this.value = (value == null) ? null : BNodeHelper.addConverterNode(variableDateType, value);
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

        methodVisitor.visitVarInsn(Opcodes.ASTORE, variableSlot);
    }

    @Override
    public final ObjectPrinter printNode(PrinterFactory factory)
    {
        // The slot is printed under the key variableId.
        return super.printNode(factory)
            .add("variableId", variableSlot)
            .add("value", value);
    }
}
