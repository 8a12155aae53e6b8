/*
 * Emits an if statement with an optional else branch. The TRILEAN condition is tested by reference
 * against Boolean.TRUE, and only that instance runs the then branch. Any other value, including
 * Boolean.FALSE or null, takes the else branch or skips the statement.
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

public final class BIfElse extends BStatement
{
  private final BExpression condition;

  private final BStatement thenStatement;

  private final BStatement elseStatementOrNull;

  public BIfElse(BExpression condition,
                 BStatement thenStatement,
                 BStatement elseStatementOrNull)
  {
    super(-1);
    this.condition = Objects.requireNonNull(condition);
    this.thenStatement = Objects.requireNonNull(thenStatement);
    this.elseStatementOrNull = elseStatementOrNull;
    // Conditions must be TRILEAN. The error expression is exempt and throws when it is emitted.
    if(condition.getDataType() != SimpleDataType.TRILEAN)
    {
      if(condition != BError.EXPRESSION)
      {
        throw new IllegalArgumentException("Expression type is not 'TRILEAN'");
      }
    }
  }

  @Override
  public void onAccept(MethodBuilder methodBuilder)
  {
    final MethodVisitor methodVisitor = methodBuilder.methodVisitor();
    this.condition.accept(methodBuilder);
    final Label labelKo = new Label();
    methodVisitor.visitFieldInsn(Opcodes.GETSTATIC,
                                 "java/lang/Boolean",
                                 "TRUE",
                                 "Ljava/lang/Boolean;");
    // IF_ACMPNE compares references, not values, and pops both. The comparison nodes push
    // Boolean.TRUE and Boolean.FALSE through GETSTATIC, and this check matches those instances.
    methodVisitor.visitJumpInsn(Opcodes.IF_ACMPNE, labelKo);
    this.thenStatement.accept(methodBuilder);
    // Without an else, labelKo lies right after the then code, so a condition that is not TRUE
    // skips that code.
    if (this.elseStatementOrNull == null)
    {
      methodVisitor.visitLabel(labelKo);
    }
    else
    {
      final Label labelEnd = new Label();
      // Keeps the then branch from falling through into the else code.
      methodVisitor.visitJumpInsn(Opcodes.GOTO, labelEnd);
      methodVisitor.visitLabel(labelKo);
      this.elseStatementOrNull.accept(methodBuilder);
      methodVisitor.visitLabel(labelEnd);
    }
  }

  @Override
  public ObjectPrinter printNode(PrinterFactory printerFactory)
  {
    return super.printNode(printerFactory).add("condition", this.condition)
                .add("thenStatement", this.thenStatement)
                .add("elseStatementOrNull", this.elseStatementOrNull);
  }
}
