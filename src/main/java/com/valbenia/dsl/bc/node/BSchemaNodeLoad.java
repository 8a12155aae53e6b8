/*
 * Emits code that looks up a schema node at run time. The schema name and the node's path are
 * formatted during generation and embedded as string constants, and then FIND_SCHEMA_NODE is
 * invoked with them. Only these two formatted strings reach the bytecode, not the TNode itself,
 * and dataType is only reported, never used in emission.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.base.schema.definition.TNode;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;

import java.util.Objects;

public final class BSchemaNodeLoad extends BExpression
{
    private final DataType dataType;
    private final TNode schemaNode;

    public BSchemaNodeLoad(int lineNumber, DataType dataType, TNode schemaNode)
    {
        super(lineNumber);

        this.dataType = Objects.requireNonNull(dataType);
        this.schemaNode = Objects.requireNonNull(schemaNode);
    }

    @Override
    public DataType getDataType()
    {
        return dataType;
    }

    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
        MethodVisitor methodVisitor = methodBuilder.methodVisitor();

        // Local slot 0 is pushed beneath the two strings, so the call receives it along with them.
        methodVisitor.visitVarInsn(Opcodes.ALOAD, 0);
        methodVisitor.visitLdcInsn(schemaNode.getSchema().getSchemaName().format());
        methodVisitor.visitLdcInsn(schemaNode.getPathInSchema().format());

        methodBuilder.invokeMethod(FIND_SCHEMA_NODE);
    }

    @Override
    public final ObjectPrinter printNode(PrinterFactory factory)
    {
        return super.printNode(factory)
            .add("dataType", dataType);
    }
}
