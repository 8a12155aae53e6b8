package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Factory methods for the localized messages of the "com.valbenia.i18n.compilationMessages" bundle.
 */

@EBXInternalAPI
public final class CompilationMessages
{
  /**
   * Every factory below passes this same loader to UserMessageRefXML. All messages of the bundle
   * are therefore built with the loader that loaded this class, not with whatever loader the
   * caller runs under. Changing this one field changes that for every message at once.
   */
  public static final ClassLoader CLASS_LOADER = CompilationMessages.class.getClassLoader();

  /**
   * Each factory repeats the message key and the bundle name as string literals. The parameters go
   * into the array in declared order, so param0 becomes element 0. Renaming a method leaves its
   * key untouched, and moving the bundle means editing the name in every method. Parameter values
   * are passed through unchecked, null included.
   */
  public static UserMessageRef get_FacetEnum_ListConstant_Occurrence_OutOfList(Severity severity, Object param0)
  {
    // Nothing here checks that the key exists in the bundle, so a misspelled key still compiles.
    return new UserMessageRefXML(severity, "facetEnum.listConstant.occurrence.outOfList", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_ListConstant_Value_InvalidType(Severity severity, Object param0, Object param1)
  {
    return new UserMessageRefXML(severity, "facetEnum.listConstant.value.invalidType", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1 }, CLASS_LOADER);
  }

  /**
   * Messages without values still receive an empty array rather than null. This keeps the argument
   * shape identical across all factories.
   */
  public static UserMessageRef get_FacetEnum_ListConstant_ValueList_Undefined(Severity severity)
  {
    return new UserMessageRefXML(severity, "facetEnum.listConstant.valueList.undefined", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_ListPath_IncompatibleType(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.listPath.incompatibleType", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_ListPath_MaxOccursInvalid(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.listPath.maxOccursInvalid", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_ListPath_NotInstanceNode(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.listPath.notInstanceNode", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_ListPath_NotSameTable(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.listPath.notSameTable", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_ListPath_Occurrence_OutOfList(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.listPath.occurrence.outOfList", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_ListPath_UndefinedValuesPath(Severity severity)
  {
    return new UserMessageRefXML(severity, "facetEnum.listPath.undefinedValuesPath", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_NomenclatureConstant_OccurrenceNotDefined(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.nomenclatureConstant.occurrenceNotDefined", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_NomenclatureConstant_UndefinedNomenclature(Severity severity)
  {
    return new UserMessageRefXML(severity, "facetEnum.nomenclatureConstant.undefinedNomenclature", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  /**
   * Three values fill elements 0, 1 and 2 from param0, param1 and param2. All are typed Object, so
   * swapping two arguments at a call site compiles and silently swaps the values in the text.
   */
  public static UserMessageRef get_FacetEnum_NomenclaturePath_InvalidNomenclatureType(Severity severity, Object param0, Object param1, Object param2)
  {
    return new UserMessageRefXML(severity, "facetEnum.nomenclaturePath.invalidNomenclatureType", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1, param2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_NomenclaturePath_MaxOccurs(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.nomenclaturePath.maxOccurs", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_NomenclaturePath_NotNomenclatureType(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.nomenclaturePath.notNomenclatureType", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_NomenclaturePath_OccurrenceNotDefined(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.nomenclaturePath.occurrenceNotDefined", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_NomenclaturePath_UndefinedPath(Severity severity)
  {
    return new UserMessageRefXML(severity, "facetEnum.nomenclaturePath.undefinedPath", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  /**
   * Unlike the severity-based factories, this form takes a Throwable cause and no Severity. The
   * key comes first in the constructor call and the cause second. No level is supplied here, so
   * the caller has no say in the severity of the resulting message.
   */
  public static UserMessageRef get_FacetResource_ModuleUnknown_Failure(Throwable th_cause, Object param0)
  {
    return new UserMessageRefXML("facetResource.moduleUnknown.failure", th_cause, "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetTableRef_Filter_OccurrenceNotAccepted(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetTableRef.filter.occurrenceNotAccepted", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetTableRef_OccurrenceNotDefined(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetTableRef.occurrenceNotDefined", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetTableRef_Record_Used(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetTableRef.record.used", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetTableRef_Schema_SubDisplay_Itself(Severity severity)
  {
    return new UserMessageRefXML(severity, "facetTableRef.schema.subDisplay.itself", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetTableRef_Schema_SubDisplay_OfContainer(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetTableRef.schema.subDisplay.ofContainer", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  /**
   * Both values are positional and typed Object. A caller that passes them in the opposite order
   * gets a message with the two exchanged, and the compiler cannot catch it.
   */
  public static UserMessageRef get_FacetTableRef_Schema_TablePath_Ambiguous(Severity severity, Object param0, Object param1)
  {
    return new UserMessageRefXML(severity, "facetTableRef.schema.tablePath.ambiguous", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetTableRef_Schema_TablePath_NotExist(Severity severity, Object param0, Object param1)
  {
    return new UserMessageRefXML(severity, "facetTableRef.schema.tablePath.notExist", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetTableRef_Schema_TablePath_NotTable(Severity severity, Object param0, Object param1)
  {
    return new UserMessageRefXML(severity, "facetTableRef.schema.tablePath.notTable", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetUnique_Declaration_Duplicated(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetUnique.declaration.duplicated", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetUniqueInList_Declaration_Duplicated(Severity severity)
  {
    return new UserMessageRefXML(severity, "facetUniqueInList.declaration.duplicated", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_CheckNullInput(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.checkNullInput", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_DefaultValue(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.defaultValue", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_Function(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.function", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_Ina(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.ina", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_Integer(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.integer", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_List(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.list", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_NotWritable(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.notWritable", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  /**
   * Negative and zero steps map to separate keys. Callers can therefore report the two cases with
   * distinct text rather than one shared message.
   */
  public static UserMessageRef get_Field_AutoIncrement_Restriction_Step_Negative(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.step.negative", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_Step_Zero(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.step.zero", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_TableOccurrenceNode(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.tableOccurrenceNode", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_TerminalValueDescendant(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.terminalValueDescendant", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_NoSourceRecord(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.noSourceRecord", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceNode_InvalidPath(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceNode.invalidPath", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceNode_NotCompatibleStructure(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceNode.notCompatibleStructure", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceNode_NotTableNode(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceNode.notTableNode", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceNode_NotTerminal(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceNode.notTerminal", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceNode_NotWritable(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceNode.notWritable", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceNode_Self(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceNode.self", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceNode_SourceNodeNotTerminal(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceNode.sourceNodeNotTerminal", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceNode_UnsupportedDimension(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceNode.unsupportedDimension", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceRecord_ForeignKey(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceRecord.foreignKey", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceRecord_InvalidExpression(Severity severity, Object param0, Object param1)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceRecord.invalidExpression", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceRecord_InvalidForeignKey_InconsistentTable(Severity severity, Object param0, Object param1, Object param2)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceRecord.invalidForeignKey.inconsistentTable", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1, param2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceRecord_InvalidPath(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceRecord.invalidPath", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceRecord_List(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceRecord.list", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceRecord_Self(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceRecord.self", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Format_PatternNotNull(Severity severity)
  {
    return new UserMessageRefXML(severity, "format.patternNotNull", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  /**
   * This is the widest message in the bundle, with four values placed as elements 0 to 3 in
   * parameter order. Adding or dropping a parameter shifts nothing else, but the order here fixes
   * which value lands at which index.
   */
  public static UserMessageRef get_Fsm_FatalError(Severity severity, Object param0, Object param1, Object param2, Object param3)
  {
    return new UserMessageRefXML(severity, "fsm.fatalError", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1, param2, param3 }, CLASS_LOADER);
  }

  /**
   * This factory has the same cause-first shape as the module failure above: no Severity, the key
   * before the Throwable, and one positional value.
   */
  public static UserMessageRef get_Fsm_PaneFailure(Throwable th_cause, Object param0)
  {
    return new UserMessageRefXML("fsm.paneFailure", th_cause, "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_GeneralInfo_Module_DataModel_Java(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "generalInfo.module.dataModel.java", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_GeneralInfo_Module_FrontEndFormattingPolicy_Default(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "generalInfo.module.frontEndFormattingPolicy.default", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  /**
   * This variant carries two values, param0 then param1, while the default-policy variant above
   * takes only one. The two keys are not interchangeable at a call site.
   */
  public static UserMessageRef get_GeneralInfo_Module_FrontEndFormattingPolicy_File(Severity severity, Object param0, Object param1)
  {
    return new UserMessageRefXML(severity, "generalInfo.module.frontEndFormattingPolicy.file", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1 }, CLASS_LOADER);
  }

}
