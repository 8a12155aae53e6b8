/*
 * Builds and emits unary minus over a decimal expression: the constructor converts the operand to
 * DECIMAL and checks it, and onAccept evaluates the operand and negates it unless it is null.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Label;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;

import java.util.Objects;

/**
 * Unary minus. As for the arithmetic operations, the operand is converted to DECIMAL and a null
 * operand gives null.
 */
public final class BNegate extends BExpression
{
    /**
     * Holds the operand after conversion, so it is always a DECIMAL expression or
     * BError.EXPRESSION.
     */
    private final BExpression value;

    public BNegate(BExpression value)
    {
        super(-1);

        // An INTEGER32 operand is wrapped in a conversion node; other types pass through and are
        // rejected just below. A null operand throws NullPointerException first.
        this.value = BNodeHelper.addConverterNode(SimpleDataType.DECIMAL, Objects.requireNonNull(value));

        // BError.EXPRESSION is exempt, so building can continue after an earlier error.
        if (this.value.getDataType() != SimpleDataType.DECIMAL && this.value != BError.EXPRESSION)
        {
            throw new IllegalArgumentException("Expression type is not 'DECIMAL'");
        }
    }

    @Override
    public DataType getDataType()
    {
        return SimpleDataType.DECIMAL;
    }

    /*

    stack: -> decimal

    */
    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
        MethodVisitor methodVisitor = methodBuilder.methodVisitor();

        // Shared by both paths: a null operand jumps here with its duplicate, and a non-null one
        // falls through after negate, so 2.50 becomes -2.50.
        Label end = new Label();

        // decimal(value)
        value.accept(methodBuilder);
        // decimal(value), decimal(value)
        methodVisitor.visitInsn(Opcodes.DUP);
        // A null value stays on the stack as the result.
        methodVisitor.visitJumpInsn(Opcodes.IFNULL, end);
        // Negation is exact, so no MathContext is needed.
        methodVisitor.visitMethodInsn(Opcodes.INVOKEVIRTUAL, "java/math/BigDecimal", "negate", "()Ljava/math/BigDecimal;", false);

        // decimal(result)
        methodVisitor.visitLabel(end);
    }

    @Override
    public ObjectPrinter printNode(PrinterFactory factory)
    {
        return super.printNode(factory)
            .add("value", value);
    }
}
