package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Factory of compilation message references, each keyed by a message
 * identifier and filled with the arguments supplied by the caller.
 */
@EBXInternalAPI
public final class CompilationMessages {

  /**
   * The loader that loaded this class is handed to every message reference together with the
   * bundle name. This ties the bundle lookup to this class's loader rather than to whichever
   * loader the caller runs under.
   */
  public static final ClassLoader CLASS_LOADER = CompilationMessages.class
      .getClassLoader();

  /**
   * Method names mirror the message key. Each dotted segment is capitalised and the segments are
   * joined with underscores, so this method pairs with
   * "schema.property.replication.table.aggregatedList.nameInDatabase.notDefined". Renaming only
   * one side breaks the pairing. Arguments go into the array in parameter order, so arg0 fills
   * position 0, arg1 position 1 and arg2 position 2. Swapping them at a call site swaps them in
   * the rendered text.
   */
  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_NameInDatabase_NotDefined(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    // Every call builds a new reference and nothing is cached. The severity is passed through
    // unchanged, so the caller alone decides the level. The bundle name string is repeated
    // literally in every method, so moving the bundle means changing each occurrence.
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.aggregatedList.nameInDatabase.notDefined",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_NotExist(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.aggregatedList.notExist",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_NotList(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.aggregatedList.notList",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_Path_Indexed(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.aggregatedList.path.indexed",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_Path_NotAbsolute(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.aggregatedList.path.notAbsolute",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  /**
   * This key takes two arguments, while its aggregatedList siblings take three. The array length
   * must stay in step with the placeholders its bundle entry expects.
   */
  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_Path_NotDefined(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.aggregatedList.path.notDefined",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_UnderList(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.aggregatedList.underList",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_UnderTerminal(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.aggregatedList.underTerminal",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  /**
   * This key takes two arguments, while nameInDatabase.duplicated just below takes three. The two
   * keys are separate entries and their arities are independent.
   */
  public static UserMessageRef get_Schema_Property_Replication_Table_Duplicated(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(severity,
        "schema.property.replication.table.duplicated",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_InheritedField_Unsupported(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.inheritedField.unsupported",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_NameInDatabase_Duplicated(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.nameInDatabase.duplicated",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_NameInDatabase_NotDefined(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.nameInDatabase.notDefined",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  /**
   * The table-level notDefined and path.notDefined keys take a single argument, placed at position
   * 0.
   */
  public static UserMessageRef get_Schema_Property_Replication_Table_NotDefined(
      Severity severity, Object arg0) {
    return new UserMessageRefXML(severity,
        "schema.property.replication.table.notDefined",
        "com.valbenia.i18n.compilationMessages",
        new Object[] { arg0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_NotExist(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(severity,
        "schema.property.replication.table.notExist",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_Path_NotDefined(
      Severity severity, Object arg0) {
    return new UserMessageRefXML(severity,
        "schema.property.replication.table.path.notDefined",
        "com.valbenia.i18n.compilationMessages",
        new Object[] { arg0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_Uda_Unsupported(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(severity,
        "schema.property.replication.table.uda.unsupported",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Table_RecordForm_InvalidClass(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(severity,
        "schema.property.table.recordForm.invalidClass",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  /**
   * The last key segment keeps its upper-case spelling "UIFormAndFactory", unlike the lower-case
   * first letter of the other segments. The key string must keep exactly this spelling to match
   * its bundle entry, even though the method name follows the same capitalisation.
   */
  public static UserMessageRef get_Schema_Property_Table_RecordForm_InvalidClass_UIFormAndFactory(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(severity,
        "schema.property.table.recordForm.invalidClass.UIFormAndFactory",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  /**
   * This key takes no message arguments. An empty array is passed rather than null, as in every
   * other zero-argument method here.
   */
  public static UserMessageRef get_Schema_Property_TableTrigger_InstanceNode(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "schema.property.tableTrigger.instanceNode",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  /**
   * This key also has no arguments, so the rendered text is fixed apart from the severity.
   */
  public static UserMessageRef get_Schema_Property_UiFilter_NotTableNode(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "schema.property.uiFilter.notTableNode",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  /**
   * The generic invalid-value key takes two arguments, with arg0 at position 0 and arg1 at
   * position 1.
   */
  public static UserMessageRef get_Schema_Property_Value_Invalid(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(severity, "schema.property.value.invalid",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  /**
   * This is the only method here with four arguments. arg3 fills position 3, so its bundle entry
   * must reference positions 0 to 3.
   */
  public static UserMessageRef get_Schema_RedefineSchema_Error(
      Severity severity, Object arg0, Object arg1, Object arg2, Object arg3) {
    return new UserMessageRefXML(severity, "schema.redefineSchema.error",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2, arg3 }, CLASS_LOADER);
  }

  /**
   * This key differs from redefineSchema.error above both in name and in arity, taking one
   * argument instead of four.
   */
  public static UserMessageRef get_Schema_RedefinedSchemaHasError(
      Severity severity, Object arg0) {
    return new UserMessageRefXML(severity, "schema.redefinedSchemaHasError",
        "com.valbenia.i18n.compilationMessages",
        new Object[] { arg0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Table_Metadata_AlreadyExist(
      Severity severity, Object arg0) {
    return new UserMessageRefXML(severity, "schema.table.metadata.alreadyExist",
        "com.valbenia.i18n.compilationMessages",
        new Object[] { arg0 }, CLASS_LOADER);
  }

  /**
   * The loop key takes two arguments in the order given. Callers that report a cycle must pass
   * them consistently with the bundle text.
   */
  public static UserMessageRef get_Schema_Type_Error_Loop(Severity severity,
      Object arg0, Object arg1) {
    return new UserMessageRefXML(severity, "schema.type.error.loop",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_TypeAlreadyDefined(Severity severity,
      Object arg0) {
    return new UserMessageRefXML(severity, "schema.typeAlreadyDefined",
        "com.valbenia.i18n.compilationMessages",
        new Object[] { arg0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_TypeNotFound(Severity severity,
      Object arg0, Object arg1) {
    return new UserMessageRefXML(severity, "schema.typeNotFound",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  /**
   * The searchMode.unoptimized.reason and searchMode.unsearchable.reason keys carry no arguments.
   * Their text never depends on the node being reported.
   */
  public static UserMessageRef get_SearchMode_Unoptimized_Reason_ChildDataset(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unoptimized.reason.childDataset",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchMode_Unoptimized_Reason_FunctionComplex(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unoptimized.reason.functionComplex",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchMode_Unoptimized_Reason_History(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unoptimized.reason.history",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchMode_Unoptimized_Reason_Ina(
      Severity severity) {
    return new UserMessageRefXML(severity, "searchMode.unoptimized.reason.ina",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchMode_Unoptimized_Reason_LinkedField_Association(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unoptimized.reason.linkedField.association",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  /**
   * The unsearchable reasons are distinct keys from the unoptimized reasons above. Each has its
   * own bundle entry, even where names such as "complex" and "functionComplex" look alike.
   */
  public static UserMessageRef get_SearchMode_Unsearchable_Reason_Complex(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unsearchable.reason.complex",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchMode_Unsearchable_Reason_Default(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unsearchable.reason.default",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchMode_Unsearchable_Reason_Disabled(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unsearchable.reason.disabled",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchMode_Unsearchable_Reason_Encrypted(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unsearchable.reason.encrypted",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchMode_Unsearchable_Reason_Select(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unsearchable.reason.select",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  /**
   * Each search strategy type shown here (association, boolean, date, decimal, integer) has both a
   * label key and a description key, and neither takes arguments.
   */
  public static UserMessageRef get_SearchStrategies_Association_Description(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchStrategies.association.description",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Association_Label(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchStrategies.association.label",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Boolean_Description(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchStrategies.boolean.description",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Boolean_Label(
      Severity severity) {
    return new UserMessageRefXML(severity, "searchStrategies.boolean.label",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Date_Description(
      Severity severity) {
    return new UserMessageRefXML(severity, "searchStrategies.date.description",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Date_Label(Severity severity) {
    return new UserMessageRefXML(severity, "searchStrategies.date.label",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Decimal_Description(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchStrategies.decimal.description",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Decimal_Label(
      Severity severity) {
    return new UserMessageRefXML(severity, "searchStrategies.decimal.label",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  /**
   * This key lives under searchStrategies.documentation rather than under a type, and takes no
   * arguments.
   */
  public static UserMessageRef get_SearchStrategies_Documentation_Short_Void(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchStrategies.documentation.short.void",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  /**
   * Both notSortablePrimaryKey keys take two arguments. They differ only in the last key segment,
   * "constraint" versus "setup".
   */
  public static UserMessageRef get_SearchStrategies_Error_NotSortablePrimaryKey_Constraint(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(severity,
        "searchStrategies.error.notSortablePrimaryKey.constraint",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Error_NotSortablePrimaryKey_Setup(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(severity,
        "searchStrategies.error.notSortablePrimaryKey.setup",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  /**
   * This is the only parameter error here with no arguments, so its message cannot echo the
   * offending value.
   */
  public static UserMessageRef get_SearchStrategies_Error_Parameters_Levenshtein_PrefixLength(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchStrategies.error.parameters.levenshtein.prefixLength",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  /**
   * The ngram maxSize and minSize keys each take two arguments, placed at positions 0 and 1.
   */
  public static UserMessageRef get_SearchStrategies_Error_Parameters_Ngram_MaxSize(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(severity,
        "searchStrategies.error.parameters.ngram.maxSize",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Error_Parameters_Ngram_MinSize(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(severity,
        "searchStrategies.error.parameters.ngram.minSize",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  /**
   * The tokenization key takes a single argument at position 0.
   */
  public static UserMessageRef get_SearchStrategies_Error_Parameters_Tokenization(
      Severity severity, Object arg0) {
    return new UserMessageRefXML(severity,
        "searchStrategies.error.parameters.tokenization",
        "com.valbenia.i18n.compilationMessages",
        new Object[] { arg0 }, CLASS_LOADER);
  }

  /**
   * The valueRange key takes three arguments, placed at positions 0, 1 and 2.
   */
  public static UserMessageRef get_SearchStrategies_Error_Parameters_ValueRange(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(severity,
        "searchStrategies.error.parameters.valueRange",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Integer_Description(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchStrategies.integer.description",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Integer_Label(
      Severity severity) {
    return new UserMessageRefXML(severity, "searchStrategies.integer.label",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  /**
   * Language names are plain keys under searchStrategies.languages with no arguments. Adding a
   * language means adding a key to the bundle alongside a matching method.
   */
  public static UserMessageRef get_SearchStrategies_Languages_Arabic(
      Severity severity) {
    return new UserMessageRefXML(severity, "searchStrategies.languages.arabic",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Armenian(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchStrategies.languages.armenian",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Basque(
      Severity severity) {
    return new UserMessageRefXML(severity, "searchStrategies.languages.basque",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }
}
