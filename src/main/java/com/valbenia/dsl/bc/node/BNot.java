/*
 * Builds and emits trilean negation: the constructor checks that the operand is TRILEAN, and
 * onAccept evaluates it and maps it through an identity comparison with Boolean.TRUE.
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
 * Trilean negation: TRUE gives FALSE, FALSE gives TRUE and undefined (null) stays undefined.
 */
public final class BNot extends BExpression
{
    /**
     * The operand as given; unlike BNegate, no conversion node is added.
     */
    private final BExpression value;

    public BNot(BExpression value)
    {
        // -1: the expression has no source line of its own.
        super(-1);

        this.value = Objects.requireNonNull(value);

        // BError.EXPRESSION is exempt, so building can continue after an earlier error.
        if (this.value.getDataType() != SimpleDataType.TRILEAN && this.value != BError.EXPRESSION)
        {
            throw new IllegalArgumentException("Expression type is not 'TRILEAN'");
        }
    }

    @Override
    public DataType getDataType()
    {
        return SimpleDataType.TRILEAN;
    }

    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
        MethodVisitor methodVisitor = methodBuilder.methodVisitor();

        Label onTrue = new Label();
        Label end = new Label();

        // trilean(value)
        value.accept(methodBuilder);
        // trilean(value), trilean(value)
        methodVisitor.visitInsn(Opcodes.DUP);
        // An undefined value stays on the stack as the result.
        methodVisitor.visitJumpInsn(Opcodes.IFNULL, end);

        // Compared by identity with Boolean.TRUE, as in BAnd and BOr.
        methodVisitor.visitFieldInsn(Opcodes.GETSTATIC, "java/lang/Boolean", "TRUE", "Ljava/lang/Boolean;");
        // Pops both references; for TRUE the jump is taken and FALSE is pushed at onTrue.
        methodVisitor.visitJumpInsn(Opcodes.IF_ACMPEQ, onTrue);
        // Reached for any non-null value other than Boolean.TRUE, so FALSE gives TRUE here.
        methodVisitor.visitFieldInsn(Opcodes.GETSTATIC, "java/lang/Boolean", "TRUE", "Ljava/lang/Boolean;");
        // Skips the onTrue push so that only one result stays on the stack.
        methodVisitor.visitJumpInsn(Opcodes.GOTO, end);

        methodVisitor.visitLabel(onTrue);
        // Both branches meet at end with exactly one trilean, the same stack depth as the null
        // path.
        methodVisitor.visitFieldInsn(Opcodes.GETSTATIC, "java/lang/Boolean", "FALSE", "Ljava/lang/Boolean;");

        // trilean(result)
        methodVisitor.visitLabel(end);
    }

    @Override
    public ObjectPrinter printNode(PrinterFactory factory)
    {
        return super.printNode(factory)
            .add("value", value);
    }
}
