/*
 * Emits a return. The void form writes a plain RETURN. The valued form pushes its expression, or
 * null, and picks the return opcode from the builder's method return type.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;

import java.util.Objects;

public final class BReturn extends BStatement
{
    /**
     * Fixed by the chosen constructor. The valued constructor sets it to false even when value is
     * null, so a null reference is returned in that case.
     */
    private final boolean isVoid;
    private final BExpression value;

    public BReturn(int lineNumber)
    {
        super(lineNumber);

        this.isVoid = true;
        this.value = null;
    }

    public BReturn(int lineNumber, DataType returnDataType, BExpression value)
    {
        super(lineNumber);

        this.isVoid = false;
        this.value = (value == null) ? null : BNodeHelper.addConverterNode(returnDataType, Objects.requireNonNull(value));
    }

    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
        MethodVisitor methodVisitor = methodBuilder.methodVisitor();

        if (isVoid)
        {
            methodVisitor.visitInsn(Opcodes.RETURN);
        }
        else
        {
            if (value == null)
            {
                methodVisitor.visitInsn(Opcodes.ACONST_NULL);
            }
            else
            {
                value.accept(methodBuilder);
            }

            // The opcode is derived from IRETURN using the builder's return type for the method,
            // not the value expression's own type.
            methodVisitor.visitInsn(methodBuilder.getReturnType().getOpcode(Opcodes.IRETURN));
        }
    }

    @Override
    public ObjectPrinter printNode(PrinterFactory factory)
    {
        return super.printNode(factory)
            .add("isVoid", isVoid)
            .add("value", value);
    }
}
