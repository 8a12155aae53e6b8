package com.valbenia.dsl.script.parser;

import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.node.BFunctionCall;
import com.valbenia.dsl.bc.node.BNode;
import com.valbenia.dsl.bc.node.BProcedureCall;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.unit.UnitMethodCallContext;
import com.valbenia.i18n.dsl.EBXScriptErrorMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Describes a method callable from a script: its descriptor, parameter types and a return type
 * that is null for procedures.
 */
final class EBXScriptMethod
{
  private final MethodDescriptor methodDescriptor;
  private final DataType returnDataType;
  private final List<DataType> parameterDataTypes;

  /**
   * If {@code null} meaning schema returned object type is the same as returned Java class.
   * <p>
   * If non null, this is the descriptor of the method as declared in the Java super class,
   * whose return type differs from the schema type.
   */
  private final MethodDescriptor bridgeMethodDescriptor;

  EBXScriptMethod(MethodDescriptor methodDescriptor, DataType returnDataType, List<DataType> parameterDataTypes)
  {
    this(methodDescriptor, returnDataType, parameterDataTypes, null);
  }

  EBXScriptMethod(MethodDescriptor methodDescriptor, DataType returnDataType, List<DataType> parameterDataTypes,
                  MethodDescriptor bridgeMethodDescriptor)
  {
    this.methodDescriptor = Objects.requireNonNull(methodDescriptor);
    this.returnDataType = returnDataType;
    // Copied so later changes to the caller's list do not alter this method.
    this.parameterDataTypes = Collections.unmodifiableList(new ArrayList<>(parameterDataTypes));
    this.bridgeMethodDescriptor = bridgeMethodDescriptor;
  }

  boolean isFunction()
  {
    return returnDataType != null;
  }

  boolean isProcedure()
  {
    return !isFunction();
  }

  MethodDescriptor getMethodDescriptor()
  {
    return methodDescriptor;
  }

  DataType getReturnDataType()
  {
    return returnDataType;
  }

  List<DataType> getParameterDataTypes()
  {
    return parameterDataTypes;
  }

  /**
   * Returns bridge method descriptor.
   *
   * @return null if method is already aligned to schema type
   */
  MethodDescriptor getBridgeMethodDescriptor()
  {
    return bridgeMethodDescriptor;
  }

  /**
   * Both descriptors are re-owned so the bridge descriptor stays on the same class as the main
   * one.
   */
  EBXScriptMethod changeOwnerClass(String ownerClassInternalName)
  {
    return new EBXScriptMethod(methodDescriptor.changeOwnerClass(ownerClassInternalName), returnDataType,
        parameterDataTypes,
        bridgeMethodDescriptor == null ? null : bridgeMethodDescriptor.changeOwnerClass(ownerClassInternalName));
  }

  /**
   * Makes a method call for current method from a call statement
   *
   * @param methodCallContext context the method is called
   * @return {@code null} in case of error, and errors are stored in given {@link UnitMethodCallContext}
   */
  public BNode makeMethodCall(UnitMethodCallContext methodCallContext)
  {
    // A non-null method data type means the call was applied to an expression value, which these
    // methods do not accept.
    if (methodCallContext.getMethodDataType() != null) {
      methodCallContext.addMethodDateTypeErrorMessage(EBXScriptErrorMessages.get_ExpressionUnexpected());
      return null;
    }

    // Arguments are checked first, so argument errors are reported whichever way the method is
    // called.
    if (!methodCallContext.checkParameters(parameterDataTypes))
      return null;
    // A call used as a statement is accepted even for a function; its return value is discarded.
    if (!methodCallContext.isFunctionCall())
      return new BProcedureCall(methodCallContext.lineNumber(), methodDescriptor, methodCallContext.getParameters());

    if (isProcedure()) {
      methodCallContext.addErrorMessage(EBXScriptErrorMessages.get_ProcedureCallNoReturnValue());
      return null;
    }
    return new BFunctionCall(methodCallContext.lineNumber(), methodDescriptor,
        returnDataType, methodCallContext.getParameters());
  }
}
