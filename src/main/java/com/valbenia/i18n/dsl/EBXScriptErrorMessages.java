/*
 * Builds error message references for a script language. Each static get_ method puts its
 * arguments, in call order, into a new Object array. It returns a UserMessageRefXML that carries
 * Severity.ERROR, one of the key constants, the shared BASE_NAME and the shared CLASS_LOADER. The
 * key strings and those two shared fields are the only state; all of it is static and final, so no
 * instance or call order is needed. Callers pick the method for the message they want and pass the
 * values it refers to, and nothing here checks or converts those values.
 */
package com.valbenia.i18n.dsl;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class EBXScriptErrorMessages
{
  /**
   * Base name passed to every UserMessageRefXML built in this class, next to that message's key. A
   * key constant is only ever passed together with this value, so changing it moves every message
   * at once.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.dsl.ebxScriptErrorMessages";
  /**
   * Each key string is the constant name without its P prefix and with a lower-case first letter,
   * as here where PCollectionUnknown holds "collectionUnknown". Only the string value is passed to
   * UserMessageRefXML, so renaming the Java constant changes nothing at run time, but editing the
   * string changes the key that is sent.
   */
  public static final String PCollectionUnknown = "collectionUnknown";
  public static final String PExpressionIncorrectType = "expressionIncorrectType";
  public static final String PExpressionNotCollection = "expressionNotCollection";
  public static final String PExpressionNotList = "expressionNotList";
  public static final String PExpressionNotType = "expressionNotType";
  public static final String PExpressionUnexpected = "expressionUnexpected";
  public static final String PFieldReadOnly = "fieldReadOnly";
  public static final String PFunctionCallMissingReturnType = "functionCallMissingReturnType";
  public static final String PFunctionCallReturnTypeMustBeComplex = "functionCallReturnTypeMustBeComplex";
  /**
   * Some long declarations wrap the value onto the next line. The key is still the single string
   * literal that follows the equals sign.
   */
  public static final String PFunctionCallReturnTypeMustBeForeignKey
    = "functionCallReturnTypeMustBeForeignKey";
  public static final String PFunctionCallReturnTypeMustBeTerminal
    = "functionCallReturnTypeMustBeTerminal";
  public static final String PFunctionCallReturnTypeMustNotBeListComplex
    = "functionCallReturnTypeMustNotBeListComplex";
  public static final String PFunctionCallReturnTypeMustNotBeListForeignKey
    = "functionCallReturnTypeMustNotBeListForeignKey";
  public static final String PFunctionMissingReturn = "functionMissingReturn";
  public static final String PFunctionReturnWithoutValue = "functionReturnWithoutValue";
  public static final String PIndexMissing = "indexMissing";
  public static final String PIndexNotAuthorized = "indexNotAuthorized";
  public static final String PIndexTypeOfNotAuthorized = "indexTypeOfNotAuthorized";
  /**
   * The key keeps the constant name's casing after the first letter, so
   * "jvmQuotedIdentifierForbiddenCharacters" starts with lower-case "jvm" even though the constant
   * spells it "Jvm".
   */
  public static final String PJvmQuotedIdentifierForbiddenCharacters
    = "jvmQuotedIdentifierForbiddenCharacters";
  public static final String PListCannotBeOrdered = "listCannotBeOrdered";
  public static final String PListUnmodifiable = "listUnmodifiable";
  public static final String PMethodAlreadyDefined = "methodAlreadyDefined";
  public static final String PMethodCallInvalidParameterType = "methodCallInvalidParameterType";
  public static final String PMethodCallTakesMinimumNParameters = "methodCallTakesMinimumNParameters";
  public static final String PMethodCallTakesMinimumOneParameter = "methodCallTakesMinimumOneParameter";
  public static final String PMethodCallTakesNParameters = "methodCallTakesNParameters";
  public static final String PMethodCallTakesNoParameter = "methodCallTakesNoParameter";
  public static final String PMethodCallTakesOneParameter = "methodCallTakesOneParameter";
  public static final String PMethodNameIsReserved = "methodNameIsReserved";
  public static final String PMethodUnknown = "methodUnknown";
  public static final String PNullInvalid = "nullInvalid";
  public static final String POperatorInvalid = "operatorInvalid";
  /**
   * The Plural and Singular variants differ only by their key string. Their get_ methods both take
   * one name argument and build the same array shape.
   */
  public static final String POverridableMethodInvalidNamePlural = "overridableMethodInvalidNamePlural";
  public static final String POverridableMethodInvalidNameSingular = "overridableMethodInvalidNameSingular";
  public static final String POverridableMethodInvalidParameterType
    = "overridableMethodInvalidParameterType";
  public static final String POverridableMethodInvalidReturnType = "overridableMethodInvalidReturnType";
  public static final String POverridableMethodMissingExportKeyword = "overridableMethodMissingExportKeyword";
  public static final String POverridableMethodMissingPlural = "overridableMethodMissingPlural";
  public static final String POverridableMethodMissingSingular = "overridableMethodMissingSingular";
  public static final String POverridableMethodMustBeFunction = "overridableMethodMustBeFunction";
  public static final String POverridableMethodMustBeProcedure = "overridableMethodMustBeProcedure";
  public static final String POverridableMethodNotExpectedParameterType
    = "overridableMethodNotExpectedParameterType";
  public static final String POverridableMethodNotExpectedReturnType
    = "overridableMethodNotExpectedReturnType";
  public static final String POverridableMethodTakesNoParameters = "overridableMethodTakesNoParameters";
  /**
   * Key for the only overridable-method message that carries two arguments, see the matching get_
   * method for their order.
   */
  public static final String POverridableMethodTakesXParametersNotY
    = "overridableMethodTakesXParametersNotY";
  public static final String PParameterAlreadyDefined = "parameterAlreadyDefined";
  public static final String PProcedureCallNoReturnValue = "procedureCallNoReturnValue";
  public static final String PProcedureMustNotReturnValue = "procedureMustNotReturnValue";
  /**
   * Runtime keys follow a different pattern: the underscore in the constant name becomes a dot in
   * the string, giving "runtime.ForeignKeyFieldNull" here. A search for the constant name's text
   * therefore finds no matching key.
   */
  public static final String PRuntime_ForeignKeyFieldNull = "runtime.ForeignKeyFieldNull";
  public static final String PRuntime_ForeignKeyNull = "runtime.ForeignKeyNull";
  public static final String PRuntime_ListEndIndexOutOfBounds = "runtime.ListEndIndexOutOfBounds";
  public static final String PRuntime_ListNull = "runtime.ListNull";
  public static final String PRuntime_ListStartIndexOutOfBounds = "runtime.ListStartIndexOutOfBounds";
  public static final String PRuntime_ParameterNotInteger = "runtime.ParameterNotInteger";
  public static final String PRuntime_ParameterOutOfRange = "runtime.ParameterOutOfRange";
  public static final String PRuntime_ResultDateInvalid = "runtime.ResultDateInvalid";
  /**
   * Wrapped like the other long declarations. The value keeps the same "runtime." dotted form as
   * its neighbours.
   */
  public static final String PRuntime_ResultValueDecimalConversionError
    = "runtime.ResultValueDecimalConversionError";
  public static final String PRuntime_ResultValueInfinity = "runtime.ResultValueInfinity";
  public static final String PRuntime_ResultValueNotANumber = "runtime.ResultValueNotANumber";
  public static final String PRuntime_StringEndIndexOutOfBounds = "runtime.StringEndIndexOutOfBounds";
  public static final String PRuntime_StringIndexOutOfBounds = "runtime.StringIndexOutOfBounds";
  public static final String PRuntime_StringStartIndexOutOfBounds = "runtime.StringStartIndexOutOfBounds";
  public static final String PStatementUnreachable = "statementUnreachable";
  public static final String PTypeExpressionNotSameAsVariable = "typeExpressionNotSameAsVariable";
  public static final String PTypeUnknown = "typeUnknown";
  public static final String PUnitAlreadyDeclared = "unitAlreadyDeclared";
  public static final String PUnitMethodUnknown = "unitMethodUnknown";
  public static final String PUnitNameInvalid = "unitNameInvalid";
  public static final String PUnitUnknown = "unitUnknown";
  public static final String PVariableOrParameterAlreadyDefined = "variableOrParameterAlreadyDefined";
  public static final String PVariableTypeNotDefined = "variableTypeNotDefined";

  /**
   * Loader of this class, read once when the class is initialized. Every reference returned here
   * gets this same loader, whichever caller or thread asks for it.
   */
  public static final ClassLoader CLASS_LOADER = EBXScriptErrorMessages.class.getClassLoader();

  /**
   * The collection id becomes params[0], so get_CollectionUnknown("sales") yields {"sales"}. A
   * null argument is stored as a null element, because nothing here checks it.
   */
  public static UserMessageRef get_CollectionUnknown(java.lang.Object arg_collId)
  {
    Object [] params = new Object [] {arg_collId};
    // Every call builds a new array and a new reference, so two calls with equal arguments never
    // return the same object.
    return new UserMessageRefXML(Severity.ERROR, PCollectionUnknown, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Methods with no arguments still pass an empty array, not null. Every reference therefore gets
   * a non-null params array whose length equals the method's argument count, zero here.
   */
  public static UserMessageRef get_ExpressionIncorrectType()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PExpressionIncorrectType, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Takes no arguments, so the reference carries only the key, base name, severity and loader.
   */
  public static UserMessageRef get_ExpressionNotCollection()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PExpressionNotCollection, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_ExpressionNotList()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PExpressionNotList, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The parameter is declared as Object, so whatever the caller has for the expected type goes
   * into params[0] unchanged. No toString or formatting happens at this point.
   */
  public static UserMessageRef get_ExpressionNotType(java.lang.Object arg_expectedType)
  {
    Object [] params = new Object [] {arg_expectedType};
    return new UserMessageRefXML(Severity.ERROR, PExpressionNotType, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Same no-argument shape as the other expression messages, differing only in key.
   */
  public static UserMessageRef get_ExpressionUnexpected()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PExpressionUnexpected, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Passes an empty params array like the other no-argument builders.
   */
  public static UserMessageRef get_FieldReadOnly()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PFieldReadOnly, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * This and the five methods after it share the functionCall key prefix. None of them takes an
   * argument, so their messages cannot name the function or type involved.
   */
  public static UserMessageRef get_FunctionCallMissingReturnType()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PFunctionCallMissingReturnType, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_FunctionCallReturnTypeMustBeComplex()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PFunctionCallReturnTypeMustBeComplex, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_FunctionCallReturnTypeMustBeForeignKey()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PFunctionCallReturnTypeMustBeForeignKey, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_FunctionCallReturnTypeMustBeTerminal()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PFunctionCallReturnTypeMustBeTerminal, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The MustNot variants use their own keys. Choosing between MustBe and MustNotBe is left to the
   * caller, since nothing here looks at any type.
   */
  public static UserMessageRef get_FunctionCallReturnTypeMustNotBeListComplex()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PFunctionCallReturnTypeMustNotBeListComplex, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_FunctionCallReturnTypeMustNotBeListForeignKey()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PFunctionCallReturnTypeMustNotBeListForeignKey, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Takes no arguments and uses the same fixed severity as every builder in this class.
   */
  public static UserMessageRef get_FunctionMissingReturn()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PFunctionMissingReturn, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_FunctionReturnWithoutValue()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PFunctionReturnWithoutValue, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The three index messages take no arguments, so no index value or type is passed along.
   */
  public static UserMessageRef get_IndexMissing()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PIndexMissing, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_IndexNotAuthorized()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PIndexNotAuthorized, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_IndexTypeOfNotAuthorized()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PIndexTypeOfNotAuthorized, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The identifier becomes params[0] as given. Any checking of which characters are forbidden
   * happens outside this method.
   */
  public static UserMessageRef get_JvmQuotedIdentifierForbiddenCharacters(java.lang.Object arg_name)
  {
    Object [] params = new Object [] {arg_name};
    return new UserMessageRefXML(Severity.ERROR, PJvmQuotedIdentifierForbiddenCharacters, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The two list messages take no arguments and pass an empty params array.
   */
  public static UserMessageRef get_ListCannotBeOrdered()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PListCannotBeOrdered, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_ListUnmodifiable()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PListUnmodifiable, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The duplicate name is stored at index 0. A call such as get_MethodAlreadyDefined("total")
   * yields {"total"}.
   */
  public static UserMessageRef get_MethodAlreadyDefined(java.lang.Object arg_name)
  {
    Object [] params = new Object [] {arg_name};
    return new UserMessageRefXML(Severity.ERROR, PMethodAlreadyDefined, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Takes no argument, so the message cannot say which parameter or which type was wrong.
   */
  public static UserMessageRef get_MethodCallInvalidParameterType()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PMethodCallInvalidParameterType, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The count is stored at index 0, so get_MethodCallTakesMinimumNParameters(2) yields {2}. The
   * fixed-count variants below take no argument at all.
   */
  public static UserMessageRef get_MethodCallTakesMinimumNParameters(java.lang.Object arg_count)
  {
    Object [] params = new Object [] {arg_count};
    return new UserMessageRefXML(Severity.ERROR, PMethodCallTakesMinimumNParameters, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Companion to the N variant with no argument. Whether a minimum of one uses this method or the
   * N variant with 1 is up to the caller.
   */
  public static UserMessageRef get_MethodCallTakesMinimumOneParameter()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PMethodCallTakesMinimumOneParameter, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Same shape as the minimum-count builder but with its own key. Nothing here inspects arg_count,
   * so picking this method over the one-parameter or no-parameter builder is up to the caller.
   */
  public static UserMessageRef get_MethodCallTakesNParameters(java.lang.Object arg_count)
  {
    Object [] params = new Object [] {arg_count};
    return new UserMessageRefXML(Severity.ERROR, PMethodCallTakesNParameters, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Takes no arguments and uses its own key. The counted variant above is a separate method.
   */
  public static UserMessageRef get_MethodCallTakesNoParameter()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PMethodCallTakesNoParameter, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MethodCallTakesOneParameter()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PMethodCallTakesOneParameter, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The reserved name goes into params[0]. The list of reserved names is not kept in this class.
   */
  public static UserMessageRef get_MethodNameIsReserved(java.lang.Object arg_name)
  {
    Object [] params = new Object [] {arg_name};
    return new UserMessageRefXML(Severity.ERROR, PMethodNameIsReserved, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The unknown method name is stored at index 0. The unit-qualified case uses
   * get_UnitMethodUnknown, which takes two arguments.
   */
  public static UserMessageRef get_MethodUnknown(java.lang.Object arg_name)
  {
    Object [] params = new Object [] {arg_name};
    return new UserMessageRefXML(Severity.ERROR, PMethodUnknown, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_NullInvalid()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PNullInvalid, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The single value, named operand, goes into params[0] even though the key speaks of an
   * operator.
   */
  public static UserMessageRef get_OperatorInvalid(java.lang.Object arg_operand)
  {
    Object [] params = new Object [] {arg_operand};
    return new UserMessageRefXML(Severity.ERROR, POperatorInvalid, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Single-name builder. Its array is built the same way as the singular variant's; only the key
   * passed differs.
   */
  public static UserMessageRef get_OverridableMethodInvalidNamePlural(java.lang.Object arg_name)
  {
    Object [] params = new Object [] {arg_name};
    return new UserMessageRefXML(Severity.ERROR, POverridableMethodInvalidNamePlural, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_OverridableMethodInvalidNameSingular(java.lang.Object arg_name)
  {
    Object [] params = new Object [] {arg_name};
    return new UserMessageRefXML(Severity.ERROR, POverridableMethodInvalidNameSingular, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Takes no arguments. The variant at get_OverridableMethodNotExpectedParameterType passes the
   * expected type instead.
   */
  public static UserMessageRef get_OverridableMethodInvalidParameterType()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, POverridableMethodInvalidParameterType, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_OverridableMethodInvalidReturnType()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, POverridableMethodInvalidReturnType, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The method name is at index 0. This builder and the next five keep the same one-argument shape
   * with different keys.
   */
  public static UserMessageRef get_OverridableMethodMissingExportKeyword(java.lang.Object arg_name)
  {
    Object [] params = new Object [] {arg_name};
    return new UserMessageRefXML(Severity.ERROR, POverridableMethodMissingExportKeyword, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_OverridableMethodMissingPlural(java.lang.Object arg_name)
  {
    Object [] params = new Object [] {arg_name};
    return new UserMessageRefXML(Severity.ERROR, POverridableMethodMissingPlural, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_OverridableMethodMissingSingular(java.lang.Object arg_name)
  {
    Object [] params = new Object [] {arg_name};
    return new UserMessageRefXML(Severity.ERROR, POverridableMethodMissingSingular, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_OverridableMethodMustBeFunction(java.lang.Object arg_name)
  {
    Object [] params = new Object [] {arg_name};
    return new UserMessageRefXML(Severity.ERROR, POverridableMethodMustBeFunction, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_OverridableMethodMustBeProcedure(java.lang.Object arg_name)
  {
    Object [] params = new Object [] {arg_name};
    return new UserMessageRefXML(Severity.ERROR, POverridableMethodMustBeProcedure, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Only the expected type is passed, not the type that was actually found, so params holds a
   * single element.
   */
  public static UserMessageRef get_OverridableMethodNotExpectedParameterType(java.lang.Object arg_expected)
  {
    Object [] params = new Object [] {arg_expected};
    return new UserMessageRefXML(Severity.ERROR, POverridableMethodNotExpectedParameterType, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Mirrors the parameter-type builder above: one expected value at index 0.
   */
  public static UserMessageRef get_OverridableMethodNotExpectedReturnType(java.lang.Object arg_expected)
  {
    Object [] params = new Object [] {arg_expected};
    return new UserMessageRefXML(Severity.ERROR, POverridableMethodNotExpectedReturnType, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Takes no arguments, while the X-not-Y variant below carries both counts.
   */
  public static UserMessageRef get_OverridableMethodTakesNoParameters()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, POverridableMethodTakesNoParameters, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Two-argument message: params[0] is arg_takes and params[1] is arg_expected, so
   * get_OverridableMethodTakesXParametersNotY(3, 2) yields {3, 2}. Swapping the call arguments
   * silently swaps the positions.
   */
  public static UserMessageRef get_OverridableMethodTakesXParametersNotY(java.lang.Object arg_takes, java.lang.Object arg_expected)
  {
    Object [] params = new Object [] {arg_takes, arg_expected};
    return new UserMessageRefXML(Severity.ERROR, POverridableMethodTakesXParametersNotY, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The parameter name goes into params[0]. get_VariableOrParameterAlreadyDefined has the same
   * shape with a different key.
   */
  public static UserMessageRef get_ParameterAlreadyDefined(java.lang.Object arg_name)
  {
    Object [] params = new Object [] {arg_name};
    return new UserMessageRefXML(Severity.ERROR, PParameterAlreadyDefined, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The two procedure messages take no arguments and differ only in their key.
   */
  public static UserMessageRef get_ProcedureCallNoReturnValue()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PProcedureCallNoReturnValue, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_ProcedureMustNotReturnValue()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PProcedureMustNotReturnValue, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The first of the runtime builders, which pass the dotted "runtime." keys. The field name is
   * stored at index 0 and may be null, since it is not checked.
   */
  public static UserMessageRef get_Runtime_ForeignKeyFieldNull(java.lang.Object arg_fieldName)
  {
    Object [] params = new Object [] {arg_fieldName};
    return new UserMessageRefXML(Severity.ERROR, PRuntime_ForeignKeyFieldNull, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Takes no arguments, unlike the field variant above, which names the field.
   */
  public static UserMessageRef get_Runtime_ForeignKeyNull()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PRuntime_ForeignKeyNull, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The single index goes into params[0]; no list length is passed, unlike the string-index
   * builders further down.
   */
  public static UserMessageRef get_Runtime_ListEndIndexOutOfBounds(java.lang.Object arg_index)
  {
    Object [] params = new Object [] {arg_index};
    return new UserMessageRefXML(Severity.ERROR, PRuntime_ListEndIndexOutOfBounds, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The field name is at index 0. The parameter shares its name with
   * get_Runtime_ForeignKeyFieldNull but the key is different.
   */
  public static UserMessageRef get_Runtime_ListNull(java.lang.Object arg_fieldName)
  {
    Object [] params = new Object [] {arg_fieldName};
    return new UserMessageRefXML(Severity.ERROR, PRuntime_ListNull, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Runtime_ListStartIndexOutOfBounds(java.lang.Object arg_index)
  {
    Object [] params = new Object [] {arg_index};
    return new UserMessageRefXML(Severity.ERROR, PRuntime_ListStartIndexOutOfBounds, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * arg_message is passed through as one element. Nothing here parses it or checks that it is
   * text.
   */
  public static UserMessageRef get_Runtime_ParameterNotInteger(java.lang.Object arg_message)
  {
    Object [] params = new Object [] {arg_message};
    return new UserMessageRefXML(Severity.ERROR, PRuntime_ParameterNotInteger, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Same one-element shape, holding the caller's parameter message at index 0.
   */
  public static UserMessageRef get_Runtime_ParameterOutOfRange(java.lang.Object arg_parameterMessage)
  {
    Object [] params = new Object [] {arg_parameterMessage};
    return new UserMessageRefXML(Severity.ERROR, PRuntime_ParameterOutOfRange, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * This and the next three runtime result builders take no arguments and differ only in key.
   */
  public static UserMessageRef get_Runtime_ResultDateInvalid()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PRuntime_ResultDateInvalid, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Runtime_ResultValueDecimalConversionError()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PRuntime_ResultValueDecimalConversionError, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Runtime_ResultValueInfinity()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PRuntime_ResultValueInfinity, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Runtime_ResultValueNotANumber()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PRuntime_ResultValueNotANumber, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * params[0] is the index and params[1] the length, so get_Runtime_StringEndIndexOutOfBounds(12,
   * 10) yields {12, 10}. No bound is compared here, so the caller decides which index is out of
   * range.
   */
  public static UserMessageRef get_Runtime_StringEndIndexOutOfBounds(java.lang.Object arg_index, java.lang.Object arg_length)
  {
    Object [] params = new Object [] {arg_index, arg_length};
    return new UserMessageRefXML(Severity.ERROR, PRuntime_StringEndIndexOutOfBounds, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Same index-then-length order as the end-index builder. Passing the length first would swap
   * what the message shows.
   */
  public static UserMessageRef get_Runtime_StringIndexOutOfBounds(java.lang.Object arg_index, java.lang.Object arg_length)
  {
    Object [] params = new Object [] {arg_index, arg_length};
    return new UserMessageRefXML(Severity.ERROR, PRuntime_StringIndexOutOfBounds, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Keeps the index-then-length order of the two string builders above; only the key differs.
   */
  public static UserMessageRef get_Runtime_StringStartIndexOutOfBounds(java.lang.Object arg_index, java.lang.Object arg_length)
  {
    Object [] params = new Object [] {arg_index, arg_length};
    return new UserMessageRefXML(Severity.ERROR, PRuntime_StringStartIndexOutOfBounds, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Takes no arguments, so no statement or position is passed along.
   */
  public static UserMessageRef get_StatementUnreachable()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PStatementUnreachable, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Only the variable's name is passed. Neither the expression's type nor the variable's type is
   * included.
   */
  public static UserMessageRef get_TypeExpressionNotSameAsVariable(java.lang.Object arg_variableName)
  {
    Object [] params = new Object [] {arg_variableName};
    return new UserMessageRefXML(Severity.ERROR, PTypeExpressionNotSameAsVariable, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Takes no arguments, so the unknown type's name is not passed along.
   */
  public static UserMessageRef get_TypeUnknown()
  {
    Object [] params = new Object [] {};
    return new UserMessageRefXML(Severity.ERROR, PTypeUnknown, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The unit name goes into params[0], the same shape as the other single-unit builders below.
   */
  public static UserMessageRef get_UnitAlreadyDeclared(java.lang.Object arg_unitName)
  {
    Object [] params = new Object [] {arg_unitName};
    return new UserMessageRefXML(Severity.ERROR, PUnitAlreadyDeclared, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The method name is at index 0 and the unit name at index 1, though the key names the unit
   * first. get_UnitMethodUnknown("run", "core") yields {"run", "core"}.
   */
  public static UserMessageRef get_UnitMethodUnknown(java.lang.Object arg_methodName, java.lang.Object arg_unitName)
  {
    Object [] params = new Object [] {arg_methodName, arg_unitName};
    return new UserMessageRefXML(Severity.ERROR, PUnitMethodUnknown, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The one-argument unit name builder, like the declared and unknown variants around it.
   */
  public static UserMessageRef get_UnitNameInvalid(java.lang.Object arg_unitName)
  {
    Object [] params = new Object [] {arg_unitName};
    return new UserMessageRefXML(Severity.ERROR, PUnitNameInvalid, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Stores the unit name at index 0, like get_UnitAlreadyDeclared, with its own key.
   */
  public static UserMessageRef get_UnitUnknown(java.lang.Object arg_unitName)
  {
    Object [] params = new Object [] {arg_unitName};
    return new UserMessageRefXML(Severity.ERROR, PUnitUnknown, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Same shape as get_ParameterAlreadyDefined. The caller decides which of the two keys suits the
   * duplicate.
   */
  public static UserMessageRef get_VariableOrParameterAlreadyDefined(java.lang.Object arg_name)
  {
    Object [] params = new Object [] {arg_name};
    return new UserMessageRefXML(Severity.ERROR, PVariableOrParameterAlreadyDefined, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The variable name is stored at index 0. It is the last builder and, like all the others here,
   * uses Severity.ERROR and the shared base name and loader.
   */
  public static UserMessageRef get_VariableTypeNotDefined(java.lang.Object arg_varName)
  {
    Object [] params = new Object [] {arg_varName};
    return new UserMessageRefXML(Severity.ERROR, PVariableTypeNotDefined, BASE_NAME, params, CLASS_LOADER);
  }
}
