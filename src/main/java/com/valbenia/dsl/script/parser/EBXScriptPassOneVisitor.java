/*
 * Runs a first pass over a parsed script that reads only method headers into a name-to-method map,
 * so a body can later call methods declared after it. visitScript resets the map, visits each
 * module statement, then reports mandatory overridable methods that no declaration covers.
 * Exported methods are checked against the overridable signatures held by the context. Other
 * methods get a private descriptor on the generated class. getMethods returns null until
 * visitScript has run.
 */
package com.valbenia.dsl.script.parser;

import com.daldador.org.antlr.v4.runtime.ParserRuleContext;
import com.valbenia.dsl.bc.builder.InvocationType;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.unit.UnitRepository;
import com.valbenia.dsl.bc.util.MethodHelper;
import com.valbenia.dsl.bc.util.TypeOfResolver;
import com.valbenia.dsl.script.antlr4.EBXScriptParser;
import com.valbenia.i18n.dsl.EBXScriptErrorMessages;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class EBXScriptPassOneVisitor extends EBXScriptVisitor<Void>
{
  private final EBXScriptContext context;
  /**
   * Filled by visitScript. Keys are script method names, and values carry descriptors owned by the
   * generated script class.
   */
  private Map<String, EBXScriptMethod> methods;

  EBXScriptPassOneVisitor(EBXScriptContext context)
  {
    this.context = context;
  }

  Map<String, EBXScriptMethod> getMethods()
  {
    return methods;
  }


  @Override
  public Void visitScript(EBXScriptParser.ScriptContext ctx)
  {
    methods = new HashMap<>();
    for (final EBXScriptParser.Module_statementContext moduleStatementContext : ctx.statements) {
      visit(moduleStatementContext);
    }
    // Set difference: with mandatory {a, b} and only a declared, b is left and the singular
    // message names it; with neither declared, both are joined into the plural message.
    final Set<String> methodNames = new HashSet<>(context.getMandatoryOverridableMethodNames());
    methodNames.removeAll(methods.keySet());

    if (!methodNames.isEmpty()) {
      if (methodNames.size() == 1)
        addErrorMessage(EBXScriptErrorMessages.get_OverridableMethodMissingSingular(methodNames.iterator().next()));
      else
        addErrorMessage(EBXScriptErrorMessages.get_OverridableMethodMissingPlural(String.join("', '", methodNames)));
    }
    return null;
  }

  /**
   * Do not check method body. We only check HEADER because we need all methods to be analyzed
   * (so it is possible to reference a next method in a previous one)
   */
  @Override
  public Void visitMethod(EBXScriptParser.MethodContext ctx)
  {
    visitMethod(ctx.exported_method != null, ctx.name, ctx.return_type, ctx.parameters);
    return null;
  }


  /**
   * Type-of expressions in headers are resolved against the script context's data type.
   */
  @Override
  TypeOfResolver createTypeOfResolver(TypeOfResolver.Modifier modifier)
  {
    return new TypeOfResolver(context.getDataType(), modifier);
  }

  private void visitMethod(boolean isExported, EBXScriptParser.IdentifierContext ctxName,
                           EBXScriptParser.Data_typeContext ctxReturnType,
                           List<EBXScriptParser.Parameter_declarationContext> ctxParameters)
  {
    // When this yields null, the header is skipped and nothing is registered under it.
    final String name = parseJvmIdentifierOrNull(ctxName);
    if (name == null)
      return;
    // Names already defined as methods by the default unit are refused, and this check runs before
    // the duplicate test, so a reserved name never enters the map.
    if (isReservedMethodName(name)) {
      addErrorMessage(ctxName, EBXScriptErrorMessages.get_MethodNameIsReserved(name));
      return;
    }
    // The first declaration of a name wins; later ones only add an error.
    if (methods.containsKey(name)) {
      addErrorMessage(ctxName, EBXScriptErrorMessages.get_MethodAlreadyDefined(name));
      return;
    }
    if (isExported) {
      visitOverrideMethod(name, ctxName, ctxReturnType, ctxParameters);
    } else {
      // The method is still registered as private by visitPrivateMethod, so visitScript does not
      // also report it as missing.
      if (context.isMandatoryOverridableMethod(name))
        addErrorMessage(ctxName, EBXScriptErrorMessages.get_OverridableMethodMissingExportKeyword(name));
      visitPrivateMethod(name, ctxReturnType, ctxParameters);
    }
  }

  private void visitOverrideMethod(String name, ParserRuleContext ctxMethod,
                                   EBXScriptParser.Data_typeContext ctxReturnType,
                                   List<EBXScriptParser.Parameter_declarationContext> ctxParameters)
  {
    // An exported name must match an overridable method. The error lists the valid names, using
    // the singular form only when exactly one exists, and the method is not registered.
    final EBXScriptMethod overriddenMethod = context.getOverridableMethod(name);
    if (overriddenMethod == null) {
      final Collection<String> methodNames = context.getOverridableMethodNames();
      if (methodNames.size() == 1)
        addErrorMessage(ctxMethod,
            EBXScriptErrorMessages.get_OverridableMethodInvalidNameSingular(methodNames.iterator().next()));
      else
        addErrorMessage(ctxMethod,
            EBXScriptErrorMessages.get_OverridableMethodInvalidNamePlural(String.join("', '", methodNames)));
      return;
    }
    // signature must be the same as the overridable method
    final List<DataType> parameterDataTypes = overriddenMethod.getParameterDataTypes();
    // A count mismatch gives one error and skips the per-type checks; for example, 2 expected and
    // 3 declared gives the X-not-Y message with 2 and 3. The return type is still checked below.
    if (parameterDataTypes.size() != ctxParameters.size()) {
      if (parameterDataTypes.size() == 0)
        addErrorMessage(ctxMethod, EBXScriptErrorMessages.get_OverridableMethodTakesNoParameters());
      else
        addErrorMessage(ctxMethod, EBXScriptErrorMessages.get_OverridableMethodTakesXParametersNotY(
            Integer.toString(parameterDataTypes.size()), Integer.toString(ctxParameters.size())));
    }
    else {
      final int size = ctxParameters.size();
      for (int i = 0; i < size; i++) {
        final DataType parameterDataType = parseDataType(ctxParameters.get(i).type);
        // Parameter types must be equal, whereas the return type below only needs to be
        // assignable. A null display expression falls back to the generic message.
        if (!parameterDataType.equals(parameterDataTypes.get(i))) {
          final String expectedTypeExpression = typeDisplayExpressionOrNull(parameterDataTypes.get(i));
          if (expectedTypeExpression == null)
            addErrorMessage(ctxParameters.get(i).type,
                EBXScriptErrorMessages.get_OverridableMethodInvalidParameterType());
          else
            addErrorMessage(ctxParameters.get(i).type,
                EBXScriptErrorMessages.get_OverridableMethodNotExpectedParameterType(expectedTypeExpression));
        }
      }
    }
    // A missing return type marks a procedure, which must match an overridable procedure, while a
    // declared return type must match an overridable function.
    if (ctxReturnType == null) {
      // procedure
      if (overriddenMethod.isFunction())
        addErrorMessage(ctxMethod, EBXScriptErrorMessages.get_OverridableMethodMustBeFunction(name));
    }
    else if (overriddenMethod.isProcedure()) {
      addErrorMessage(ctxMethod, EBXScriptErrorMessages.get_OverridableMethodMustBeProcedure(name));
    }
    else {
      // function
      final DataType returnDataType = parseDataType(ctxReturnType);
      final DataType expectedReturnDataType = overriddenMethod.getReturnDataType();
      // The expected type must accept the declared script return type.
      if (!expectedReturnDataType.isAssignableFrom(returnDataType)) {
        final String expectedTypeExpression = typeDisplayExpressionOrNull(expectedReturnDataType);
        if (expectedTypeExpression == null)
          addErrorMessage(ctxReturnType, EBXScriptErrorMessages.get_OverridableMethodInvalidReturnType());
        else
          addErrorMessage(ctxReturnType,
              EBXScriptErrorMessages
                  .get_OverridableMethodNotExpectedReturnType(expectedTypeExpression));
      }
    }
    // Reached even after signature errors, so the name is registered and visitScript does not
    // report it as missing. The stored copy has its descriptor, and any bridge descriptor, moved
    // to the generated class.
    methods.put(name, overriddenMethod.changeOwnerClass(context.getClassInternalName()));
  }

  private void visitPrivateMethod(String name, EBXScriptParser.Data_typeContext ctxReturnType,
                                  List<EBXScriptParser.Parameter_declarationContext> ctxParameters)
  {
    // Private methods keep their declared types, with no reference signature to check against; a
    // null return type makes a procedure.
    final DataType returnDataType = ctxReturnType == null ? null : parseDataType(ctxReturnType);
    final List<DataType> parameterDataTypes = ctxParameters.stream().map(p -> parseDataType(p.type)).collect(Collectors.toList());
    // The Java name gets the private prefix, so a script method named total becomes _ebx_total on
    // the generated class. It is invoked with SPECIAL, using a signature built from the parsed
    // types.
    final MethodDescriptor methodDescriptor = new MethodDescriptor(InvocationType.SPECIAL, EBXScriptGlobals.PRIVATE_METHOD_PREFIX + name, context.getClassInternalName(),
        MethodHelper.getSignature(returnDataType, parameterDataTypes), false);
    methods.put(name, new EBXScriptMethod(methodDescriptor, returnDataType, parameterDataTypes));
  }


  private static boolean isReservedMethodName(String name)
  {
    return UnitRepository.getDefaultUnit().isMethod(name);
  }
}
