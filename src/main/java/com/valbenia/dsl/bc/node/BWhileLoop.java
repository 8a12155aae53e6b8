/*
 * Emits a pre-tested loop. The condition is evaluated at the start label and compared with
 * Boolean.TRUE. When it differs, control jumps past the body; otherwise the body runs and a GOTO
 * returns to the start.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Label;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.SimpleDataType;

import java.util.Objects;

public final class BWhileLoop extends BStatement
{
    private final BExpression condition;
    private final BStatement body;

    public BWhileLoop(BExpression condition, BStatement body)
    {
        super(-1);

        this.condition = Objects.requireNonNull(condition);
        this.body = Objects.requireNonNull(body);

        // Only TRILEAN conditions are accepted, with BError.EXPRESSION as the one exception, which
        // is checked by identity.
        if (this.condition.getDataType() != SimpleDataType.TRILEAN && this.condition != BError.EXPRESSION)
        {
            throw new IllegalArgumentException("Expression type is not 'TRILEAN'");
        }
    }

    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
        MethodVisitor methodVisitor = methodBuilder.methodVisitor();

        Label start = new Label();
        Label end = new Label();

        methodVisitor.visitLabel(start);

        condition.accept(methodBuilder);

        methodVisitor.visitFieldInsn(Opcodes.GETSTATIC, "java/lang/Boolean", "TRUE", "Ljava/lang/Boolean;");
        // IF_ACMPNE compares references, so the loop continues only when the condition leaves the
        // Boolean.TRUE instance itself. FALSE and null both exit, so a null TRILEAN condition ends
        // the loop.
        methodVisitor.visitJumpInsn(Opcodes.IF_ACMPNE, end);

        body.accept(methodBuilder);

        methodVisitor.visitJumpInsn(Opcodes.GOTO, start);

        methodVisitor.visitLabel(end);
    }

    @Override
    public ObjectPrinter printNode(PrinterFactory factory)
    {
        return super.printNode(factory)
            .add("condition", condition)
            .add("body", body);
    }
}
