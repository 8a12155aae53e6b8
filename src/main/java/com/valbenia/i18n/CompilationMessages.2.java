package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Factory methods that build message references for action, archive and association
 * compilation messages, each bound to a message key and supplied with its parameters.
 */
@EBXInternalAPI
public final class CompilationMessages {

  /**
   * Resolved once, when the class is initialised, and shared by every factory method below. Every
   * reference therefore carries the same loader together with the same bundle base name. The field
   * is public, so other code can pass this same loader where it needs to.
   */
  public static final ClassLoader CLASS_LOADER = CompilationMessages.class.getClassLoader();

  /**
   * Each call builds a new reference and a new array; nothing is cached or shared between calls.
   * The severity is passed through unchanged, and this class neither checks it nor supplies a
   * default. Messages without arguments still get an empty array rather than null, so every
   * reference receives an array whose length equals its method's argument count.
   */
  public static UserMessageRef get_Action_Instance_CreateView(Severity severity) {
    Object[] params = new Object[0];
    // The message key and the bundle base name are plain string literals repeated in every method.
    // Renaming the bundle or a key means changing every matching literal here, because the
    // compiler cannot catch a mismatch.
    return new UserMessageRefXML(severity, "action.instance.createView", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Action_Instance_DeleteInstance(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "action.instance.deleteInstance", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Action_Instance_Duplicate_NotAllowedOnConfigurationAdaptation(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "action.instance.duplicate.notAllowedOnConfigurationAdaptation", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Action_Instance_EditInfo(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "action.instance.editInfo", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Action_Occurrence_Create(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "action.occurrence.create", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Action_Occurrence_Delete(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "action.occurrence.delete", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Action_Occurrence_Duplicate(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "action.occurrence.duplicate", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Action_Occurrence_Occult(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "action.occurrence.occult", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Action_Occurrence_Overwrite(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "action.occurrence.overwrite", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * The single argument is stored at index 0 exactly as given, with no null check or conversion.
   * Its position must line up with the first placeholder of the message text. When adding a
   * factory, keep the array length equal to the number of pN parameters and fill each index from
   * the parameter of the same number.
   */
  public static UserMessageRef get_Archive_Export_Filename_Invalid(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "archive.export.filename.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * Arguments keep their call order in the array, with p0 at index 0 and p1 at index 1. Swapping
   * them at a call site swaps them in the resulting message, and nothing here checks their types.
   */
  public static UserMessageRef get_Association_ConstraintPredicate_ErrorMessage(Severity severity, Object p0, Object p1) {
    Object[] params = new Object[2];
    params[0] = p0;
    params[1] = p1;
    return new UserMessageRefXML(severity, "association.constraintPredicate.errorMessage", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Attach_SourceRecordIsOcculted(Severity severity, Object p0, Object p1) {
    Object[] params = new Object[2];
    params[0] = p0;
    params[1] = p1;
    return new UserMessageRefXML(severity, "association.error.attach.sourceRecordIsOcculted", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Constraint_PredicateNotDefined(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.constraint.predicateNotDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_DataSpace_DefinedWithoutDataSet(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.dataSpace.definedWithoutDataSet", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Dataset_NotDefined(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.dataset.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * This is the only factory with three arguments. For example, a call with values A, B and C
   * yields an array of length 3 holding {A, B, C}, in that order.
   */
  public static UserMessageRef get_Association_Error_Dataset_Schema_Invalid(Severity severity, Object p0, Object p1, Object p2) {
    Object[] params = new Object[3];
    params[0] = p0;
    params[1] = p1;
    params[2] = p2;
    return new UserMessageRefXML(severity, "association.error.dataset.schema.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Delete_SourceRecordIsLink(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.delete.sourceRecordIsLink", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Delete_SourceRecordIsOcculted(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.delete.sourceRecordIsOcculted", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Detach_SourceRecordIsLink(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.detach.sourceRecordIsLink", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Detach_SourceRecordIsOcculted(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.detach.sourceRecordIsOcculted", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToSource_List(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToSource.list", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * The array here is always empty. If the text for this key gains a placeholder, this method
   * needs a matching parameter, or the reference will carry no value for it.
   */
  public static UserMessageRef get_Association_Error_LinkTable_FieldToSource_NotDefined(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToSource.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToSource_NotExist(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToSource.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToSource_NotForeignKey(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToSource.notForeignKey", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToSource_NotInLinkTable(Severity severity, Object p0, Object p1) {
    Object[] params = new Object[2];
    params[0] = p0;
    params[1] = p1;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToSource.notInLinkTable", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToSource_NotReferenceAssociationNode(Severity severity, Object p0, Object p1) {
    Object[] params = new Object[2];
    params[0] = p0;
    params[1] = p1;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToSource.notReferenceAssociationNode", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToSource_NotTableRecordNode(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToSource.notTableRecordNode", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToSource_UnderList(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToSource.underList", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToTarget_List(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToTarget.list", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * This key is the target-side counterpart of the fieldToSource key above. The two differ only in
   * the fieldToSource/fieldToTarget segment, so copying one to make the other must change that
   * segment too.
   */
  public static UserMessageRef get_Association_Error_LinkTable_FieldToTarget_NotDefined(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToTarget.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToTarget_NotExist(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToTarget.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToTarget_NotForeignKey(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToTarget.notForeignKey", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToTarget_NotInLinkTable(Severity severity, Object p0, Object p1) {
    Object[] params = new Object[2];
    params[0] = p0;
    params[1] = p1;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToTarget.notInLinkTable", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToTarget_NotTableRecordNode(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToTarget.notTableRecordNode", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToTarget_UnderList(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToTarget.underList", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_ForeignKey_Same(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.linkTable.foreignKey.same", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_NotTable(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.notTable", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_Path_Relative(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.linkTable.path.relative", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_PrimaryKey_Invalid(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.primaryKey.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_TableNotDefined(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.linkTable.tableNotDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_TableNotExist(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.tableNotExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_NoType(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.noType", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Node_NotUnderTable(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.node.notUnderTable", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Node_UnderTerminal(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.node.underTerminal", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Schema_Invalid(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.schema.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Schema_NotDefined(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.schema.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * This key and the one in the next method differ only in their last segments (listNotUnique
   * against listUnique.notBlocking). They are separate entries and must not be merged or swapped.
   */
  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_ListNotUnique(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.listNotUnique", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_ListUnique_NotBlocking(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.listUnique.notBlocking", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_NotDefined(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_NotExist(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_NotForeignKey(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.notForeignKey", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_NotReferenceAssociationNode(Severity severity, Object p0, Object p1) {
    Object[] params = new Object[2];
    params[0] = p0;
    params[1] = p1;
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.notReferenceAssociationNode", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_NotTableRecordNode(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.notTableRecordNode", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_Relative(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.relative", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_UnderList(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.underList", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * This key is written with dot-separated words (node.not.in.current.table) where most keys use
   * camel-case segments. It must be kept literally as written, because normalising it to the usual
   * style would change the key.
   */
  public static UserMessageRef get_Association_Error_TabularView_Node_Not_In_Current_Table(Severity severity, Object p0, Object p1) {
    Object[] params = new Object[2];
    params[0] = p0;
    params[1] = p1;
    return new UserMessageRefXML(severity, "association.error.tabularView.node.not.in.current.table", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TabularView_Node_Not_In_Table(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.tabularView.node.not.in.table", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * The two arguments go in as p0 then p1. As with every factory in this class, their order is the
   * only link to the placeholders in the message text.
   */
  public static UserMessageRef get_Association_Error_TabularView_Node_Not_Sortable(Severity severity, Object p0, Object p1) {
    Object[] params = new Object[2];
    params[0] = p0;
    params[1] = p1;
    return new UserMessageRefXML(severity, "association.error.tabularView.node.not.sortable", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TabularView_Node_NotExist(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.tabularView.node.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * This method takes no arguments even though the neighbouring tabularView factories take one or
   * two, so its array is always empty.
   */
  public static UserMessageRef get_Association_Error_TabularView_TargetTableNotExist(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.tabularView.targetTableNotExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
}
