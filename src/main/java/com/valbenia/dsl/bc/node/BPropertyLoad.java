/*
 * Emits a null-safe property read: the object on the stack is tested, and only a non-null object
 * is passed to the getter.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Label;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;

import java.util.Objects;

/**
 * Reads a property through its getter. The getter is either an instance method with no parameter
 * or a static method taking the object, so both consume the object reference on the stack.
 */
public final class BPropertyLoad extends BExpression
{
    /**
     * Getter descriptor; it must consume exactly the object reference and return one value.
     */
    private final MethodDescriptor getter;
    /**
     * Reported type of the expression; the emitted code does not cast to it.
     */
    private final DataType dataType;

    public BPropertyLoad(int lineNumber, MethodDescriptor getter, DataType dataType)
    {
        // Unlike most expressions here, the read carries a line number, so a failing getter is
        // reported at its script line.
        super(lineNumber);

        this.getter = Objects.requireNonNull(getter);
        this.dataType = Objects.requireNonNull(dataType);
    }

    @Override
    public DataType getDataType()
    {
        return dataType;
    }

    /**
     * The object reference must be on the stack on entry. As in BComplexPropertyLoad, a null
     * reference yields null and the getter is not called.
     */
    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
        MethodVisitor methodVisitor = methodBuilder.methodVisitor();

        Label onObjectNull = new Label();
        Label end = new Label();

        // object, object
        methodVisitor.visitInsn(Opcodes.DUP);
        // object
        methodVisitor.visitJumpInsn(Opcodes.IFNULL, onObjectNull);
        // The getter returns the property's Java class exactly, so no cast is needed.
        methodBuilder.invokeMethod(getter);
        // property value
        methodVisitor.visitJumpInsn(Opcodes.GOTO, end);

        // The stack still holds the null object here, since IFNULL consumed only the duplicate.
        methodVisitor.visitLabel(onObjectNull);
        // object => pop
        methodVisitor.visitInsn(Opcodes.POP);
        // No data
        methodVisitor.visitInsn(Opcodes.ACONST_NULL);

        // Both paths join with one value: a null object gives null, and the getter is never
        // called.
        methodVisitor.visitLabel(end);
    }

    @Override
    public ObjectPrinter printNode(PrinterFactory factory)
    {
        return super.printNode(factory)
            .add("getter", getter)
            .add("dataType", dataType);
    }
}
