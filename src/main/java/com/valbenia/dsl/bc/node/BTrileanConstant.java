/*
 * Emits a TRILEAN constant as a Boolean reference. Null is pushed with ACONST_NULL; otherwise the
 * static Boolean.TRUE or Boolean.FALSE field is loaded.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;

public final class BTrileanConstant extends BExpression
{
    /**
     * Null is accepted and is emitted as its own constant.
     */
    private final Boolean value;

    public BTrileanConstant(int lineNumber, Boolean value)
    {
        super(lineNumber);

        this.value = value;
    }

    @Override
    public DataType getDataType()
    {
        return SimpleDataType.TRILEAN;
    }

    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
        if (value == null)
        {
            methodBuilder.methodVisitor().visitInsn(Opcodes.ACONST_NULL);
        }
        else if (value == Boolean.TRUE)
        {
            methodBuilder.methodVisitor().visitFieldInsn(Opcodes.GETSTATIC, "java/lang/Boolean", "TRUE", "Ljava/lang/Boolean;");
        }
        else
        {
            methodBuilder.methodVisitor().visitFieldInsn(Opcodes.GETSTATIC, "java/lang/Boolean", "FALSE", "Ljava/lang/Boolean;");
        }
    }

    @Override
    public ObjectPrinter printNode(PrinterFactory factory)
    {
        return super.printNode(factory)
            .add("value", value);
    }
}
