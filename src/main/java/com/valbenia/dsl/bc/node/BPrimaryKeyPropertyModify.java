/*
 * Emits a call that replaces one field inside a primary key value on the stack and leaves the new
 * key. The constructor converts the new value to the field's data type. onAccept pushes the same
 * schema name, path, position and count as BPrimaryKeyPropertyLoad and then the value, so a read
 * and a write address the field with the same arguments.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.base.schema.definition.TNode;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.PrimaryKeyDataType;

import java.util.Objects;

/**
 * Replaces a field of a primary key value and leaves the updated key. The field spans
 * fieldKeyCount items from item fieldKeyPos. The key is not stored here: the caller stores the
 * result back where the key came from.
 */
public final class BPrimaryKeyPropertyModify extends BExpression
{
    /**
     * Type of the result: the whole key, not the field.
     */
    private final PrimaryKeyDataType primaryKeyDataType;
    private final TNode fieldSchemaNode;
    private final int fieldKeyPos;
    private final int fieldKeyCount;
    /**
     * Null when the node was built without a value; a null constant is then passed to the helper.
     */
    private final BExpression value;

    /**
     * A non-null value is wrapped in a conversion to dataType, the data type of the field.
     */
    public BPrimaryKeyPropertyModify(PrimaryKeyDataType primaryKeyDataType,
                                     DataType dataType,
                                     TNode fieldSchemaNode,
                                     int fieldKeyPos,
                                     int fieldKeyCount,
                                     BExpression valueOrNull)
    {
        super(-1);

        this.primaryKeyDataType = Objects.requireNonNull(primaryKeyDataType);
        this.fieldSchemaNode = Objects.requireNonNull(fieldSchemaNode);
        this.fieldKeyPos = fieldKeyPos;
        this.fieldKeyCount = fieldKeyCount;
        // dataType is checked for null only when a value is given, since it is used solely to
        // convert that value; for example, an INTEGER32 value for a DECIMAL field is wrapped in
        // BInteger32ToDecimal.
        this.value = (valueOrNull == null) ? null : BNodeHelper.addConverterNode(Objects.requireNonNull(dataType), valueOrNull);
    }

    @Override
    public DataType getDataType()
    {
        return primaryKeyDataType;
    }

    /**
     * The primary key must be on the stack on entry. The helper rejects a null key and a null
     * value at run time, since a key item cannot be empty.
     */
    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
        // As for the read, local 0 must be the generated method's this.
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
        if (value == null)
        {
            // Keeps the argument count at seven either way, so the same descriptor
            // PRIMARY_KEY_UPDATE_FIELD fits both cases.
            methodVisitor.visitInsn(Opcodes.ACONST_NULL);
        }
        else
        {
            // Evaluated last, after the key and the constants, so it sits on top as the final
            // argument.
            value.accept(methodBuilder);
        }
        // key, this, schemaName, path, pos, count, value
        methodBuilder.invokeMethod(PRIMARY_KEY_UPDATE_FIELD);
        // updated key
    }

    @Override
    public ObjectPrinter printNode(PrinterFactory factory)
    {
        return super.printNode(factory)
            .add("primaryKeyDataType", primaryKeyDataType)
            .add("fieldSchemaNode", fieldSchemaNode)
            .add("fieldKeyPos", fieldKeyPos)
            .add("fieldKeyCount", fieldKeyCount)
            .add("value", value);
    }
}
