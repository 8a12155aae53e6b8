/*
 * Emits a setter call on an object. The target reference is pushed first, then the value, or a
 * null reference when none was given, and then the setter descriptor is invoked through the method
 * builder. At construction the value is wrapped by BNodeHelper.addConverterNode so it arrives in
 * the property's type. The order of object and then value is the stack order the setter call
 * consumes.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;

import java.util.Objects;

public final class BPropertyStore extends BStatement
{
    private final BExpression objectReference;
    private final MethodDescriptor setter;
    private final BExpression value;

    public BPropertyStore(BExpression objectReference,
                          MethodDescriptor setter,
                          DataType propertyType,
                          BExpression value)
    {
        super(-1);

        this.objectReference = Objects.requireNonNull(objectReference);
        this.setter = Objects.requireNonNull(setter);
        // A null value is kept as null rather than converted, and onAccept then pushes a null
        // reference in its place.
        this.value = (value == null) ? null : BNodeHelper.addConverterNode(propertyType, value);
    }

    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
        objectReference.accept(methodBuilder);

        if (value == null)
        {
            methodBuilder.methodVisitor().visitInsn(Opcodes.ACONST_NULL);
        }
        else
        {
            value.accept(methodBuilder);
        }

        methodBuilder.invokeMethod(setter);
    }

    @Override
    public final ObjectPrinter printNode(PrinterFactory factory)
    {
        return super.printNode(factory)
            .add("objectReference", objectReference)
            .add("setter", setter)
            .add("value", value);
    }
}
