/*
 * Compiles one call from a script into bytecode. The constructor checks the argument count against
 * the descriptor and wraps each argument in a converter for its Java parameter type. onAccept then
 * pushes the receiver, the implicit arguments and the converted arguments, builds the var args
 * array, invokes the method and casts an erased generic result. Both steps rely on
 * firstParameterIndex and fixedParameterCount, which are derived from the descriptor.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.daldador.org.objectweb.asm.Type;
import com.valbenia.dsl.bc.builder.InvocationType;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;
import com.valbenia.dsl.parser.ParserInternalException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Calls a method with the given arguments. It leaves the method's result on the stack, if any:
 * BFunctionCall uses it as a value and BProcedureCall discards it.
 * <p>
 * Arguments are pushed in this order: the receiver (slot 0) unless the method is static, then
 * slot 0 again when addThisParameter is set (the script context), then the source line number
 * when addLineNumberAsParameter is set, then the script parameters. For a var args method the
 * parameters past the fixed ones are packed into one array.
 */
public final class BMethodCall extends BMethodNode
{
  private final MethodDescriptor descriptor;

  private final boolean addThisParameter;

  private final boolean addLineNumberAsParameter;

  private final List<BExpression> parameters;

  private final DataType templateDataType;

  /**
   * Number of leading Java parameters that the call supplies itself.
   */
  private final int firstParameterIndex;

  /**
   * Script parameters passed one by one; for a var args method, every later parameter goes into
   * the array.
   */
  private final int fixedParameterCount;

  public BMethodCall(int sourceLineNumber,
                     MethodDescriptor descriptor,
                     boolean addThisParameter,
                     boolean addLineNumberAsParameter,
                     List<BExpression> parameters,
                     DataType templateDataType)
  {
    super(sourceLineNumber);
    this.descriptor = Objects.requireNonNull(descriptor);
    this.addThisParameter = addThisParameter;
    this.addLineNumberAsParameter = addLineNumberAsParameter;
    this.templateDataType = templateDataType;

    final Type[] parameterTypes = descriptor.getParameterTypes();
    // With both flags set, the call supplies the first two Java parameters itself, so
    // firstParameterIndex is 2.
    this.firstParameterIndex = (addThisParameter ? 1 : 0) + (addLineNumberAsParameter ? 1 : 0);
    // Example: a var args method with the Java parameters (Context, int, String, Object[]) and
    // both flags set gives 4 - 1 - 2 = 1 fixed script parameter, the String. Any further
    // parameters go into the Object[].
    this.fixedParameterCount = (descriptor.isVarArgs() ? parameterTypes.length - 1 : parameterTypes.length) - this.firstParameterIndex;

    // The units check the parameter count before a call node is built, so a mismatch here is an
    // internal error.
    if (this.fixedParameterCount < 0
        || (descriptor.isVarArgs() ? parameters.size() < this.fixedParameterCount : parameters.size() != this.fixedParameterCount))
    {
      throw new ParserInternalException("Parameter count does not match method '" + descriptor.getName() + "'");
    }

    // Each parameter is adapted to the Java type it is passed as. For a generic method, a
    // parameter erased to Object takes the template data type.
    final List<BExpression> convertedParameters = new ArrayList<>(parameters.size());
    // Arguments past the fixed ones are converted to the component type of the array, for example
    // Object for Object[].
    final Type varArgsComponentType = descriptor.isVarArgs() ? getComponentType(parameterTypes[parameterTypes.length - 1]) : null;
    for (int i = 0, size = parameters.size(); i < size; ++i)
    {
      // firstParameterIndex skips the Java parameters the call fills itself, so in the example
      // above script argument 0 maps to Java parameter 2.
      final Type parameterType = i < this.fixedParameterCount ? parameterTypes[this.firstParameterIndex + i] : varArgsComponentType;
      convertedParameters.add(convertParameter(parameterType, parameters.get(i)));
    }
    // Stored unmodifiable, so onAccept emits exactly the converted list.
    this.parameters = Collections.unmodifiableList(convertedParameters);
  }

