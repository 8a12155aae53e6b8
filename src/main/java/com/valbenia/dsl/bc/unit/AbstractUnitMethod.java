package com.valbenia.dsl.bc.unit;

import com.daldador.base.text.UserMessage;
import com.valbenia.dsl.bc.annotation.UnitMethod;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.node.BExpression;
import com.valbenia.dsl.bc.node.BFunctionCall;
import com.valbenia.dsl.bc.node.BNode;
import com.valbenia.dsl.bc.node.BProcedureCall;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.i18n.dsl.EBXScriptErrorMessages;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.stream.IntStream;

/**
 * Root abstract class that is responsible to process annotation '{@link UnitMethod}' and create an instance of
 * {@linkplain UnitMethodDescriptor}.
 * <p/>
 * Some subclasses may be returned (e.g. {@link GenericUnitMethod}) regarding method signature.
 */
/* package */ abstract class AbstractUnitMethod implements UnitMethodDescriptor
  {
    /* package */ AbstractUnitMethod(String name, boolean isPure, MethodDescriptor methodDescriptor)
      {
        super();
        this.name = name;
        this.isPure = isPure;
        // Only the descriptor is checked for null; name is stored as given.
        this.methodDescriptor = Objects.requireNonNull(methodDescriptor);
      }

    @Override
    public final String getMethodName()
      {
        return this.name;
      }

    @Override
    public final boolean isPure()
      {
        return this.isPure;
      }

    /* package */final MethodDescriptor getMethodDescriptor()
      {
        return this.methodDescriptor;
      }

    /**
     * Method that makes method call expression for this method.
     * 
     * @param context
     *     a context provides information about the method call, the invoked method and the builder
     * @return a {@linkplain BNode} instance that represents the returned expression or {@code null} if an error occurred.
     */
    abstract BNode makeMethodCall(UnitMethodCallContext context);

    /**
     * Check parameters of an invoked method.
     * 
     * @param context
     *     the method call context
     * @param parameterPredicates
     *     the list of parameter predicates
     * @param varArgsPredicate
     *     a predicate that will accept all remaining parameters or {@code null}
     * @return {@code true} if parameters match with given parameter predicates and var args predicate
     */
    /* package */static boolean checkParameters(UnitMethodCallContext context,
      List<Predicate<DataType>> parameterPredicates,
      Predicate<DataType> varArgsPredicate)
      {
        // Counting first guarantees the index-based type checks below never read past the end of
        // the parameter list. With a var args predicate the count is a minimum; without one it
        // must match exactly.
        if (!checkMinParameterCount(context, parameterPredicates.size(), varArgsPredicate != null))
          return false;

        List<BExpression> parameter = context.getParameters();

        // Check parameter data type
        OptionalInt firstFailure = IntStream.range(0, parameterPredicates.size())
            .filter((here) -> !parameterPredicates.get(here).test(parameter.get(here).getDataType()))
            .findFirst();
        // Only the first parameter that fails is reported, and checking stops there.
        if (firstFailure.isPresent())
          {
            context.addParameterErrorMessage(
                context.getParameters().get(firstFailure.getAsInt()),
                EBXScriptErrorMessages.get_MethodCallInvalidParameterType());
            return false;
          }

        // Check remaining parameters with var args predicate
        if (varArgsPredicate != null)
          {
            // Parameters past the fixed predicates are the var args. For example, 2 predicates and
            // 4 parameters tests indices 2 and 3. Without a var args predicate there are no extras
            // to test, since the exact count check already rejected them.
            Optional<BExpression> firstVarArgsFailure = parameter.subList(parameterPredicates.size(), parameter.size()).stream()
                .filter((here) -> !varArgsPredicate.test(here.getDataType()))
                .findFirst();
            if (firstVarArgsFailure.isPresent())
              {
                context.addParameterErrorMessage(
                    firstVarArgsFailure.get(),
                    EBXScriptErrorMessages.get_MethodCallInvalidParameterType());
                return false;
              }
          }

        return true;
      }

    /**
     * Check if number of parameter of an invoked method fits with given parameter count or the minimum value (if the
     * count stands for minimum value)
     * 
     * @param context
     *     the method call context
     * @param count
     *     expected number of parameters or minimum value of number of parameters
     * @param isMinimum
     *     {@code true} if given count is a minimum value
     * @return {@code true} if invoked method has expected parameter count
     */
    /* package */static boolean checkMinParameterCount(UnitMethodCallContext context, int count, boolean isMinimum)
      {
        // When too few are given, the error is attached to the last parameter given, or to the
        // call itself when there are none. For example, 3 expected and 1 given reports on index 0.
        if (context.getParameters().size() < count)
          {
            if (context.getParameters().isEmpty())
              context.addErrorMessage(getParameterCountErrorMessage(count, isMinimum));
            else
              context.addParameterErrorMessage(context.getParameters().get(context.getParameters().size() - 1), getParameterCountErrorMessage(count, isMinimum));
            return false;
          }
        else if (!isMinimum && context.getParameters().size() > count)
          {
            // When there are too many in exact mode, the error is attached to the first surplus
            // parameter. For example, 2 expected and 3 given reports on index 2.
            context.addParameterErrorMessage(context.getParameters().get(count), getParameterCountErrorMessage(count, isMinimum));
            return false;
          }

        return true;
      }

    /**
     * Create expression node for a method invocation.
     * 
     * @param context
     *     the method call context (to get invocation details)
     * @param methodDescriptor
     *     the method descriptor of the invoked method
     * @param returnValueDataType
     *     the return value data type
     * @param isThisParameter
     *     if the method call contains { @code this } argument at the first of parameters list
     * @param isSourceLineNumberParameter
     *     if the method call contains source line number argument
     * @param parameters
     *     method call parameters
     * @param methodDataType
     *     the data type of the 'method type', {@code null} if the method does not require a 'method type'
     * @return a {@link BProcedureCall} or a {@link BFunctionCall} depending of the fact that the method call is a
     *     procedure or a function.
     */
    /* package */ static BNode createNode(UnitMethodCallContext context,
      MethodDescriptor methodDescriptor,
      DataType returnValueDataType,
      boolean isThisParameter,
      boolean isSourceLineNumberParameter,
      List<BExpression> parameters,
      DataType methodDataType)
      {
        // A procedure call discards the result, so any return type, including none, is accepted.
        // Only a function call requires a return value.
        if (!context.isFunctionCall())
          return new BProcedureCall(
              context.lineNumber(),
              methodDescriptor,
              isThisParameter,
              isSourceLineNumberParameter,
              parameters,
              methodDataType);
        else if (returnValueDataType == null)
          {
            context.addErrorMessage(EBXScriptErrorMessages.get_ProcedureCallNoReturnValue());
            return null;
          }
        else
          return new BFunctionCall(
              context.lineNumber(),
              methodDescriptor,
              returnValueDataType,
              isThisParameter,
              isSourceLineNumberParameter,
              parameters,
              methodDataType);
      }

    /**
     * A count of zero or less arrives here only from the too-many branch of an exact count, so the
     * minimum flag does not matter for that message.
     */
    private static UserMessage getParameterCountErrorMessage(int count, boolean isMinimum)
      {
        if (count <= 0)
          return EBXScriptErrorMessages.get_MethodCallTakesNoParameter();
        else if (count == 1)
          if (isMinimum)
            {
              return EBXScriptErrorMessages.get_MethodCallTakesMinimumOneParameter();
            }
          else
            {
              return EBXScriptErrorMessages.get_MethodCallTakesOneParameter();
            }
        else if (isMinimum)
          {
            return EBXScriptErrorMessages.get_MethodCallTakesMinimumNParameters(Integer.toString(count));
          }
        else
          {
            return EBXScriptErrorMessages.get_MethodCallTakesNParameters(Integer.toString(count));
          }
      }

    /**
     * Build a new instance of {@linkplain UnitMethodDescriptor} interface according informations of given method.
     * In most case the method returns a new instance of {@link AbstractUnitMethod}.
     * If set of available builders returns all {@code null} then this method will return {@link SimpleUnitMethod}
     * instance (which is the most generic instance).
     * 
     * @param method
     *     the method to analyse
     * @return a new instance of {@linkplain UnitMethodDescriptor} interface
     */
    /* package */static AbstractUnitMethod build(UnitMethod annotation, Method method)
      {
        // Builders are tried in list order and the first non-null result wins. A generic method is
        // therefore never handled as a schema method, even if its first parameter is a SchemaNode.
        for (BiFunction<UnitMethod, Method, AbstractUnitMethod> builder : builders)
          {
            AbstractUnitMethod unitMethod = builder.apply(annotation, method);
            if (unitMethod != null)
              return unitMethod;
          }

        // Fallback when no builder recognises the signature.
        return SimpleUnitMethod.build(annotation, method);
      }

    private final String name;
    private final boolean isPure;
    private final MethodDescriptor methodDescriptor;

    private static final List<BiFunction<UnitMethod, Method, AbstractUnitMethod>> builders;
    static
      {
        // The order here defines the matching priority used by build.
        List<BiFunction<UnitMethod, Method, AbstractUnitMethod>> list = new ArrayList<>();
        list.add(GenericUnitMethod::build);
        list.add(SchemaUnitMethod::build);
        builders = Collections.unmodifiableList(list);
      }
  }
