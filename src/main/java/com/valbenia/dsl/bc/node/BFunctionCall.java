/*
 * An expression node for a method call. It builds a BMethodCall from its arguments and emits
 * nothing beyond that call. It reports the return DataType given by its caller, which is not
 * derived from the descriptor.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;

import java.util.List;
import java.util.Objects;

public final class BFunctionCall extends BExpression
{
  private final BMethodCall methodCall;

  private final DataType returnDataType;

  public BFunctionCall(int sourceLineNumber,
                       MethodDescriptor method,
                       DataType returnDataType,
                       List<BExpression> parameters)
  {
    // The short form uses no this parameter, no line number parameter and a null template
    // DataType.
    this(sourceLineNumber,
         method,
         returnDataType,
         false,
         false,
         parameters,
         null);
  }

  public BFunctionCall(int sourceLineNumber,
                       MethodDescriptor descriptor,
                       DataType returnDataType,
                       boolean addThisParameter,
                       boolean addLineNumberAsParameter,
                       List<BExpression> parameters,
                       DataType templateDataType)
  {
    super(sourceLineNumber);
    // The same source line number goes to this node and to the wrapped call.
    this.methodCall = new BMethodCall(sourceLineNumber,
                                      descriptor,
                                      addThisParameter,
                                      addLineNumberAsParameter,
                                      parameters,
                                      templateDataType);
    // A null return type is rejected only after the call object has been built.
    this.returnDataType = Objects.requireNonNull(returnDataType);
  }

  @Override
  public DataType getDataType()
  {
    return this.returnDataType;
  }

  @Override
  protected void onAccept(final MethodBuilder methodBuilder)
  {
    // Emission is delegated entirely to the wrapped call.
    this.methodCall.accept(methodBuilder);
  }

  @Override
  public ObjectPrinter printNode(PrinterFactory printerFactory)
  {
    // Prints the wrapped call as a nested node next to the declared return type.
    return super.printNode(printerFactory)
                .add("methodCall", this.methodCall)
                .add("returnDataType", this.returnDataType);
  }
}
