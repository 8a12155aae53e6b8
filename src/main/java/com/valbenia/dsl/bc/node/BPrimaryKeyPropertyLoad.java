/*
 * Emits a call that extracts one field from a primary key value already on the stack and casts the
 * result to the field's data type. The schema name and path are formatted at build time and
 * embedded as string constants, together with the item position and count, so that the runtime
 * helper can find and parse the field.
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

/**
 * Reads a field of a primary key value. The key is a String whose items are separated by '|';
 * the field spans fieldKeyCount items from item fieldKeyPos, and the helper parses them with the
 * field's schema node.
 */
public final class BPrimaryKeyPropertyLoad extends BExpression
{
    /**
     * Result type of the expression; its Java type is the target of the CHECKCAST after the helper
     * call.
     */
    private final DataType dataType;
    private final TNode fieldSchemaNode;
    /**
     * Index of the field's first item in the '|' separated key.
     */
    private final int fieldKeyPos;
    /**
     * Number of items the field spans; with pos 2 and count 2 the helper reads items 2 and 3.
     */
    private final int fieldKeyCount;

    public BPrimaryKeyPropertyLoad(DataType dataType, TNode fieldSchemaNode, int fieldKeyPos, int fieldKeyCount)
    {
        super(-1);

        this.dataType = Objects.requireNonNull(dataType);
        this.fieldSchemaNode = Objects.requireNonNull(fieldSchemaNode);
        this.fieldKeyPos = fieldKeyPos;
        this.fieldKeyCount = fieldKeyCount;
    }

    @Override
    public DataType getDataType()
    {
        return dataType;
    }

    /**
     * The primary key must be on the stack on entry. A null key yields null.
     */
    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
        // Local 0 is taken as the generated method's this, so this code must be emitted into an
        // instance method.
        MethodVisitor methodVisitor = methodBuilder.methodVisitor();

        // key
        methodVisitor.visitVarInsn(Opcodes.ALOAD, 0);
        // key, this
        methodVisitor.visitLdcInsn(fieldSchemaNode.getSchema().getSchemaName().format());
        // key, this, schemaName
        methodVisitor.visitLdcInsn(fieldSchemaNode.getPathInSchema().format());
        // key, this, schemaName, path
        methodBuilder.pushInt(fieldKeyPos);
        methodBuilder.pushInt(fieldKeyCount);
        // key, this, schemaName, path, pos, count
        methodBuilder.invokeMethod(PRIMARY_KEY_READ_FIELD);
        // The helper returns a plain Object.
        methodVisitor.visitTypeInsn(Opcodes.CHECKCAST, dataType.getType().getInternalName());
        // field value
    }

    @Override
    public ObjectPrinter printNode(PrinterFactory factory)
    {
        return super.printNode(factory)
            .add("dataType", dataType)
            .add("fieldSchemaNode", fieldSchemaNode)
            .add("fieldKeyPos", fieldKeyPos)
            .add("fieldKeyCount", fieldKeyCount);
    }
}
