package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Each factory builds a fresh UserMessageRefXML from a message key, one shared bundle name and one
 * shared class loader. Nothing is cached, so two calls never share an instance or a params array.
 * The key and bundle name are plain string literals, so the Java compiler never checks them
 * against the bundle; renaming an entry there means renaming the literal here as well.
 */
@EBXInternalAPI
public final class CompilationMessages
{
  /**
   * Taken once at class initialization from this class's own loader and handed to every message.
   * Every message therefore carries the loader that loaded this class, whichever thread or caller
   * builds it.
   */
  public static final ClassLoader CLASS_LOADER = CompilationMessages.class.getClassLoader();

  /**
   * The caller picks the severity and the key stays the same whatever level is passed, so one key
   * can back an error, a warning or an info.
   */
  public static UserMessageRef get_Association_Error_Validation_MaxOccurs_NotDefined(Severity severity)
  {
    // This key takes no arguments: the array is empty, not null, and a new empty array is built on
    // every call.
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "association.error.validation.maxOccurs.notDefined",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_Validation_MaxOccurs_NotInteger(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "association.error.validation.maxOccurs.notInteger",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_Validation_MaxOccurs_NotPositive(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "association.error.validation.maxOccurs.notPositive",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * Argument order is fixed by the array below: minOccurs sits at index 0 and maxOccurs at index
   * 1. A call such as (severity, 5, 2) yields params {5, 2}. Swapping the two at a call site is
   * not caught, since both are typed Object.
   */
  public static UserMessageRef get_Association_Error_Validation_MinOccurs_GreaterThanMaxOccurs(Severity severity, Object minOccurs, Object maxOccurs)
  {
    // The array position is the only link between a value and the message text; reordering this
    // initializer changes which value lands in which slot.
    Object[] params = { minOccurs, maxOccurs };
    return new UserMessageRefXML(
      severity,
      "association.error.validation.minOccurs.greaterThanMaxOccurs",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_Validation_MinOccurs_NotDefined(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "association.error.validation.minOccurs.notDefined",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_Validation_MinOccurs_NotInteger(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "association.error.validation.minOccurs.notInteger",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_Validation_MinOccurs_NotPositive(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "association.error.validation.minOccurs.notPositive",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * The parameter is typed Object, so any value, null included, is stored in the array as is;
   * nothing here converts or checks it.
   */
  public static UserMessageRef get_Association_Error_XpathLink_Path_Ambiguous(Severity severity, Object xpath)
  {
    Object[] params = { xpath };
    return new UserMessageRefXML(
      severity,
      "association.error.xpathLink.path.ambiguous",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * xpath goes at index 0 and container at index 1; the two other container variants below keep
   * the same order.
   */
  public static UserMessageRef get_Association_Error_XpathLink_Path_Container_Ambiguous(Severity severity, Object xpath, Object container)
  {
    Object[] params = { xpath, container };
    return new UserMessageRefXML(
      severity,
      "association.error.xpathLink.path.container.ambiguous",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_XpathLink_Path_Container_NotExist(Severity severity, Object xpath, Object container)
  {
    Object[] params = { xpath, container };
    return new UserMessageRefXML(
      severity,
      "association.error.xpathLink.path.container.notExist",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_XpathLink_Path_Container_NotTable(Severity severity, Object xpath, Object container)
  {
    Object[] params = { xpath, container };
    return new UserMessageRefXML(
      severity,
      "association.error.xpathLink.path.container.notTable",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_XpathLink_Path_NotExist(Severity severity, Object xpath)
  {
    Object[] params = { xpath };
    return new UserMessageRefXML(
      severity,
      "association.error.xpathLink.path.notExist",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_XpathLink_Path_NotTable(Severity severity, Object xpath)
  {
    Object[] params = { xpath };
    return new UserMessageRefXML(
      severity,
      "association.error.xpathLink.path.notTable",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_XpathLink_Predicate_NotDefined(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "association.error.xpathLink.predicate.notDefined",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * maxOccurs is the single argument at index 0; the minOccurs.errorMessage method below mirrors
   * it with minOccurs.
   */
  public static UserMessageRef get_Association_MaxOccurs_ErrorMessage(Severity severity, Object maxOccurs)
  {
    Object[] params = { maxOccurs };
    return new UserMessageRefXML(
      severity,
      "association.maxOccurs.errorMessage",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_MinOccurs_ErrorMessage(Severity severity, Object minOccurs)
  {
    Object[] params = { minOccurs };
    return new UserMessageRefXML(
      severity,
      "association.minOccurs.errorMessage",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Warning_Cardinality_NotEqualToZero(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "association.warning.cardinality.notEqualToZero",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_CheckNullInput_TypeList(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "checkNullInput.typeList",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * Unlike the Severity variants, this one passes the key first and a Throwable cause where the
   * others pass a severity. No severity is chosen anywhere in this class for it, and params stays
   * empty, so the cause is the only thing that travels with the key.
   */
  public static UserMessageRef get_Compilation_Failure(Throwable cause)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      "compilation.failure",
      cause,
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * The four compilation.level keys differ only in their key string. Each still takes its severity
   * from the caller, so the level named in the key and the severity passed in are independent of
   * each other.
   */
  public static UserMessageRef get_Compilation_Level_Error(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "compilation.level.error",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Compilation_Level_Fatal(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "compilation.level.fatal",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Compilation_Level_Info(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "compilation.level.info",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Compilation_Level_Warning(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "compilation.level.warning",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_ComplexType_DefaultValue_NotSupported(Severity severity, Object path)
  {
    Object[] params = { path };
    return new UserMessageRefXML(
      severity,
      "complexType.defaultValue.notSupported",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * The cause goes straight to the constructor while path goes into params at index 0, so the
   * cause is never one of the positional arguments.
   */
  public static UserMessageRef get_ComplexType_JavaBean_Exception(Throwable cause, Object path)
  {
    Object[] params = { path };
    return new UserMessageRefXML(
      "complexType.javaBean.exception",
      cause,
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Computation_Rule_Invalid_Field_OutsideTable(Severity severity, Object rule, Object checkedField)
  {
    Object[] params = { rule, checkedField };
    return new UserMessageRefXML(
      severity,
      "computation.rule.invalid.field.outsideTable",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Computation_Rule_Invalid_Field_Recursive(Severity severity, Object checkedField)
  {
    Object[] params = { checkedField };
    return new UserMessageRefXML(
      severity,
      "computation.rule.invalid.field.recursive",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Computation_Rule_Invalid_UnknownCause(Severity severity, Object cause)
  {
    Object[] params = { cause };
    return new UserMessageRefXML(
      severity,
      "computation.rule.invalid.unknownCause",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Computation_Rule_NotTableOccurrenceNode(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "computation.rule.notTableOccurrenceNode",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Computation_Rule_Predicate_Malformed(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "computation.rule.predicate.malformed",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Computation_Rule_Predicate_Undefined(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "computation.rule.predicate.undefined",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Customization_Node_Value_MinOccursIsOneButInstanceIsNull(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "customization.node.value.minOccursIsOneButInstanceIsNull",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Customization_NotActivated(Severity severity, Object key)
  {
    Object[] params = { key };
    return new UserMessageRefXML(
      severity,
      "customization.notActivated",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * property is at index 0 and url at index 1.
   */
  public static UserMessageRef get_DataModel_Cloud_ImportError(Severity severity, Object property, Object url)
  {
    Object[] params = { property, url };
    return new UserMessageRefXML(
      severity,
      "dataModel.cloud.importError",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_DataModel_PkEvolution_CreateErrorIfTableHasHistory(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "dataModel.pkEvolution.createErrorIfTableHasHistory",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * oldKey precedes newKey at indexes 0 and 1; reuseOldPkDefinition below uses the same order.
   */
  public static UserMessageRef get_DataModel_PkEvolution_NewPkDefinition(Severity severity, Object oldKey, Object newKey)
  {
    Object[] params = { oldKey, newKey };
    return new UserMessageRefXML(
      severity,
      "dataModel.pkEvolution.newPkDefinition",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * The field path comes last here, at index 2, after prevType at 0 and newPrevType at 1. The
   * schemaEvolution methods below put fieldNode first instead, so the two families do not share a
   * call pattern, and a mix-up still compiles because every argument is Object.
   */
  public static UserMessageRef get_DataModel_PkEvolution_PkFieldTypeModification(Severity severity, Object prevType, Object newPrevType, Object pkFieldPath)
  {
    Object[] params = { prevType, newPrevType, pkFieldPath };
    return new UserMessageRefXML(
      severity,
      "dataModel.pkEvolution.pkFieldTypeModification",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * pkFieldPath is at index 0 and tableRef at index 1, the reverse of the type-modification method
   * above, where the path is last.
   */
  public static UserMessageRef get_DataModel_PkEvolution_PkFieldWithTableRefModification(Severity severity, Object pkFieldPath, Object tableRef)
  {
    Object[] params = { pkFieldPath, tableRef };
    return new UserMessageRefXML(
      severity,
      "dataModel.pkEvolution.pkFieldWithTableRefModification",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_DataModel_PkEvolution_ReuseOldPkDefinition(Severity severity, Object oldKey, Object newKey)
  {
    Object[] params = { oldKey, newKey };
    return new UserMessageRefXML(
      severity,
      "dataModel.pkEvolution.reuseOldPkDefinition",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * fieldNode sits at index 0, then prevType at 1 and newType at 2. For example (severity, node,
   * "string", "int") gives params {node, "string", "int"}. The lossy conversion method below uses
   * the same three positions.
   */
  public static UserMessageRef get_DataModel_SchemaEvolution_FieldIllegalTypeConversion(Severity severity, Object fieldNode, Object prevType, Object newType)
  {
    Object[] params = { fieldNode, prevType, newType };
    return new UserMessageRefXML(
      severity,
      "dataModel.schemaEvolution.fieldIllegalTypeConversion",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_DataModel_SchemaEvolution_FieldLossyTypeConversion(Severity severity, Object fieldNode, Object prevType, Object newType)
  {
    Object[] params = { fieldNode, prevType, newType };
    return new UserMessageRefXML(
      severity,
      "dataModel.schemaEvolution.fieldLossyTypeConversion",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_DataModel_SchemaEvolution_FieldMultiValuedConversion(Severity severity, Object fieldNode)
  {
    Object[] params = { fieldNode };
    return new UserMessageRefXML(
      severity,
      "dataModel.schemaEvolution.fieldMultiValuedConversion",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Datamodel_Extension_Subject(Severity severity, Object extensionName)
  {
    Object[] params = { extensionName };
    return new UserMessageRefXML(
      severity,
      "datamodel.extension.subject",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Event_Failure(Throwable cause)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      "event.failure",
      cause,
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * from is at index 0 and to at index 1; passing them in reverse still compiles, since both are
   * Object.
   */
  public static UserMessageRef get_Event_Transition_ExitStateFinal(Severity severity, Object from, Object to)
  {
    Object[] params = { from, to };
    return new UserMessageRefXML(
      severity,
      "event.transition.exitStateFinal",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Event_Transition_ExitStateNotInitialOrFinal(Severity severity, Object from)
  {
    Object[] params = { from };
    return new UserMessageRefXML(
      severity,
      "event.transition.exitStateNotInitialOrFinal",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_EventFilter_AllSubStates_DropBecauseSimpleState(Severity severity, Object event)
  {
    Object[] params = { event };
    return new UserMessageRefXML(
      severity,
      "eventFilter.allSubStates.dropBecauseSimpleState",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_EventFilter_Simple_DropBecauseEventDefined(Severity severity, Object state, Object event)
  {
    Object[] params = { state, event };
    return new UserMessageRefXML(
      severity,
      "eventFilter.simple.dropBecauseEventDefined",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_EventFilter_Simple_EventUnknown(Severity severity, Object state, Object event)
  {
    Object[] params = { state, event };
    return new UserMessageRefXML(
      severity,
      "eventFilter.simple.eventUnknown",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_EventParameters_Alias_Invalid(Severity severity, Object alias)
  {
    Object[] params = { alias };
    return new UserMessageRefXML(
      severity,
      "eventParameters.alias.invalid",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_EventParameters_CompositeState_Error(Severity severity, Object alias)
  {
    Object[] params = { alias };
    return new UserMessageRefXML(
      severity,
      "eventParameters.compositeState.error",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * alias is at index 0 and baseName at index 1. finalState.noParams below puts name and baseName
   * in the same two positions.
   */
  public static UserMessageRef get_EventParameters_CompositeState_NoParams(Severity severity, Object alias, Object baseName)
  {
    Object[] params = { alias, baseName };
    return new UserMessageRefXML(
      severity,
      "eventParameters.compositeState.noParams",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * The cause is passed on its own; alias is the only positional argument, at index 0.
   */
  public static UserMessageRef get_EventParameters_Failure(Throwable cause, Object alias)
  {
    Object[] params = { alias };
    return new UserMessageRefXML(
      "eventParameters.failure",
      cause,
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_EventParameters_FinalState_Error(Severity severity, Object name)
  {
    Object[] params = { name };
    return new UserMessageRefXML(
      severity,
      "eventParameters.finalState.error",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_EventParameters_FinalState_NoParams(Severity severity, Object name, Object baseName)
  {
    Object[] params = { name, baseName };
    return new UserMessageRefXML(
      severity,
      "eventParameters.finalState.noParams",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_EventParameters_Local(Severity severity, Object name)
  {
    Object[] params = { name };
    return new UserMessageRefXML(
      severity,
      "eventParameters.local",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_ExtensionSearch_Error_Field_DoesNotExist(Severity severity, Object field)
  {
    Object[] params = { field };
    return new UserMessageRefXML(
      severity,
      "extensionSearch.error.field.doesNotExist",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_ExtensionSearch_Error_Field_IsAssociation(Severity severity, Object field)
  {
    Object[] params = { field };
    return new UserMessageRefXML(
      severity,
      "extensionSearch.error.field.isAssociation",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_ExtensionSearch_Error_Field_IsForeignKey(Severity severity, Object field)
  {
    Object[] params = { field };
    return new UserMessageRefXML(
      severity,
      "extensionSearch.error.field.isForeignKey",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_ExtensionSearch_Error_Field_IsLinkedField(Severity severity, Object field)
  {
    Object[] params = { field };
    return new UserMessageRefXML(
      severity,
      "extensionSearch.error.field.isLinkedField",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_ExtensionSearch_Error_Field_IsNotSimpleType(Severity severity, Object field)
  {
    Object[] params = { field };
    return new UserMessageRefXML(
      severity,
      "extensionSearch.error.field.isNotSimpleType",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }
}
