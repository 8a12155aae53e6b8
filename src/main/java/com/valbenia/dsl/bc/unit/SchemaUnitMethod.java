package com.valbenia.dsl.bc.unit;

import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.dsl.bc.annotation.UnitMethod;
import com.valbenia.dsl.bc.annotation.UnitValue;
import com.valbenia.dsl.bc.annotation.UnitValueType;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.node.BExpression;
import com.valbenia.dsl.bc.node.BNode;
import com.valbenia.dsl.bc.node.BSchemaNodeLoad;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.ListDataType;
import com.valbenia.dsl.bc.types.PrimaryKeyDataType;
import com.valbenia.dsl.bc.types.SchemaComplexDataType;
import com.valbenia.i18n.dsl.EBXScriptErrorMessages;
import com.valbenia.schema.SchemaNode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * This type of method is used to obtain value of a schema node.
 * <p/>
 * First parameter of this method is an instance '{@link SchemaNode}' that is the schema node for which to get value,
 * then follow the method call parameters. The method data type (given at call) determines the schema node that is
 * passed as first parameter.
 * <p/>
 * The return type is annotated with '{@code @UnitValue(METHOD_TYPE)}' and is either 'Object' (complex value) or
 * 'String' (foreign key).
 */
/* package */ final class SchemaUnitMethod extends AbstractUnitMethod
  {
    private SchemaUnitMethod(String name, boolean isPure, MethodDescriptor methodDescriptor, boolean isReturnForeignKey, List<Predicate<DataType>> parameterPredicates)
      {
        super(name, isPure, methodDescriptor);
        this.isReturnForeignKey = isReturnForeignKey;
        // Copied and wrapped, so later changes to the caller's list are not seen here.
        this.parameterPredicates = Collections.unmodifiableList(new ArrayList<>(parameterPredicates));
      }

    @Override
    public final boolean isFunction()
      {
        return true;
      }

    @Override
    public boolean isMethodDataTypeAuthorized()
      {
        return true;
      }

    @Override
    public boolean isMethodDataTypeMandatory()
      {
        // Mandatory because the method data type selects which schema node is loaded.
        return true;
      }

    @Override
    BNode makeMethodCall(UnitMethodCallContext context)
      {
        // Checked before anything else because both expression builders dereference the method
        // data type.
        if (context.getMethodDataType() == null)
          {
            context.addMethodDateTypeErrorMessage(EBXScriptErrorMessages.get_FunctionCallMissingReturnType());
            return null;
          }

        // A String return on the Java method means a foreign key load. An Object return means a
        // complex value load.
        BExpression schemaNodeExpression = this.isReturnForeignKey ? makeForeignKeyExpression(context) : makeSchemaNodeExpression(context);

        // Check parameters
        if (!checkParameters(context, this.parameterPredicates, null) || schemaNodeExpression == null)
          return null;

        List<BExpression> actualParameters = new ArrayList<>();
        // The loaded schema node is prepended to match the leading SchemaNode parameter of the
        // Java method. The script parameters follow it.
        actualParameters.add(schemaNodeExpression);
        actualParameters.addAll(context.getParameters());

        // The result uses a mutable form of the method data type. No separate method data type is
        // passed to the node.
        return createNode(
            context,
            getMethodDescriptor(),
            context.getMethodDataType().getMutable(), // Enforce local mutable data type
            false,
            false,
            actualParameters,
            null);
      }

    private static BExpression makeSchemaNodeExpression(UnitMethodCallContext context)
      {
        // Check return value is a complex data type
        DataType methodDataType = context.getMethodDataType();

        if (!(methodDataType instanceof SchemaComplexDataType))
          {
            // Look if method data type is perhaps list of complex type (not allowed)

            if (methodDataType.isListType() && ((ListDataType) methodDataType).getComponentDataType() instanceof SchemaComplexDataType)
              context.addMethodDateTypeErrorMessage(EBXScriptErrorMessages.get_FunctionCallReturnTypeMustNotBeListComplex());
            else
              context.addMethodDateTypeErrorMessage(EBXScriptErrorMessages.get_FunctionCallReturnTypeMustBeComplex());
            return null;
          }

        SchemaComplexDataType complexDataType = (SchemaComplexDataType) methodDataType;

        // Check if schema node is a terminal node
        if (complexDataType.getSchemaNode().isAboveTerminalNode())
          {
            // Only terminal nodes or nodes below them are accepted.
            context.addMethodDateTypeErrorMessage(EBXScriptErrorMessages.get_FunctionCallReturnTypeMustBeTerminal());
            return null;
          }

        return new BSchemaNodeLoad(context.lineNumber(), complexDataType, complexDataType.getSchemaNode());
      }

    private static BExpression makeForeignKeyExpression(UnitMethodCallContext context)
      {
        // Check return value is a foreign key data type
        DataType methodDataType = context.getMethodDataType();

        if (!(methodDataType instanceof PrimaryKeyDataType))
          {
            // Look if method data type is perhaps list of foreign key type (not allowed)

            if (methodDataType.isListType() && ((ListDataType) methodDataType).getComponentDataType() instanceof PrimaryKeyDataType)
              context.addMethodDateTypeErrorMessage(EBXScriptErrorMessages.get_FunctionCallReturnTypeMustNotBeListForeignKey());
            else
              context.addMethodDateTypeErrorMessage(EBXScriptErrorMessages.get_FunctionCallReturnTypeMustBeForeignKey());
            return null;
          }

        // The node loaded is the table's schema node, while the expression keeps the primary key
        // data type.
        return new BSchemaNodeLoad(context.lineNumber(), methodDataType, ((PrimaryKeyDataType) methodDataType).getTableSchemaNode());
      }

    private final List<Predicate<DataType>> parameterPredicates;
    private final boolean isReturnForeignKey;

    /**
     * This method creates a new instance of 'AbstractUnitMethod' interface related to given 'method'.
     * <p/>
     * The method matches when its first parameter is a '{@link SchemaNode}' and its return type is annotated with
     * '{@code @UnitValue(METHOD_TYPE)}'. The return type must then be 'Object' or 'String'.
     * 
     * @param method
     *     the method to analyse
     * @return a new instance of 'AbstractUnitMethod' interface related to provided method or '{@code null}' if
     *     method signature does not match the call model
     */
    /* package */static SchemaUnitMethod build(UnitMethod annotation, Method method)
      {
        // Check first parameter type is 'SchemaNode'
        if (method.getParameterCount() <= 0)
          return null;
        else if (!SchemaNode.class.isAssignableFrom(method.getParameterTypes()[0]))
          return null;

        // Search for @UnitValue('METHOD_TYPE') on return type
        UnitValue returnTypeAnnotation = method.getAnnotatedReturnType().getAnnotation(UnitValue.class);
        // Without a METHOD_TYPE annotation on the return type, null is returned so the simple
        // fallback handles the method.
        if (returnTypeAnnotation == null || returnTypeAnnotation.value() != UnitValueType.METHOD_TYPE)
          return null;

        // If return type not instance of 'String', or 'Object' then throw error
        if (!method.getReturnType().equals(Object.class) && !method.getReturnType().equals(String.class))
          throw new EbxRuntimeException("Method return type is not '" + Object.class.getName() + "' or '" + String.class.getName() + "'");

        // Check other parameters and return list of predicate related to each parameter
        List<Predicate<DataType>> parameterPredicates = Arrays.stream(method.getAnnotatedParameterTypes())
            .skip(1) // Ignore first parameter of type 'SchemaNode'
            .map(UnitHelper::findDataTypePredicate)
            .collect(Collectors.toList());

        // Only Object and String reach here. String marks a foreign key return.
        return new SchemaUnitMethod(
            method.getName(),
            annotation.isPure(),
            MethodDescriptor.create(method),
            method.getReturnType().equals(String.class),
            parameterPredicates);
      }
  }