  @Override
  protected void onAccept(final MethodBuilder methodBuilder)
  {
    final MethodVisitor methodVisitor = methodBuilder.methodVisitor();

    // Script methods are called on the generated class itself.
    if (this.descriptor.getInvocationType() != InvocationType.STATIC)
    {
      methodVisitor.visitVarInsn(Opcodes.ALOAD, 0);
    }
    // The generated class is the script context passed to unit methods.
    if (this.addThisParameter)
    {
      methodVisitor.visitVarInsn(Opcodes.ALOAD, 0);
    }
    if (this.addLineNumberAsParameter)
    {
      // The line number is pushed as an int constant, in the slot after the context.
      methodBuilder.pushInt(getSourceLineNumber());
    }

    for (int i = 0; i < this.fixedParameterCount; ++i)
    {
      this.parameters.get(i).accept(methodBuilder);
    }

    if (this.descriptor.isVarArgs())
    {
      final Type[] parameterTypes = this.descriptor.getParameterTypes();
      final Type componentType = getComponentType(parameterTypes[parameterTypes.length - 1]);
      // With no extra arguments, an empty array is still created, so the method always receives a
      // non-null array.
      final int varArgsCount = this.parameters.size() - this.fixedParameterCount;

      // array
      methodBuilder.pushInt(varArgsCount);
      // ANEWARRAY takes the length from the stack and leaves the new array in its place.
      methodVisitor.visitTypeInsn(Opcodes.ANEWARRAY, componentType.getInternalName());
      for (int i = 0; i < varArgsCount; ++i)
      {
        // array, array, index, value -> array
        methodVisitor.visitInsn(Opcodes.DUP);
        methodBuilder.pushInt(i);
        this.parameters.get(this.fixedParameterCount + i).accept(methodBuilder);
        // AASTORE consumes the duplicate, the index and the value, leaving the original array on
        // the stack as the last argument.
        methodVisitor.visitInsn(Opcodes.AASTORE);
      }
    }

    // At this point the receiver and all arguments are on the stack in declaration order.
    methodBuilder.invokeMethod(this.descriptor);

    // A generic result is erased to Object; the cast gives it the template data type's class.
    if (this.templateDataType != null && OBJECT_JAVA_TYPE.equals(this.descriptor.getReturnType()))
    {
      // For example, a method returning T, erased to Object and called with a template data type,
      // gets a CHECKCAST to that type's class, so later code sees the exact type.
      methodVisitor.visitTypeInsn(Opcodes.CHECKCAST, this.templateDataType.getType().getInternalName());
    }
  }

  @Override
  public ObjectPrinter printNode(PrinterFactory printerFactory)
  {
    return super.printNode(printerFactory)
                .add("descriptor", this.descriptor)
                .add("addThisParameter", this.addThisParameter)
                .add("addLineNumberAsParameter", this.addLineNumberAsParameter)
                .addNodes("parameters", this.parameters)
                .add("templateDataType", this.templateDataType);
  }

  private BExpression convertParameter(Type parameterType, BExpression parameter)
  {
    // Decimal and 32-bit integer parameters wrap the argument in a converter node for the matching
    // simple data type.
    if (DECIMAL_JAVA_TYPE.equals(parameterType))
    {
      return BNodeHelper.addConverterNode(SimpleDataType.DECIMAL, parameter);
    }
    if (INTEGER32_JAVA_TYPE.equals(parameterType))
    {
      return BNodeHelper.addConverterNode(SimpleDataType.INTEGER32, parameter);
    }
    // Only Object parameters take the template type, and only when the call has one; otherwise the
    // argument passes as it is.
    if (OBJECT_JAVA_TYPE.equals(parameterType) && this.templateDataType != null)
    {
      return BNodeHelper.addConverterNode(this.templateDataType, parameter);
    }
    return parameter;
  }

  /**
   * Component type of a one-dimension step of an array type, e.g. String for String[].
   */
  private static Type getComponentType(Type arrayType)
  {
    // Drops the leading '[' of the descriptor: "[Ljava/lang/String;" gives "Ljava/lang/String;",
    // and "[[I" gives "[I".
    return Type.getType(arrayType.getDescriptor().substring(1));
  }
}
