package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Static accessors for one XML message bundle. Each method name mirrors its key: the key is split
 * at the dots and each segment is capitalised, so "sqlChecker.column.add.notNull" becomes
 * get_SqlChecker_Column_Add_NotNull. Every call builds a new reference and nothing is cached.
 * Arguments are typed Object and are not checked for null here. The class loader in CLASS_LOADER
 * comes from this class, not from the thread context, and is read once when the class loads.
 */
@EBXInternalAPI
public final class CompilationMessages
{
  // Class loader used to find the XML message bundles
  public static final ClassLoader CLASS_LOADER = CompilationMessages.class.getClassLoader();

  public static UserMessageRef get_Service_AccessData_Description(Severity severity)
  {
    // Messages without arguments still pass an array: an empty one, created on each call.
    Object[] ps = {  };
    // The key and the bundle name are plain string literals, so a misspelt key still compiles and
    // only fails when the message is looked up. Every method repeats the same bundle name, so
    // changing it in one method moves only that message.
    return new UserMessageRefXML(severity, "service.accessData.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_AccessData_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.accessData.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_ExportTable_CSV_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.exportTable.CSV.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_ExportTable_XML_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.exportTable.XML.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_ExportTable_Description(Severity severity)
  {
    Object[] ps = { };
    return new UserMessageRefXML(severity, "service.exportTable.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * Failure messages use the other constructor, where the Throwable takes the place of the
   * severity, so the caller picks no severity. Arguments are passed by position: service first,
   * then description.
   */
  public static UserMessageRef get_Service_Failure(Throwable exception, Object service, Object description)
  {
    Object[] ps = { service, description };
    return new UserMessageRefXML("service.failure", exception, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_ImportTable_CSV_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.importTable.CSV.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_ImportTable_CSV_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.importTable.CSV.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_ImportTable_XML_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.importTable.XML.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_ImportTable_XML_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.importTable.XML.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_MassDelete_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.massDelete.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_MassDelete_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.massDelete.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_Merge_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.merge.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_Merge_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.merge.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_MergeView_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.mergeView.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_MergeView_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.mergeView.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * Same parameter list as get_Service_Method_SignatureInvalid and only the key differs, so
   * calling the wrong one is not caught by the compiler.
   */
  public static UserMessageRef get_Service_Method_SignatureConflict(Severity severity, Object method, Object service, Object expectedName, Object expectedMethodSignature)
  {
    // The arguments are passed in this order: method, service, expected name, expected method
    // signature. All four are Object, so swapped arguments compile but land in the wrong
    // positions.
    Object[] ps = { method, service, expectedName, expectedMethodSignature };
    return new UserMessageRefXML(severity, "service.method.signatureConflict", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_Method_SignatureInvalid(Severity severity, Object method, Object service, Object expectedName, Object expectedMethodSignature)
  {
    Object[] ps = { method, service, expectedName, expectedMethodSignature };
    return new UserMessageRefXML(severity, "service.method.signatureInvalid", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_OptimizeAndRefactor_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.optimizeAndRefactor.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_OptimizeAndRefactor_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.optimizeAndRefactor.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * This is the only service description that takes an argument, the dataspace name. Its label
   * counterpart takes none.
   */
  public static UserMessageRef get_Service_RefreshReplicas_Description(Severity severity, Object dataspaceName)
  {
    Object[] ps = { dataspaceName };
    return new UserMessageRefXML(severity, "service.refreshReplicas.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_RefreshReplicas_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.refreshReplicas.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_SelectDataspace_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.selectDataspace.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_SelectDataspace_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.selectDataspace.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_Validation_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.validation.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_Validation_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.validation.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_Workflow_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.workflow.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_Workflow_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.workflow.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Column_Add_NotNull(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "sqlChecker.column.add.notNull", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The column messages in this group take the table name first and the column name second. Later
   * arguments, such as the constraint name or the size, follow after those two.
   */
  public static UserMessageRef get_SqlChecker_Column_AlreadyCreated(Severity severity, Object tableName, Object columnName)
  {
    Object[] ps = { tableName, columnName };
    return new UserMessageRefXML(severity, "sqlChecker.column.alreadyCreated", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Column_AlreadyExistsInDatabase(Severity severity, Object tableName, Object columnName)
  {
    Object[] ps = { tableName, columnName };
    return new UserMessageRefXML(severity, "sqlChecker.column.alreadyExistsInDatabase", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The constraint name is the third argument, after the table and the column.
   */
  public static UserMessageRef get_SqlChecker_Column_Constraint_AlreadyDefined(Severity severity, Object tableName, Object columnName, Object constraintName)
  {
    Object[] ps = { tableName, columnName, constraintName };
    return new UserMessageRefXML(severity, "sqlChecker.column.constraint.alreadyDefined", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Column_DuplicateValues(Severity severity, Object tableName, Object columnName)
  {
    Object[] ps = { tableName, columnName };
    return new UserMessageRefXML(severity, "sqlChecker.column.duplicateValues", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The size comes third, after the table and the column.
   */
  public static UserMessageRef get_SqlChecker_Column_Modify_TooLong(Severity severity, Object tableName, Object columnName, Object size)
  {
    Object[] ps = { tableName, columnName, size };
    return new UserMessageRefXML(severity, "sqlChecker.column.modify.tooLong", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * Unlike the neighbouring column messages, this one takes only the column name, with no table
   * name.
   */
  public static UserMessageRef get_SqlChecker_Column_Modify_Type_Error(Severity severity, Object columnName)
  {
    Object[] ps = { columnName };
    return new UserMessageRefXML(severity, "sqlChecker.column.modify.type.error", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Column_NotDefined(Severity severity, Object tableName, Object columnName)
  {
    Object[] ps = { tableName, columnName };
    return new UserMessageRefXML(severity, "sqlChecker.column.notDefined", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The second parameter is named column, not columnName, but it holds the same position as in the
   * other column messages.
   */
  public static UserMessageRef get_SqlChecker_Column_NullValues(Severity severity, Object tableName, Object column)
  {
    Object[] ps = { tableName, column };
    return new UserMessageRefXML(severity, "sqlChecker.column.nullValues", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Index_AlreadyCreated(Severity severity, Object indexName)
  {
    Object[] ps = { indexName };
    return new UserMessageRefXML(severity, "sqlChecker.index.alreadyCreated", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The argument order is index, table, column, then the existing indexes. This is the only index
   * message with more than one argument.
   */
  public static UserMessageRef get_SqlChecker_Index_AlreadyIndexesColumns(Severity severity, Object index, Object table, Object column, Object indexes)
  {
    Object[] ps = { index, table, column, indexes };
    return new UserMessageRefXML(severity, "sqlChecker.index.alreadyIndexesColumns", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The key is the alreadyIndexesColumns key with ".subMessage." appended. It takes no arguments
   * and is built on its own, apart from the parent message.
   */
  public static UserMessageRef get_SqlChecker_Index_AlreadyIndexesColumns_SubMessage_CreatedByPreviousOperation(Severity severity)
  {
    Object[] ps = { };
    return new UserMessageRefXML(severity, "sqlChecker.index.alreadyIndexesColumns.subMessage.createdByPreviousOperation", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * Sibling sub-message under the same parent key, with no arguments.
   */
  public static UserMessageRef get_SqlChecker_Index_AlreadyIndexesColumns_SubMessage_InDB(Severity severity)
  {
    Object[] ps = { };
    return new UserMessageRefXML(severity, "sqlChecker.index.alreadyIndexesColumns.subMessage.inDB", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Index_DoesNotExistAndNotCreated(Severity severity, Object indexName)
  {
    Object[] ps = { indexName };
    return new UserMessageRefXML(severity, "sqlChecker.index.doesNotExistAndNotCreated", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Index_ExistsButDestroyed(Severity severity, Object indexName)
  {
    Object[] ps = { indexName };
    return new UserMessageRefXML(severity, "sqlChecker.index.existsButDestroyed", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Index_ExistsButNotDestroyed(Severity severity, Object indexName)
  {
    Object[] ps = { indexName };
    return new UserMessageRefXML(severity, "sqlChecker.index.existsButNotDestroyed", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_PrimaryKey_NamingPolicy_Error(Severity severity, Object tableName, Object columnName)
  {
    Object[] ps = { tableName, columnName };
    return new UserMessageRefXML(severity, "sqlChecker.primaryKey.namingPolicy.error", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_PrimaryKey_NotDefined(Severity severity, Object tableName)
  {
    Object[] ps = { tableName };
    return new UserMessageRefXML(severity, "sqlChecker.primaryKey.notDefined", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Sequence_AlreadyExists(Severity severity, Object sequenceName)
  {
    Object[] ps = { sequenceName };
    return new UserMessageRefXML(severity, "sqlChecker.sequence.alreadyExists", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Sequence_NotExists(Severity severity, Object sequenceName)
  {
    Object[] ps = { sequenceName };
    return new UserMessageRefXML(severity, "sqlChecker.sequence.notExists", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Sequence_NotSupported(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "sqlChecker.sequence.notSupported", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Table_AlreadyExist(Severity severity, Object tableName)
  {
    Object[] ps = { tableName };
    return new UserMessageRefXML(severity, "sqlChecker.table.alreadyExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Table_Create_Error(Severity severity, Object tableName)
  {
    Object[] ps = { tableName };
    return new UserMessageRefXML(severity, "sqlChecker.table.create.error", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Table_NotExist(Severity severity, Object tableName)
  {
    Object[] ps = { tableName };
    return new UserMessageRefXML(severity, "sqlChecker.table.notExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Table_TooManyColumns(Severity severity, Object tableName)
  {
    Object[] ps = { tableName };
    return new UserMessageRefXML(severity, "sqlChecker.table.tooManyColumns", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * Throwable form with an empty argument array, so only the exception is passed.
   */
  public static UserMessageRef get_StateVertex_Composite_EventFilterFailure(Throwable e)
  {
    Object[] ps = { };
    return new UserMessageRefXML("stateVertex.composite.eventFilterFailure", e, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * Same shape as the composite variant above, under a different key.
   */
  public static UserMessageRef get_StateVertex_EventFilterFailure(Throwable e)
  {
    Object[] ps = { };
    return new UserMessageRefXML("stateVertex.eventFilterFailure", e, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_TabularViews_TableColumn_DoesNotExist(Severity severity, Object column)
  {
    Object[] ps = { column };
    return new UserMessageRefXML(severity, "tabularViews.tableColumn.doesNotExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * Throwable form with one argument, the tag.
   */
  public static UserMessageRef get_Tag_Failure(Throwable e, Object tag)
  {
    Object[] ps = { tag };
    return new UserMessageRefXML("tag.failure", e, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * Throwable form with no arguments.
   */
  public static UserMessageRef get_TaggedPane_ResourceFailure(Throwable exception)
  {
    Object[] ps = { };
    return new UserMessageRefXML("taggedPane.resourceFailure", exception, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The label comes before the value. The single-argument invalidPath variant below takes only the
   * value.
   */
  public static UserMessageRef get_TileViews_TileConfigurationWizardField_FieldHasInvalidPath(Severity severity, Object label, Object value)
  {
    Object[] ps = { label, value };
    return new UserMessageRefXML(severity, "tileViews.tileConfigurationWizardField.fieldHasInvalidPath", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_TileViews_TileConfigurationWizardField_InvalidPath(Severity severity, Object value)
  {
    Object[] ps = { value };
    return new UserMessageRefXML(severity, "tileViews.tileConfigurationWizardField.invalidPath", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The offending value is passed as Object and is not formatted here.
   */
  public static UserMessageRef get_TileViews_TileDescriptionNbLines_IncorrectValue(Severity severity, Object tileDescriptionNbLines)
  {
    Object[] ps = { tileDescriptionNbLines };
    return new UserMessageRefXML(severity, "tileViews.tileDescriptionNbLines.incorrectValue", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_TileViews_TileImageHeight_IncorrectValue(Severity severity, Object tileImageHeight)
  {
    Object[] ps = { tileImageHeight };
    return new UserMessageRefXML(severity, "tileViews.tileImageHeight.incorrectValue", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The argument order is the class name, then the vertex.
   */
  public static UserMessageRef get_Transition_ClassUnknown(Severity severity, Object className, Object vertex)
  {
    Object[] ps = { className, vertex };
    return new UserMessageRefXML(severity, "transition.classUnknown", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Transition_Constant_StateNotFound(Severity severity, Object stateName)
  {
    Object[] ps = { stateName };
    return new UserMessageRefXML(severity, "transition.constant.stateNotFound", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }
}
