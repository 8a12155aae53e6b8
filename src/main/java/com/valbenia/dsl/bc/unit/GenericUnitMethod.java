package com.valbenia.dsl.bc.unit;

import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.dsl.bc.annotation.UnitMethod;
import com.valbenia.dsl.bc.annotation.UnitValue;
import com.valbenia.dsl.bc.annotation.UnitValueType;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.node.BExpression;
import com.valbenia.dsl.bc.node.BNode;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.ListDataType;
import com.valbenia.i18n.dsl.EBXScriptErrorMessages;

import java.lang.reflect.AnnotatedType;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/* package */ final class GenericUnitMethod extends AbstractUnitMethod
  {
    /**
     * The parameter predicates cover only the fixed parameters. A var args slot is checked against
     * the method data type at call time.
     */
    private GenericUnitMethod(String name, boolean isPure,
      MethodDescriptor methodDescriptor,
      List<ParameterPredicate> parameterPredicates,
      boolean isVarArgs,
      Function<UnitMethodCallContext, DataType> methodTypeEvaluator,
      boolean isGenericTypeComparable,
      Function<DataType, DataType> returnTypeEvaluator,
      boolean isMethodDataTypeAuthorized)
      {
        super(name, isPure, methodDescriptor);
        this.parameterPredicates = parameterPredicates;
        this.isVarArgs = isVarArgs;
        this.methodTypeEvaluator = methodTypeEvaluator;
        this.isGenericTypeComparable = isGenericTypeComparable;
        this.returnTypeEvaluator = returnTypeEvaluator;
        this.isMethodDataTypeAuthorized = isMethodDataTypeAuthorized;
      }

    /**
     * Always reported as a function, yet createNode still builds a procedure call when the call
     * site is not a function call.
     */
    @Override
    public final boolean isFunction()
      {
        return true;
      }

    @Override
    public boolean isMethodDataTypeAuthorized()
      {
        return this.isMethodDataTypeAuthorized;
      }

    @Override
    public boolean isMethodDataTypeMandatory()
      {
        // Never mandatory because the method data type can be inferred from the parameters.
        return false;
      }

    @Override
    BNode makeMethodCall(UnitMethodCallContext context)
      {
        // Check parameters
        if (!checkMinParameterCount(context, this.parameterPredicates.size(), this.isVarArgs))
          return null;

        List<BExpression> parameters = context.getParameters();

        // First pass with no method data type. Only list shape, list modifiability and fixed types
        // can be checked before the method type is known.
        for (int here = 0, size = this.parameterPredicates.size(); here < size; ++here)
          {
            BExpression parameter = parameters.get(here);
            if (!this.parameterPredicates.get(here).test(context, parameter, null))
              {
                context.addParameterErrorMessage(parameter, EBXScriptErrorMessages.get_MethodCallInvalidParameterType());
                return null;
              }
          }

        // Resolved after the first pass, so inference reads a parameter whose shape has already
        // been validated, for example that it is a list.
        DataType methodDataType = getMethodDataType(context);
        if (methodDataType == null)
          return null;

        // Check method data type
        if (this.isGenericTypeComparable && !methodDataType.canCompareOrderTo(methodDataType))
          {
            // A Comparable bound on the type variable requires the resolved type to be orderable
            // against itself.
            context.addMethodDateTypeErrorMessage(EBXScriptErrorMessages.get_ListCannotBeOrdered());
            return null;
          }

        // Second pass with the method data type. The predicates report their own errors here, so
        // no message is added.
        for (int here = 0, size = this.parameterPredicates.size(); here < size; ++here)
          {
            BExpression parameter = parameters.get(here);
            if (!this.parameterPredicates.get(here).test(context, parameter, methodDataType))
              return null;
          }

        // Check remaining parameters
        for (int here = this.parameterPredicates.size(), size = parameters.size(); here < size; ++here)
          {
            // Var args are T..., so each extra argument must be assignable to the method data
            // type. Without var args the exact count check already left none.
            BExpression parameter = parameters.get(here);
            if (!methodDataType.isAssignableFrom(parameter.getDataType()))
              {
                context.addParameterErrorMessage(parameter, EBXScriptErrorMessages.get_MethodCallInvalidParameterType());
                return null;
              }
          }

        // The return type follows the method data type. For example, a List<T> return with method
        // type Integer gives a list of Integer. A void return gives null, which createNode rejects
        // for a function call.
        return createNode(context,
            getMethodDescriptor(),
            this.returnTypeEvaluator.apply(methodDataType),
            false,
            false,
            context.getParameters(),
            methodDataType);
      }

    /**
     * An explicit method type takes precedence over inference. If the parameters disagree with it,
     * the second pass reports the mismatch.
     */
    private DataType getMethodDataType(UnitMethodCallContext context)
      {
        // Try get method type from explicit
        if (context.getMethodDataType() != null)
          return context.getMethodDataType();

        // Try get method type from parameters
        DataType methodType = this.methodTypeEvaluator.apply(context);
        if (methodType != null)
          return methodType;

        // Reached when no explicit type was given and the inferring parameter is missing or is not
        // a list.
        context.addMethodDateTypeErrorMessage(EBXScriptErrorMessages.get_FunctionCallMissingReturnType());
        return null;
      }

    /**
     * Build parameter predicate that will do several tests for generic parameter:
     * <ul>
     * <li>For generic list parameter type, parameter has to be a list and if 'UnmodifiableList' annotation is not
     * present
     * , it has to be modifiable. Then an optional method data type may be also checked to see if parameter of referent
     * list is assignable to container list.</li>
     * <li>For generic parameter type, parameter type may be checked instances optional method data type.</li>
     * </ul>
     * 
     * @param typeParameter
     *     the generic parameter type to look for
     * @param annotatedType
     *     the parameter type to check
     * @return a new {@linkplain ParameterPredicate} instance
     * @throws EbxRuntimeException
     *     if annotated type is a parameterized type other than 'List'.
     */
    private static ParameterPredicate buildDataTypePredicate(TypeVariable<Method> typeParameter,
      AnnotatedType annotatedType)
      {
        // Look for a generic list parameter type
        if (isGenericListType(typeParameter, annotatedType))
          {
            UnitValue annotation = annotatedType.getAnnotation(UnitValue.class);
            // Only UNMODIFIABLE_LIST lets an unmodifiable list through. Without it, the argument
            // list must be modifiable.
            boolean isUnmodifiable = annotation != null && annotation.value() == UnitValueType.UNMODIFIABLE_LIST;

            // The method data type is null on the first pass, so then only list shape and
            // modifiability decide the result.
            return (context, parameter, methodDataType) -> {
              // Parameter is a list type, if not expression does not match
              if (!parameter.getDataType().isListType())
                {
                  context.addParameterErrorMessage(parameter, EBXScriptErrorMessages.get_ExpressionNotList());
                  return false;
                }

              ListDataType listDataType = (ListDataType) parameter.getDataType();

              // If parameter must be modifiable and given list is unmodifiable, expression does not match
              if (!isUnmodifiable
                  && listDataType.isUnmodifiable())
                {
                  context.addParameterErrorMessage(parameter, EBXScriptErrorMessages.get_ListUnmodifiable());
                  return false;
                }

              // List data type is assignable list argument (e.g. 'Integer' instance is assignable to 'Object' field)
              if (methodDataType == null || methodDataType.isAssignableFrom(listDataType.getComponentDataType()))
                return true;

              context.addParameterErrorMessage(parameter, EBXScriptErrorMessages.get_MethodCallInvalidParameterType());
              return false;
            };
          }

        // Look for a generic parameter type
        else if (isGenericParameter(typeParameter, annotatedType))
          {
            // Accepts anything on the first pass and checks assignability on the second.
            return (context, parameter, methodDataType) -> {
              // Field data type is assignable to method data type
              if (methodDataType == null || methodDataType.isAssignableFrom(parameter.getDataType()))
                return true;

              context.addParameterErrorMessage(parameter, EBXScriptErrorMessages.get_MethodCallInvalidParameterType());
              return false;
            };
          }

        // Standard data type check
        Predicate<DataType> predicate = UnitHelper.findDataTypePredicate(annotatedType);

        // Non-generic parameters ignore the method data type and give the same result on both
        // passes.
        return (context, parameter, methodDataType) -> {
          if (predicate.test(parameter.getDataType()))
            return true;

          context.addParameterErrorMessage(parameter, EBXScriptErrorMessages.get_MethodCallInvalidParameterType());
          return false;
        };
      }

    /**
     * Build a function that will apply method call return type.
     * 
     * @param typeParameter
     *     the method type to look for
     * @param annotatedType
     *     the return type to check
     * @return a function that take method data type and return the return data type
     * @throws EbxRuntimeException
     *     if annotated type is a parameterized type other than 'List'.
     */
    private static Function<DataType, DataType> buildReturnDataTypeEvaluator(TypeVariable<Method> typeParameter,
      AnnotatedType annotatedType)
      {
        // Method returns 'void', no return type
        if (void.class.equals(annotatedType.getType()))
          return (methodType) -> null;

        // Look for a list of method type
        else if (isGenericListType(typeParameter, annotatedType))
          {
            UnitValue annotation = annotatedType.getAnnotation(UnitValue.class);
            boolean isUnmodifiable = annotation != null && annotation.value() == UnitValueType.UNMODIFIABLE_LIST;

            // Whether the returned list is unmodifiable follows the annotation on the return type,
            // not the argument.
            return (methodType) -> new ListDataType(isUnmodifiable, methodType);
          }

        // Look for a method type
        else if (isGenericParameter(typeParameter, annotatedType))
          return Function.identity();

        // Look for a data type
        else
          {
            // Resolved once at build time and shared by every call.
            DataType returnDataType = UnitHelper.findDataType(annotatedType);

            return (methodType) -> returnDataType;
          }
      }

    /**
     * Build a function that will determine method data type for an invoked method. The first parameter of the method
     * whose type is generic is used:
     * <ul>
     * <li>If the parameter is a parameterized type (e.g. 'List<T>') and the expression found at that index is a list,
     * then method type is type of list element.</li>
     * <li>If the parameter is a type variable or a generic array (e.g. 'T...'), then method type is data type of the
     * expression found at that index.</li>
     * </ul>
     * 
     * @param method
     *     the method to analyse
     * @return a new instance of function
     * @throws EbxRuntimeException
     *     if method has no generic parameter.
     */
    private static Function<UnitMethodCallContext, DataType> buildMethodTypeEvaluator(Method method)
      {
        // Look for indexed parameter (first parameter of type 'array type', 'parametrized type' or 'type variable')
        Type[] genericParameterTypes = method.getGenericParameterTypes();

        // The first array, parameterized or type-variable parameter in declaration order decides.
        // For example, (int, List<T>, T) infers from the element type at index 1.
        for (int here = 0, size = genericParameterTypes.length; here < size; ++here)
          {
            Type parameterType = genericParameterTypes[here];

            if (parameterType instanceof GenericArrayType)
              {
                final int index = here;
                return (context) -> {
                  // A call shorter than the index gives no type, which later produces the
                  // missing-type error.
                  if (context.getParameters().size() > index)
                    return context.getParameters().get(index).getDataType();

                  return null;
                };
              }
            else if (parameterType instanceof ParameterizedType)
              {
                final int index = here;
                return (context) -> {
                  if (context.getParameters().size() > index)
                    {
                      DataType dataType = context.getParameters().get(index).getDataType();

                      // A non-list argument at this index gives no type.
                      if (dataType instanceof ListDataType)
                        return ((ListDataType) dataType).getComponentDataType();
                    }

                  return null;
                };
              }
            else if (parameterType instanceof TypeVariable)
              {
                final int index = here;
                return (context) -> {
                  if (context.getParameters().size() > index)
                    return context.getParameters().get(index).getDataType();

                  return null;
                };
              }
          }

        // Raised while building, not per call, when no parameter is an array, parameterized or
        // type-variable type.
        throw new EbxRuntimeException("Method should have at least one generic parameter");
      }

    /**
     * Check given annotated type is of 'List<typeVariable>' class
     * 
     * @param typeParameter
     *     the type to look for
     * @param annotatedType
     *     the type to check
     * @return {@code true} if given 'type' is a parameterized 'List' type
     * @throws EbxRuntimeException
     *     if given 'type' is a parameterized type other than 'List'
     */
    private static boolean isGenericListType(TypeVariable<Method> typeParameter, AnnotatedType annotatedType)
      {
        Type type = annotatedType.getType();

        if (type instanceof ParameterizedType)
          {
            ParameterizedType parameterizedType = (ParameterizedType) type;

            // Any parameterized type other than List rejects the whole method at build time.
            if (!parameterizedType.getRawType().equals(List.class))
              throw new EbxRuntimeException("Type '" + parameterizedType.toString() + "' is not '" + List.class.getName() + "'");

            Type[] typeArguments = parameterizedType.getActualTypeArguments();

            if (typeArguments.length != 1 || typeArguments[0] != typeParameter)
              throw new EbxRuntimeException("Type parameter of '" + parameterizedType.toString() + "' is not '" + typeParameter.getName() + "'");

            return true;
          }

        return false;
      }

    /**
     * @param typeParameter
     *     the type to look for
     * @param annotatedType
     *     the type to check
     * @return {@code true} if given 'type' is 'typeVariable'
     */
    private static boolean isGenericParameter(TypeVariable<Method> typeParameter, AnnotatedType annotatedType)
      {
        // Type variables are compared by identity.
        return annotatedType.getType() == typeParameter;
      }

    private static boolean isGenericTypeComparable(TypeVariable<Method> methodType)
      {
        // Only a single bound whose raw type is Comparable counts. <T extends Comparable<T>>
        // qualifies. A plain <T> has the bound Object and does not. Two bounds never qualify.
        Type[] boundTypes = methodType.getBounds();

        // Should have one bound
        if (boundTypes.length == 1)
          {
            Type boundType = boundTypes[0];

            // Type should be parametrized type 'Comparable<T>'
            if (boundType instanceof ParameterizedType)
              // Check raw type
              return Comparable.class.equals(((ParameterizedType) boundType).getRawType());
          }

        return false;
      }

    private final List<ParameterPredicate> parameterPredicates;
    private final boolean isVarArgs;
    private final Function<UnitMethodCallContext, DataType> methodTypeEvaluator;
    private final boolean isGenericTypeComparable;
    private final boolean isMethodDataTypeAuthorized;
    private final Function<DataType, DataType> returnTypeEvaluator;

    /* package */ static GenericUnitMethod build(UnitMethod annotation, Method method)
      {
        TypeVariable<Method>[] typeParameters = method.getTypeParameters();
        TypeVariable<Method> typeParameter;

        // If method has more than one generic types, thrown a runtime exception
        // If method has no generic type, exit early
        if (typeParameters.length == 1)
          typeParameter = typeParameters[0];
        else if (typeParameters.length == 0)
          return null;
        else
          throw new EbxRuntimeException("Generic method should have only one type parameter");

        // Is method type implement 'Comparable<T>' interface
        boolean isGenericTypeComparable = isGenericTypeComparable(typeParameter);

        // Build parameter predicate for each parameter of method
        // Not add var args parameter on list
        AnnotatedType[] parameters = method.getAnnotatedParameterTypes();
        boolean isVarArgs = method.isVarArgs();

        // Build parameters predicate
        List<ParameterPredicate> parameterPredicates = new ArrayList<>();

        // The var args slot gets no predicate.
        int size = isVarArgs ? parameters.length - 1 : parameters.length;

        for (int here = 0; here < size; ++here)
          parameterPredicates.add(buildDataTypePredicate(typeParameter, parameters[here]));

        // Do some check for var args parameter
        if (isVarArgs)
          {
            // Check format of var args parameter
            AnnotatedType varArgs = parameters[parameters.length - 1];
            Type varArgsType = varArgs.getType();

            // The var args must be exactly T...; for example, String... in a generic method is
            // rejected.
            if (!(varArgsType instanceof GenericArrayType)
                || ((GenericArrayType) varArgsType).getGenericComponentType() != typeParameter)
              throw new EbxRuntimeException("Var args must by of type '" + typeParameter.getName() + "...'");
          }

        // ignoreMethodType is inverted into the authorised flag.
        return new GenericUnitMethod(
            method.getName(),
            annotation.isPure(),
            MethodDescriptor.create(method),
            parameterPredicates,
            isVarArgs,
            buildMethodTypeEvaluator(method),
            isGenericTypeComparable,
            buildReturnDataTypeEvaluator(typeParameter, method.getAnnotatedReturnType()),
            !annotation.ignoreMethodType());
      }

    /**
     * Receives null as the method data type on the first pass and the resolved type on the second.
     */
    private interface ParameterPredicate
      {
        boolean test(UnitMethodCallContext context, BExpression parameter, DataType methodDataType);
      }
  }
