/*
 * Turns a method call into a statement by emitting it through an inner BMethodCall and then
 * popping any returned value.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Opcodes;
import com.daldador.org.objectweb.asm.Type;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;

import java.util.List;

/**
 * Wraps a method call as a statement. A function may be called this way too: its result is
 * dropped.
 */
public final class BProcedureCall extends BStatement
{
  /**
   * Built from the same line number and arguments; it does all the emitting of the call.
   */
  private final BMethodCall methodCall;

  /**
   * Taken from the descriptor so that the size of the value to discard is known without asking the
   * call node.
   */
  private final Type returnType;

  public BProcedureCall(int sourceLineNumber,
                        MethodDescriptor method,
                        List<BExpression> parameters)
  {
    // Shorthand with no extra this or line number argument and no template type.
    this(sourceLineNumber,
         method,
         false,
         false,
         parameters,
         null);
  }

  public BProcedureCall(int sourceLineNumber,
                        MethodDescriptor descriptor,
                        boolean addThisParameter,
                        boolean addLineNumberAsParameter,
                        List<BExpression> parameters,
                        DataType templateDataType)
  {
    // Line recorded by the statement's own accept before the call is emitted.
    super(sourceLineNumber);
    this.methodCall = new BMethodCall(sourceLineNumber,
                                      descriptor,
                                      addThisParameter,
                                      addLineNumberAsParameter,
                                      parameters,
                                      templateDataType);
    this.returnType = descriptor.getReturnType();
  }

  @Override
  protected void onAccept(final MethodBuilder methodBuilder)
  {
    this.methodCall.accept(methodBuilder);
    // The statement leaves the stack as it found it.
    if (this.returnType.getSort() != Type.VOID)
    {
      // Size 2 means a long or a double, which takes two stack slots and needs POP2; a function
      // returning long leaves two slots, while a String or an int leaves one.
      methodBuilder.methodVisitor().visitInsn(this.returnType.getSize() == 2 ? Opcodes.POP2 : Opcodes.POP);
    }
  }

  @Override
  public ObjectPrinter printNode(PrinterFactory printerFactory)
  {
    return super.printNode(printerFactory)
                .add("methodCall", this.methodCall);
  }
}
