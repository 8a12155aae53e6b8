/*
 * Builds localized message references for REST execution errors, operation names and operation
 * scopes. Each entry pairs a public String constant holding a key relative to BASE_NAME with a
 * static factory that returns a new UserMessageRefXML for that key. Every factory copies its
 * Object parameters, in declaration order, into a new array sized to the parameter count. It
 * passes that array with Severity.INFO, the key constant, BASE_NAME and CLASS_LOADER. No field is
 * mutable and no factory depends on another, so calls need no ordering. Arguments get no null or
 * type checks, and each value sits in the array exactly as given.
 */
package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Rest Execution localized messages.
 */
@EBXInternalAPI
public final class RestExecutionMessages
{
  /**
   * Bundle name handed to every factory alongside the relative key. The full dotted path in each
   * entry's line comment is this value, a dot, then the key constant's text, for example this
   * value followed by ".error.HTTP". Changing it changes the bundle name that every reference
   * built here carries, while the key constants stay relative.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.restExecutionMessages";

  /**
   * Captured once, when the class initializes, from the loader that loaded this class, and passed
   * to every reference. The caller's own loader never takes part. Under standard Java rules this
   * would be null only if the bootstrap loader had loaded the class.
   */
  public static final ClassLoader CLASS_LOADER = RestExecutionMessages.class.getClassLoader();

  // Messages

  // com.valbenia.i18n.restExecutionMessages.error.HTTP
  public static final String PError_HTTP =
    "error.HTTP";

  /**
   * Entries appear in ascending character order of their keys, with uppercase before lowercase,
   * which is why "error.HTTP" precedes every "error.badRequest" key. Status fills slot 0 of the
   * argument array.
   */
  public static UserMessageRef get_Error_HTTP(Object status)
  {
    // A new array is allocated on every call, so references never share an argument array. Its
    // length always equals the number of parameters this factory takes.
    final Object[] arguments = new Object[1];
    // Status is stored with no conversion or null check. Passing Integer.valueOf(404) puts that
    // Integer in slot 0, and passing null leaves slot 0 null.
    arguments[0] = status;
    // Severity is fixed at INFO even though the key sits under "error". None of these factories
    // accepts a severity, so the message level can't vary per call. The reference is newly built
    // each time and never cached here.
    return (new UserMessageRefXML(Severity.INFO, PError_HTTP, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.authentication.sessionImmutable
  public static final String PError_BadRequest_Authentication_SessionImmutable =
    "error.badRequest.authentication.sessionImmutable";

  /**
   * One slot, holding the syntax argument. Its key is the only one in this class under
   * "error.badRequest.authentication".
   */
  public static UserMessageRef get_Error_BadRequest_Authentication_SessionImmutable(Object syntax)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = syntax;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Authentication_SessionImmutable, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.bodyKey.syntaxError
  public static final String PError_BadRequest_BodyKey_SyntaxError =
    "error.badRequest.bodyKey.syntaxError";

  /**
   * Slot 0 holds value and slot 1 holds syntax.
   * get_Error_BadRequest_Data_Export_Table_SortSyntaxError has the same two-parameter shape, so
   * only the key tells the two apart.
   */
  public static UserMessageRef get_Error_BadRequest_BodyKey_SyntaxError(Object value, Object syntax)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = value;
    arguments[1] = syntax;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_BodyKey_SyntaxError, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.count.instance.UnsupportedCountOnInstance
  public static final String PError_BadRequest_Data_Count_Instance_UnsupportedCountOnInstance =
    "error.badRequest.data.count.instance.UnsupportedCountOnInstance";

  /**
   * Takes no arguments, so the reference carries only the key, bundle name, severity and loader.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Count_Instance_UnsupportedCountOnInstance()
  {
    // A zero-length array is passed rather than null, so zero-argument references receive an array
    // just like the others.
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Count_Instance_UnsupportedCountOnInstance, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.dataset.indexNotSupported
  public static final String PError_BadRequest_Data_Dataset_IndexNotSupported =
    "error.badRequest.data.dataset.indexNotSupported";

  /**
   * Slot 0 is parameter and slot 1 is predicate.
   * get_Error_BadRequest_Data_Dataset_StepNotSupported and
   * get_Error_BadRequest_Data_Record_IndexNotSupported take the same pair in the same order. Both
   * arguments are plain Object, so swapping them at a call site still compiles and puts each value
   * in the other slot.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Dataset_IndexNotSupported(Object parameter, Object predicate)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = parameter;
    arguments[1] = predicate;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Dataset_IndexNotSupported, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.dataset.null
  public static final String PError_BadRequest_Data_Dataset_Null =
    "error.badRequest.data.dataset.null";

  /**
   * No arguments. The key's last segment is the literal word "null"; it is an ordinary string and
   * no null value is involved.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Dataset_Null()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Dataset_Null, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.dataset.stepNotSupported
  public static final String PError_BadRequest_Data_Dataset_StepNotSupported =
    "error.badRequest.data.dataset.stepNotSupported";

  /**
   * Same argument shape as the index variant just above: parameter in slot 0, predicate in slot 1.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Dataset_StepNotSupported(Object parameter, Object predicate)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = parameter;
    arguments[1] = predicate;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Dataset_StepNotSupported, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.dataspace.closed
  public static final String PError_BadRequest_Data_Dataspace_Closed =
    "error.badRequest.data.dataspace.closed";

  /**
   * The single id argument goes to slot 0. This is the only key under
   * "error.badRequest.data.dataspace".
   */
  public static UserMessageRef get_Error_BadRequest_Data_Dataspace_Closed(Object id)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = id;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Dataspace_Closed, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.delete.BothFilterAndContent
  public static final String PError_BadRequest_Data_Delete_BothFilterAndContent =
    "error.badRequest.data.delete.BothFilterAndContent";

  /**
   * No arguments. The same relative tail "BothFilterAndContent" also appears under the update
   * branch, and the two stay separate keys because their paths differ.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Delete_BothFilterAndContent()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Delete_BothFilterAndContent, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.delete.oneOfPropertiesIsRequired
  public static final String PError_BadRequest_Data_Delete_OneOfPropertiesIsRequired =
    "error.badRequest.data.delete.oneOfPropertiesIsRequired";

  /**
   * Whatever object is passed as oneOfList, such as a List or an already joined String, is stored
   * as given in slot 0. No joining or formatting happens here.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Delete_OneOfPropertiesIsRequired(Object oneOfList)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = oneOfList;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Delete_OneOfPropertiesIsRequired, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.delete.rowsIsEmpty
  public static final String PError_BadRequest_Data_Delete_RowsIsEmpty =
    "error.badRequest.data.delete.rowsIsEmpty";

  /**
   * Zero-argument reference for the "rowsIsEmpty" key of the delete branch.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Delete_RowsIsEmpty()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Delete_RowsIsEmpty, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.error.detailsSyntax
  public static final String PError_BadRequest_Data_Error_DetailsSyntax =
    "error.badRequest.data.error.detailsSyntax";

  /**
   * Zero-argument reference. Its key sits under an "error" segment nested inside
   * "error.badRequest.data", giving "error" twice in the relative path.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Error_DetailsSyntax()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Error_DetailsSyntax, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.datasetNode.illegalNode
  public static final String PError_BadRequest_Data_Export_DatasetNode_IllegalNode =
    "error.badRequest.data.export.datasetNode.illegalNode";

  /**
   * Zero-argument factory for the export branch's dataset-node key. Its import counterpart,
   * get_Error_BadRequest_Data_Import_DatasetNode_IllegalNode, is a separate key with the same
   * shape.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_DatasetNode_IllegalNode()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_DatasetNode_IllegalNode, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.field.illegalNode
  public static final String PError_BadRequest_Data_Export_Field_IllegalNode =
    "error.badRequest.data.export.field.illegalNode";

  /**
   * Zero arguments. The key of the next entry is this key plus ".compact", so the two keys share a
   * prefix but remain distinct constants.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Field_IllegalNode()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Field_IllegalNode, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.field.illegalNode.compact
  public static final String PError_BadRequest_Data_Export_Field_IllegalNode_Compact =
    "error.badRequest.data.export.field.illegalNode.compact";

  /**
   * Zero-argument factory whose key extends the previous entry's key by one segment.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Field_IllegalNode_Compact()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Field_IllegalNode_Compact, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.record.cannotBeAHistoryRecord
  public static final String PError_BadRequest_Data_Export_Record_CannotBeAHistoryRecord =
    "error.badRequest.data.export.record.cannotBeAHistoryRecord";

  /**
   * Table fills slot 0. The two following record-export factories have the same single-table shape
   * and differ only in key.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Record_CannotBeAHistoryRecord(Object table)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = table;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Record_CannotBeAHistoryRecord, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.record.isNotATableOccurrence
  public static final String PError_BadRequest_Data_Export_Record_IsNotATableOccurrence =
    "error.badRequest.data.export.record.isNotATableOccurrence";

  /**
   * Single table argument, slot 0, as in the record factories on either side.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Record_IsNotATableOccurrence(Object table)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = table;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Record_IsNotATableOccurrence, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.record.mustBeAHistoryRecord
  public static final String PError_BadRequest_Data_Export_Record_MustBeAHistoryRecord =
    "error.badRequest.data.export.record.mustBeAHistoryRecord";

  /**
   * Single table argument, slot 0. Picking the wrong one of these three record factories compiles
   * and runs, and yields a reference under a different key.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Record_MustBeAHistoryRecord(Object table)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = table;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Record_MustBeAHistoryRecord, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.table.customViewAndViewIdAreExclusives
  public static final String PError_BadRequest_Data_Export_Table_CustomViewAndViewIdAreExclusives =
    "error.badRequest.data.export.table.customViewAndViewIdAreExclusives";

  /**
   * Slot 0 is viewId and slot 1 is customView. The order follows the parameter list, not the order
   * of the words in the key's tail.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Table_CustomViewAndViewIdAreExclusives(Object viewId, Object customView)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = viewId;
    arguments[1] = customView;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Table_CustomViewAndViewIdAreExclusives, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.table.customViewKeyType
  public static final String PError_BadRequest_Data_Export_Table_CustomViewKeyType =
    "error.badRequest.data.export.table.customViewKeyType";

  /**
   * One argument named root, in slot 0. The custom-view, filterable and sortable factories that
   * follow all share this single-root shape.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Table_CustomViewKeyType(Object root)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = root;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Table_CustomViewKeyType, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.table.customViewNotAcceptedForTable
  public static final String PError_BadRequest_Data_Export_Table_CustomViewNotAcceptedForTable =
    "error.badRequest.data.export.table.customViewNotAcceptedForTable";

  /**
   * Single root argument, stored unchanged in slot 0.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Table_CustomViewNotAcceptedForTable(Object root)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = root;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Table_CustomViewNotAcceptedForTable, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.table.customViewNotHierarchical
  public static final String PError_BadRequest_Data_Export_Table_CustomViewNotHierarchical =
    "error.badRequest.data.export.table.customViewNotHierarchical";

  /**
   * Single root argument in slot 0, same shape as its custom-view neighbours.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Table_CustomViewNotHierarchical(Object root)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = root;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Table_CustomViewNotHierarchical, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.table.customViewNotSimpleTabular
  public static final String PError_BadRequest_Data_Export_Table_CustomViewNotSimpleTabular =
    "error.badRequest.data.export.table.customViewNotSimpleTabular";

  /**
   * Single root argument in slot 0. Only the key separates it from the hierarchical variant above.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Table_CustomViewNotSimpleTabular(Object root)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = root;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Table_CustomViewNotSimpleTabular, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.table.notFilterableNode
  public static final String PError_BadRequest_Data_Export_Table_NotFilterableNode =
    "error.badRequest.data.export.table.notFilterableNode";

  /**
   * Root in slot 0. The sortable counterpart below has an identical body apart from the key.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Table_NotFilterableNode(Object root)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = root;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Table_NotFilterableNode, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.table.notSortableNode
  public static final String PError_BadRequest_Data_Export_Table_NotSortableNode =
    "error.badRequest.data.export.table.notSortableNode";

  /**
   * Root in slot 0, mirroring the filterable factory above.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Table_NotSortableNode(Object root)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = root;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Table_NotSortableNode, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.table.pagination.firstRecordPredicateMandatory
  public static final String PError_BadRequest_Data_Export_Table_Pagination_FirstRecordPredicateMandatory =
    "error.badRequest.data.export.table.pagination.firstRecordPredicateMandatory";

  /**
   * Zero-argument factory, the first of the pagination keys.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Table_Pagination_FirstRecordPredicateMandatory()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Table_Pagination_FirstRecordPredicateMandatory, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.table.pagination.firstRecordUnexist
  public static final String PError_BadRequest_Data_Export_Table_Pagination_FirstRecordUnexist =
    "error.badRequest.data.export.table.pagination.firstRecordUnexist";

  /**
   * The predicate is the only argument.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Table_Pagination_FirstRecordUnexist(Object predicate)
  {
    // Length one, matching the single parameter of this factory.
    final Object[] arguments = new Object[1];
    arguments[0] = predicate;
    // Built like the other one-argument factories, with INFO severity and this entry's key
    // constant.
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Table_Pagination_FirstRecordUnexist, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.table.pagination.nextPageEmpty
  public static final String PError_BadRequest_Data_Export_Table_Pagination_NextPageEmpty =
    "error.badRequest.data.export.table.pagination.nextPageEmpty";

  /**
   * Zero arguments. The previous-page factory below is its zero-argument twin.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Table_Pagination_NextPageEmpty()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Table_Pagination_NextPageEmpty, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.table.pagination.previousPageEmpty
  public static final String PError_BadRequest_Data_Export_Table_Pagination_PreviousPageEmpty =
    "error.badRequest.data.export.table.pagination.previousPageEmpty";

  /**
   * Zero-argument reference for the previous-page pagination key.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Table_Pagination_PreviousPageEmpty()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Table_Pagination_PreviousPageEmpty, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.table.pagination.recordFilterMandatory
  public static final String PError_BadRequest_Data_Export_Table_Pagination_RecordFilterMandatory =
    "error.badRequest.data.export.table.pagination.recordFilterMandatory";

  /**
   * Slot 0 holds primaryKey. The object is passed through untouched, so a composite key object
   * stays one argument and is not split across slots.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Table_Pagination_RecordFilterMandatory(Object primaryKey)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = primaryKey;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Table_Pagination_RecordFilterMandatory, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.table.pagination.recordUnexist
  public static final String PError_BadRequest_Data_Export_Table_Pagination_RecordUnexist =
    "error.badRequest.data.export.table.pagination.recordUnexist";

  /**
   * Same single primaryKey shape as the record-filter factory above, under its own key.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Table_Pagination_RecordUnexist(Object primaryKey)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = primaryKey;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Table_Pagination_RecordUnexist, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.export.table.sortSyntaxError
  public static final String PError_BadRequest_Data_Export_Table_SortSyntaxError =
    "error.badRequest.data.export.table.sortSyntaxError";

  /**
   * Slot 0 is value and slot 1 is syntax, the same order as the body-key syntax factory near the
   * top.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Export_Table_SortSyntaxError(Object value, Object syntax)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = value;
    arguments[1] = syntax;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Export_Table_SortSyntaxError, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.body.isRequired
  public static final String PError_BadRequest_Data_Import_Body_IsRequired =
    "error.badRequest.data.import.body.isRequired";

  /**
   * Zero-argument reference for the import body key.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Body_IsRequired()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Body_IsRequired, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.body.root.object
  public static final String PError_BadRequest_Data_Import_Body_Root_Object =
    "error.badRequest.data.import.body.root.object";

  /**
   * Zero-argument reference. Its key adds "root.object" under the same "body" branch as the
   * previous entry.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Body_Root_Object()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Body_Root_Object, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.datasetNode.illegalNode
  public static final String PError_BadRequest_Data_Import_DatasetNode_IllegalNode =
    "error.badRequest.data.import.datasetNode.illegalNode";

  /**
   * Zero-argument reference for the import branch's dataset-node key.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_DatasetNode_IllegalNode()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_DatasetNode_IllegalNode, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.field.illegalNode
  public static final String PError_BadRequest_Data_Import_Field_IllegalNode =
    "error.badRequest.data.import.field.illegalNode";

  /**
   * Zero-argument reference for the import field key, separate from the export key with the same
   * tail.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Field_IllegalNode()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Field_IllegalNode, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.field.incompatibleType
  public static final String PError_BadRequest_Data_Import_Field_IncompatibleType =
    "error.badRequest.data.import.field.incompatibleType";

  /**
   * Three slots in parameter order. For example, a call with "xs:int", a Long value and the text
   * "12x" yields the array {"xs:int", thatLong, "12x"}. All three are Object, so the compiler
   * catches no reordering.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Field_IncompatibleType(Object xsdType, Object javaValue, Object value)
  {
    final Object[] arguments = new Object[3];
    arguments[0] = xsdType;
    arguments[1] = javaValue;
    arguments[2] = value;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Field_IncompatibleType, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.field.resourceNodeParsingError
  public static final String PError_BadRequest_Data_Import_Field_ResourceNodeParsingError =
    "error.badRequest.data.import.field.resourceNodeParsingError";

  /**
   * Slot 0 is value and slot 1 is absolutePath. A path object is stored as the object itself, not
   * as its string form.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Field_ResourceNodeParsingError(Object value, Object absolutePath)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = value;
    arguments[1] = absolutePath;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Field_ResourceNodeParsingError, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.json.arrayItems.contentNotObjectForComplexType
  public static final String PError_BadRequest_Data_Import_Json_ArrayItems_ContentNotObjectForComplexType =
    "error.badRequest.data.import.json.arrayItems.contentNotObjectForComplexType";

  /**
   * Content fills slot 0. The primitive-for-simple-type factory below has the same single-content
   * shape.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Json_ArrayItems_ContentNotObjectForComplexType(Object content)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = content;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Json_ArrayItems_ContentNotObjectForComplexType, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.json.arrayItems.contentNotPrimitiveForSimpleType
  public static final String PError_BadRequest_Data_Import_Json_ArrayItems_ContentNotPrimitiveForSimpleType =
    "error.badRequest.data.import.json.arrayItems.contentNotPrimitiveForSimpleType";

  /**
   * Single content argument in slot 0, twin of the complex-type factory above.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Json_ArrayItems_ContentNotPrimitiveForSimpleType(Object content)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = content;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Json_ArrayItems_ContentNotPrimitiveForSimpleType, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.json.badEnumerationFormat
  public static final String PError_BadRequest_Data_Import_Json_BadEnumerationFormat =
    "error.badRequest.data.import.json.badEnumerationFormat";

  /**
   * The one parameter is named color and is placed in slot 0 unchanged.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Json_BadEnumerationFormat(Object color)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = color;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Json_BadEnumerationFormat, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.json.cannotBeTableNode
  public static final String PError_BadRequest_Data_Import_Json_CannotBeTableNode =
    "error.badRequest.data.import.json.cannotBeTableNode";

  /**
   * Children fills slot 0. Other JSON import factories in this branch also take a lone children
   * argument.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Json_CannotBeTableNode(Object children)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = children;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Json_CannotBeTableNode, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.json.childNodeNotExist
  public static final String PError_BadRequest_Data_Import_Json_ChildNodeNotExist =
    "error.badRequest.data.import.json.childNodeNotExist";

  /**
   * Slot 0 is children and slot 1 is content. It is the only JSON import factory here that takes
   * both.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Json_ChildNodeNotExist(Object children, Object content)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = children;
    arguments[1] = content;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Json_ChildNodeNotExist, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.json.entryNotExistOnRoot
  public static final String PError_BadRequest_Data_Import_Json_EntryNotExistOnRoot =
    "error.badRequest.data.import.json.entryNotExistOnRoot";

  /**
   * Single root argument in slot 0.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Json_EntryNotExistOnRoot(Object root)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = root;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Json_EntryNotExistOnRoot, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.json.mustBeArrayForMultiOccurrencedField
  public static final String PError_BadRequest_Data_Import_Json_MustBeArrayForMultiOccurrencedField =
    "error.badRequest.data.import.json.mustBeArrayForMultiOccurrencedField";

  /**
   * Key in slot 0. The complex-field and simple-field factories below take the same single key
   * argument.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Json_MustBeArrayForMultiOccurrencedField(Object key)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = key;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Json_MustBeArrayForMultiOccurrencedField, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.json.mustBeObject
  public static final String PError_BadRequest_Data_Import_Json_MustBeObject =
    "error.badRequest.data.import.json.mustBeObject";

  /**
   * Single root argument. The next two keys extend this key with "ForComplexField" and
   * "ForNonTerminalNode".
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Json_MustBeObject(Object root)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = root;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Json_MustBeObject, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.json.mustBeObjectForComplexField
  public static final String PError_BadRequest_Data_Import_Json_MustBeObjectForComplexField =
    "error.badRequest.data.import.json.mustBeObjectForComplexField";

  /**
   * Key in slot 0, same shape as the multi-occurrence factory above.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Json_MustBeObjectForComplexField(Object key)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = key;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Json_MustBeObjectForComplexField, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.json.mustBeObjectForNonTerminalNode
  public static final String PError_BadRequest_Data_Import_Json_MustBeObjectForNonTerminalNode =
    "error.badRequest.data.import.json.mustBeObjectForNonTerminalNode";

  /**
   * Children in slot 0, same shape as the terminal-node factory further down.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Json_MustBeObjectForNonTerminalNode(Object children)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = children;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Json_MustBeObjectForNonTerminalNode, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.json.mustBePrimitiveOnSimpleField
  public static final String PError_BadRequest_Data_Import_Json_MustBePrimitiveOnSimpleField =
    "error.badRequest.data.import.json.mustBePrimitiveOnSimpleField";

  /**
   * Key in slot 0, the third factory in this branch that takes a lone key.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Json_MustBePrimitiveOnSimpleField(Object key)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = key;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Json_MustBePrimitiveOnSimpleField, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.json.mustBeTerminalNode
  public static final String PError_BadRequest_Data_Import_Json_MustBeTerminalNode =
    "error.badRequest.data.import.json.mustBeTerminalNode";

  /**
   * Children in slot 0, the counterpart of the non-terminal-node factory.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Json_MustBeTerminalNode(Object children)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = children;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Json_MustBeTerminalNode, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.import.record.unexistentNode
  public static final String PError_BadRequest_Data_Import_Record_UnexistentNode =
    "error.badRequest.data.import.record.unexistentNode";

  /**
   * Path fills slot 0. This is the only key under "error.badRequest.data.import.record".
   */
  public static UserMessageRef get_Error_BadRequest_Data_Import_Record_UnexistentNode(Object path)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = path;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Import_Record_UnexistentNode, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.insert.unsupportedParameterWithPrimaryKeyURIPath
  public static final String PError_BadRequest_Data_Insert_UnsupportedParameterWithPrimaryKeyURIPath =
    "error.badRequest.data.insert.unsupportedParameterWithPrimaryKeyURIPath";

  /**
   * Zero arguments, unlike the similarly named factory under "data.parameters", which takes a
   * path. The two build references under different keys.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Insert_UnsupportedParameterWithPrimaryKeyURIPath()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Insert_UnsupportedParameterWithPrimaryKeyURIPath, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.json.arrayItems.entryNotExist
  public static final String PError_BadRequest_Data_Json_ArrayItems_EntryNotExist =
    "error.badRequest.data.json.arrayItems.entryNotExist";

  /**
   * Slot 0 is values and slot 1 is field, in parameter order.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Json_ArrayItems_EntryNotExist(Object values, Object field)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = values;
    arguments[1] = field;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Json_ArrayItems_EntryNotExist, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.json.arrayItems.mustBeObject
  public static final String PError_BadRequest_Data_Json_ArrayItems_MustBeObject =
    "error.badRequest.data.json.arrayItems.mustBeObject";

  /**
   * Single items argument in slot 0.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Json_ArrayItems_MustBeObject(Object items)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = items;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Json_ArrayItems_MustBeObject, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.oneOfParametersIsRequired
  public static final String PError_BadRequest_Data_OneOfParametersIsRequired =
    "error.badRequest.data.oneOfParametersIsRequired";

  /**
   * Whatever is passed as valuesOneOfList goes into slot 0 unchanged; no joining happens here.
   */
  public static UserMessageRef get_Error_BadRequest_Data_OneOfParametersIsRequired(Object valuesOneOfList)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = valuesOneOfList;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_OneOfParametersIsRequired, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.parameter.wrongUse
  public static final String PError_BadRequest_Data_Parameter_WrongUse =
    "error.badRequest.data.parameter.wrongUse";

  /**
   * Single parameter argument in slot 0.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Parameter_WrongUse(Object parameter)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = parameter;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Parameter_WrongUse, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.parameters.filter.illegalEntry
  public static final String PError_BadRequest_Data_Parameters_Filter_IllegalEntry =
    "error.badRequest.data.parameters.filter.illegalEntry";

  /**
   * Slot 0 is parameter and slot 1 is orcApproach, with both stored as given.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Parameters_Filter_IllegalEntry(Object parameter, Object orcApproach)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = parameter;
    arguments[1] = orcApproach;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Parameters_Filter_IllegalEntry, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.parameters.invalidDateTime
  public static final String PError_BadRequest_Data_Parameters_InvalidDateTime =
    "error.badRequest.data.parameters.invalidDateTime";

  /**
   * Slot 0 is wrongValue and slot 1 is format. For example, a call with "abc" and a pattern String
   * yields {"abc", pattern}.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Parameters_InvalidDateTime(Object wrongValue, Object format)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = wrongValue;
    arguments[1] = format;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Parameters_InvalidDateTime, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.parameters.invalidPageSize
  public static final String PError_BadRequest_Data_Parameters_InvalidPageSize =
    "error.badRequest.data.parameters.invalidPageSize";

  /**
   * Single wrongValue in slot 0. The out-of-range variant below adds min and max.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Parameters_InvalidPageSize(Object wrongValue)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = wrongValue;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Parameters_InvalidPageSize, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.parameters.mustBePositiveInteger
  public static final String PError_BadRequest_Data_Parameters_MustBePositiveInteger =
    "error.badRequest.data.parameters.mustBePositiveInteger";

  /**
   * Single parameterValue in slot 0, with no numeric check made here.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Parameters_MustBePositiveInteger(Object parameterValue)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = parameterValue;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Parameters_MustBePositiveInteger, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.parameters.notSinglePrimaryKeyPredicate
  public static final String PError_BadRequest_Data_Parameters_NotSinglePrimaryKeyPredicate =
    "error.badRequest.data.parameters.notSinglePrimaryKeyPredicate";

  /**
   * Slot 0 is count and slot 1 is primaryKeyfield. The history variant,
   * get_Error_BadRequest_History_Parameters_NotSinglePrimaryKeyPredicate, has the identical shape
   * under a different key.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Parameters_NotSinglePrimaryKeyPredicate(Object count, Object primaryKeyfield)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = count;
    arguments[1] = primaryKeyfield;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Parameters_NotSinglePrimaryKeyPredicate, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.parameters.outOfRangePageSize
  public static final String PError_BadRequest_Data_Parameters_OutOfRangePageSize =
    "error.badRequest.data.parameters.outOfRangePageSize";

  /**
   * Three slots in order wrongValue, min, max. For example, a call with 0, 1 and 100 yields {0, 1,
   * 100}. Passing min and max swapped still compiles and yields {0, 100, 1}, because nothing here
   * compares them.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Parameters_OutOfRangePageSize(Object wrongValue, Object min, Object max)
  {
    final Object[] arguments = new Object[3];
    arguments[0] = wrongValue;
    arguments[1] = min;
    arguments[2] = max;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Parameters_OutOfRangePageSize, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.parameters.selector.nonEnumeratedNode
  public static final String PError_BadRequest_Data_Parameters_Selector_NonEnumeratedNode =
    "error.badRequest.data.parameters.selector.nonEnumeratedNode";

  /**
   * Single root argument in slot 0.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Parameters_Selector_NonEnumeratedNode(Object root)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = root;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Parameters_Selector_NonEnumeratedNode, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.parameters.sort.illegalEntry
  public static final String PError_BadRequest_Data_Parameters_Sort_IllegalEntry =
    "error.badRequest.data.parameters.sort.illegalEntry";

  /**
   * Slot 0 is table and slot 1 is fieldNode. The criterion factory below takes only the fieldNode.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Parameters_Sort_IllegalEntry(Object table, Object fieldNode)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = table;
    arguments[1] = fieldNode;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Parameters_Sort_IllegalEntry, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.parameters.sort.illegalSortCriterion
  public static final String PError_BadRequest_Data_Parameters_Sort_IllegalSortCriterion =
    "error.badRequest.data.parameters.sort.illegalSortCriterion";

  /**
   * Single fieldNode in slot 0.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Parameters_Sort_IllegalSortCriterion(Object fieldNode)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = fieldNode;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Parameters_Sort_IllegalSortCriterion, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.parameters.sortPriority.illegalName
  public static final String PError_BadRequest_Data_Parameters_SortPriority_IllegalName =
    "error.badRequest.data.parameters.sortPriority.illegalName";

  /**
   * Slot 0 is name and slot 1 is nameList. Any list object is stored as-is, not expanded into
   * extra slots.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Parameters_SortPriority_IllegalName(Object name, Object nameList)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = name;
    arguments[1] = nameList;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Parameters_SortPriority_IllegalName, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.parameters.sortPriority.nameRequired
  public static final String PError_BadRequest_Data_Parameters_SortPriority_NameRequired =
    "error.badRequest.data.parameters.sortPriority.nameRequired";

  /**
   * Zero-argument reference for the sort-priority name key.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Parameters_SortPriority_NameRequired()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Parameters_SortPriority_NameRequired, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.parameters.unsupportedParameterWithPrimaryKeyURIPath
  public static final String PError_BadRequest_Data_Parameters_UnsupportedParameterWithPrimaryKeyURIPath =
    "error.badRequest.data.parameters.unsupportedParameterWithPrimaryKeyURIPath";

  /**
   * Path in slot 0. The factory of the same tail under "data.insert" takes no arguments.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Parameters_UnsupportedParameterWithPrimaryKeyURIPath(Object path)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = path;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Parameters_UnsupportedParameterWithPrimaryKeyURIPath, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.record.indexNotSupported
  public static final String PError_BadRequest_Data_Record_IndexNotSupported =
    "error.badRequest.data.record.indexNotSupported";

  /**
   * Slot 0 is parameter and slot 1 is predicate, matching the dataset index and step factories
   * near the top.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Record_IndexNotSupported(Object parameter, Object predicate)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = parameter;
    arguments[1] = predicate;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Record_IndexNotSupported, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.data.update.BothFilterAndContent
  public static final String PError_BadRequest_Data_Update_BothFilterAndContent =
    "error.badRequest.data.update.BothFilterAndContent";

  /**
   * Zero arguments, the update-branch sibling of the delete-branch key with the same tail.
   */
  public static UserMessageRef get_Error_BadRequest_Data_Update_BothFilterAndContent()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Data_Update_BothFilterAndContent, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.extendedAction
  public static final String PError_BadRequest_ExtendedAction =
    "error.badRequest.extendedAction";

  /**
   * Slot 0 is actionName and slot 1 is message. The not-found extended-action factory also takes
   * actionName first.
   */
  public static UserMessageRef get_Error_BadRequest_ExtendedAction(Object actionName, Object message)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = actionName;
    arguments[1] = message;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_ExtendedAction, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.formdata.import.limitItems
  public static final String PError_BadRequest_Formdata_Import_LimitItems =
    "error.badRequest.formdata.import.limitItems";

  /**
   * Slot 0 is minSize and slot 1 is maxSize, and no check that min is at most max is done here.
   */
  public static UserMessageRef get_Error_BadRequest_Formdata_Import_LimitItems(Object minSize, Object maxSize)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = minSize;
    arguments[1] = maxSize;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Formdata_Import_LimitItems, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.history.parameters.notSinglePrimaryKeyPredicate
  public static final String PError_BadRequest_History_Parameters_NotSinglePrimaryKeyPredicate =
    "error.badRequest.history.parameters.notSinglePrimaryKeyPredicate";

  /**
   * Count then primaryKeyfield, the same order as the data-parameters factory of the same tail.
   */
  public static UserMessageRef get_Error_BadRequest_History_Parameters_NotSinglePrimaryKeyPredicate(Object count, Object primaryKeyfield)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = count;
    arguments[1] = primaryKeyfield;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_History_Parameters_NotSinglePrimaryKeyPredicate, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.invalid.parameter
  public static final String PError_BadRequest_Invalid_Parameter =
    "error.badRequest.invalid.parameter";

  /**
   * Slot 0 is name and slot 1 is cause. A Throwable passed as cause is stored as the object
   * itself.
   */
  public static UserMessageRef get_Error_BadRequest_Invalid_Parameter(Object name, Object cause)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = name;
    arguments[1] = cause;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Invalid_Parameter, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.json.parsingError
  public static final String PError_BadRequest_Json_ParsingError =
    "error.badRequest.json.parsingError";

  /**
   * The parser's message object, passed in, goes into slot 0 unchanged.
   */
  public static UserMessageRef get_Error_BadRequest_Json_ParsingError(Object message)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = message;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_Json_ParsingError, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.requestURI.categoryNull
  public static final String PError_BadRequest_RequestURI_CategoryNull =
    "error.badRequest.requestURI.categoryNull";

  /**
   * Zero-argument reference for the first requestURI key.
   */
  public static UserMessageRef get_Error_BadRequest_RequestURI_CategoryNull()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_RequestURI_CategoryNull, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.requestURI.emptyPath
  public static final String PError_BadRequest_RequestURI_EmptyPath =
    "error.badRequest.requestURI.emptyPath";

  /**
   * Zero-argument reference for the requestURI empty-path key.
   */
  public static UserMessageRef get_Error_BadRequest_RequestURI_EmptyPath()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_RequestURI_EmptyPath, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.requestURI.invalidPath
  public static final String PError_BadRequest_RequestURI_InvalidPath =
    "error.badRequest.requestURI.invalidPath";

  /**
   * Zero arguments. The empty-path and invalid-path references differ only in key.
   */
  public static UserMessageRef get_Error_BadRequest_RequestURI_InvalidPath()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_RequestURI_InvalidPath, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.unsupportedMethodForCategory
  public static final String PError_BadRequest_UnsupportedMethodForCategory =
    "error.badRequest.unsupportedMethodForCategory";

  /**
   * Slot 0 is method and slot 1 is category.
   */
  public static UserMessageRef get_Error_BadRequest_UnsupportedMethodForCategory(Object method, Object category)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = method;
    arguments[1] = category;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_UnsupportedMethodForCategory, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.unsupportedRequestForCategory
  public static final String PError_BadRequest_UnsupportedRequestForCategory =
    "error.badRequest.unsupportedRequestForCategory";

  /**
   * Five slots, the widest argument array in this class, filled as method, scope, category,
   * operation, options. Because each is Object, a reference from an OperationScope or Operation
   * factory below could be passed as scope or operation; this code stores it as the object,
   * unformatted.
   */
  public static UserMessageRef get_Error_BadRequest_UnsupportedRequestForCategory(Object method, Object scope, Object category, Object operation, Object options)
  {
    // Sized to five to match the five parameters. Adding a parameter means changing this length,
    // adding an assignment and keeping index order in step.
    final Object[] arguments = new Object[5];
    arguments[0] = method;
    arguments[1] = scope;
    arguments[2] = category;
    arguments[3] = operation;
    arguments[4] = options;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_UnsupportedRequestForCategory, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.unsupportedScopeForOperation
  public static final String PError_BadRequest_UnsupportedScopeForOperation =
    "error.badRequest.unsupportedScopeForOperation";

  /**
   * Order here is category, operation, scope, which differs from the five-argument factory above
   * where scope comes second. Call sites have to follow each factory's own order.
   */
  public static UserMessageRef get_Error_BadRequest_UnsupportedScopeForOperation(Object category, Object operation, Object scope)
  {
    final Object[] arguments = new Object[3];
    arguments[0] = category;
    arguments[1] = operation;
    arguments[2] = scope;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_UnsupportedScopeForOperation, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.badRequest.writeOperationNotApplicableToSnapshot
  public static final String PError_BadRequest_WriteOperationNotApplicableToSnapshot =
    "error.badRequest.writeOperationNotApplicableToSnapshot";

  /**
   * Slot 0 is dataspace and slot 1 is dataset, the same pair that opens
   * get_Error_Forbidden_DatasetNodeOperation.
   */
  public static UserMessageRef get_Error_BadRequest_WriteOperationNotApplicableToSnapshot(Object dataspace, Object dataset)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = dataspace;
    arguments[1] = dataset;
    return (new UserMessageRefXML(Severity.INFO, PError_BadRequest_WriteOperationNotApplicableToSnapshot, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.conflict.unmatchedLastTimeUpdateDate
  public static final String PError_Conflict_UnmatchedLastTimeUpdateDate =
    "error.conflict.unmatchedLastTimeUpdateDate";

  /**
   * Slot 0 is key and slot 1 is path. This is the only key under "error.conflict".
   */
  public static UserMessageRef get_Error_Conflict_UnmatchedLastTimeUpdateDate(Object key, Object path)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = key;
    arguments[1] = path;
    return (new UserMessageRefXML(Severity.INFO, PError_Conflict_UnmatchedLastTimeUpdateDate, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.forbidden.datasetNodeOperation
  public static final String PError_Forbidden_DatasetNodeOperation =
    "error.forbidden.datasetNodeOperation";

  /**
   * Three slots: dataspace, dataset, operation. The dataset-operation factory below drops the
   * operation.
   */
  public static UserMessageRef get_Error_Forbidden_DatasetNodeOperation(Object dataspace, Object dataset, Object operation)
  {
    final Object[] arguments = new Object[3];
    arguments[0] = dataspace;
    arguments[1] = dataset;
    arguments[2] = operation;
    return (new UserMessageRefXML(Severity.INFO, PError_Forbidden_DatasetNodeOperation, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.forbidden.datasetOperation
  public static final String PError_Forbidden_DatasetOperation =
    "error.forbidden.datasetOperation";

  /**
   * Two slots, dataspace and dataset, with no operation argument.
   */
  public static UserMessageRef get_Error_Forbidden_DatasetOperation(Object dataspace, Object dataset)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = dataspace;
    arguments[1] = dataset;
    return (new UserMessageRefXML(Severity.INFO, PError_Forbidden_DatasetOperation, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.forbidden.historyFeatureDisabled
  public static final String PError_Forbidden_HistoryFeatureDisabled =
    "error.forbidden.historyFeatureDisabled";

  /**
   * Zero-argument reference for the history-feature key.
   */
  public static UserMessageRef get_Error_Forbidden_HistoryFeatureDisabled()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_Forbidden_HistoryFeatureDisabled, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.forbidden.profileForCategory
  public static final String PError_Forbidden_ProfileForCategory =
    "error.forbidden.profileForCategory";

  /**
   * Slot 0 is category and slot 1 is profilePermissions.
   */
  public static UserMessageRef get_Error_Forbidden_ProfileForCategory(Object category, Object profilePermissions)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = category;
    arguments[1] = profilePermissions;
    return (new UserMessageRefXML(Severity.INFO, PError_Forbidden_ProfileForCategory, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.forbidden.profileGlobalPermissions
  public static final String PError_Forbidden_ProfileGlobalPermissions =
    "error.forbidden.profileGlobalPermissions";

  /**
   * Single profilePermissions argument. The next key adds ".openApi" to this one and takes the
   * same argument.
   */
  public static UserMessageRef get_Error_Forbidden_ProfileGlobalPermissions(Object profilePermissions)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = profilePermissions;
    return (new UserMessageRefXML(Severity.INFO, PError_Forbidden_ProfileGlobalPermissions, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.forbidden.profileGlobalPermissions.openApi
  public static final String PError_Forbidden_ProfileGlobalPermissions_OpenApi =
    "error.forbidden.profileGlobalPermissions.openApi";

  /**
   * Same argument as the global-permissions factory above, under the longer ".openApi" key.
   */
  public static UserMessageRef get_Error_Forbidden_ProfileGlobalPermissions_OpenApi(Object profilePermissions)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = profilePermissions;
    return (new UserMessageRefXML(Severity.INFO, PError_Forbidden_ProfileGlobalPermissions_OpenApi, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.forbidden.queryPermission
  public static final String PError_Forbidden_QueryPermission =
    "error.forbidden.queryPermission";

  /**
   * Zero-argument reference for the query-permission key.
   */
  public static UserMessageRef get_Error_Forbidden_QueryPermission()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_Forbidden_QueryPermission, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.forbidden.recordFieldOperation
  public static final String PError_Forbidden_RecordFieldOperation =
    "error.forbidden.recordFieldOperation";

  /**
   * Three slots: table, field, operation. Dropping field gives the shape of the record-operation
   * factories below.
   */
  public static UserMessageRef get_Error_Forbidden_RecordFieldOperation(Object table, Object field, Object operation)
  {
    final Object[] arguments = new Object[3];
    arguments[0] = table;
    arguments[1] = field;
    arguments[2] = operation;
    return (new UserMessageRefXML(Severity.INFO, PError_Forbidden_RecordFieldOperation, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.forbidden.recordOperation
  public static final String PError_Forbidden_RecordOperation =
    "error.forbidden.recordOperation";

  /**
   * Slot 0 is table and slot 1 is operation. get_Error_Forbidden_RecordOperationOnTable and
   * get_Error_Forbidden_TableOperation have this exact shape, so only the chosen factory decides
   * the key.
   */
  public static UserMessageRef get_Error_Forbidden_RecordOperation(Object table, Object operation)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = table;
    arguments[1] = operation;
    return (new UserMessageRefXML(Severity.INFO, PError_Forbidden_RecordOperation, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.forbidden.recordOperationOnTable
  public static final String PError_Forbidden_RecordOperationOnTable =
    "error.forbidden.recordOperationOnTable";

  /**
   * Table then operation, identical in shape to the record-operation factory above.
   */
  public static UserMessageRef get_Error_Forbidden_RecordOperationOnTable(Object table, Object operation)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = table;
    arguments[1] = operation;
    return (new UserMessageRefXML(Severity.INFO, PError_Forbidden_RecordOperationOnTable, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.forbidden.tableFilter
  public static final String PError_Forbidden_TableFilter =
    "error.forbidden.tableFilter";

  /**
   * Slot 0 is table and slot 1 is field, the same pair as the table-sort factory below.
   */
  public static UserMessageRef get_Error_Forbidden_TableFilter(Object table, Object field)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = table;
    arguments[1] = field;
    return (new UserMessageRefXML(Severity.INFO, PError_Forbidden_TableFilter, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.forbidden.tableOperation
  public static final String PError_Forbidden_TableOperation =
    "error.forbidden.tableOperation";

  /**
   * Table then operation, a third factory with this pair.
   */
  public static UserMessageRef get_Error_Forbidden_TableOperation(Object table, Object operation)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = table;
    arguments[1] = operation;
    return (new UserMessageRefXML(Severity.INFO, PError_Forbidden_TableOperation, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.forbidden.tableSort
  public static final String PError_Forbidden_TableSort =
    "error.forbidden.tableSort";

  /**
   * Table then field, mirroring the table-filter factory.
   */
  public static UserMessageRef get_Error_Forbidden_TableSort(Object table, Object field)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = table;
    arguments[1] = field;
    return (new UserMessageRefXML(Severity.INFO, PError_Forbidden_TableSort, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.forbidden.tableViewAccess
  public static final String PError_Forbidden_TableViewAccess =
    "error.forbidden.tableViewAccess";

  /**
   * Single view argument in slot 0.
   */
  public static UserMessageRef get_Error_Forbidden_TableViewAccess(Object view)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = view;
    return (new UserMessageRefXML(Severity.INFO, PError_Forbidden_TableViewAccess, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.internal.contactAdministrator
  public static final String PError_Internal_ContactAdministrator =
    "error.internal.contactAdministrator";

  /**
   * Zero-argument reference for the first of two internal keys.
   */
  public static UserMessageRef get_Error_Internal_ContactAdministrator()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_Internal_ContactAdministrator, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.internal.unavailableContent
  public static final String PError_Internal_UnavailableContent =
    "error.internal.unavailableContent";

  /**
   * Zero-argument reference for the second internal key.
   */
  public static UserMessageRef get_Error_Internal_UnavailableContent()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_Internal_UnavailableContent, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.methodNotAllowed.unsupportedHistory.foreignKey
  public static final String PError_MethodNotAllowed_UnsupportedHistory_ForeignKey =
    "error.methodNotAllowed.unsupportedHistory.foreignKey";

  /**
   * Slot 0 is history and slot 1 is table. This is the only key under "error.methodNotAllowed".
   */
  public static UserMessageRef get_Error_MethodNotAllowed_UnsupportedHistory_ForeignKey(Object history, Object table)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = history;
    arguments[1] = table;
    return (new UserMessageRefXML(Severity.INFO, PError_MethodNotAllowed_UnsupportedHistory_ForeignKey, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.notAcceptable.unsupportedMediaType
  public static final String PError_NotAcceptable_UnsupportedMediaType =
    "error.notAcceptable.unsupportedMediaType";

  /**
   * Single mediaType in slot 0. The header content-type factory near the end takes a similar
   * single type argument under another key.
   */
  public static UserMessageRef get_Error_NotAcceptable_UnsupportedMediaType(Object mediaType)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = mediaType;
    return (new UserMessageRefXML(Severity.INFO, PError_NotAcceptable_UnsupportedMediaType, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.notFound.categoryVersion
  public static final String PError_NotFound_CategoryVersion =
    "error.notFound.categoryVersion";

  /**
   * Single category argument in slot 0.
   */
  public static UserMessageRef get_Error_NotFound_CategoryVersion(Object category)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = category;
    return (new UserMessageRefXML(Severity.INFO, PError_NotFound_CategoryVersion, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.notFound.data.export.noHistorizedData
  public static final String PError_NotFound_Data_Export_NoHistorizedData =
    "error.notFound.data.export.noHistorizedData";

  /**
   * Slot 0 is table and slot 1 is state.
   */
  public static UserMessageRef get_Error_NotFound_Data_Export_NoHistorizedData(Object table, Object state)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = table;
    arguments[1] = state;
    return (new UserMessageRefXML(Severity.INFO, PError_NotFound_Data_Export_NoHistorizedData, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.notFound.data.export.table.customViewId
  public static final String PError_NotFound_Data_Export_Table_CustomViewId =
    "error.notFound.data.export.table.customViewId";

  /**
   * Single viewPk in slot 0. The publication factory below has the same shape.
   */
  public static UserMessageRef get_Error_NotFound_Data_Export_Table_CustomViewId(Object viewPk)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = viewPk;
    return (new UserMessageRefXML(Severity.INFO, PError_NotFound_Data_Export_Table_CustomViewId, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.notFound.data.export.table.customViewPublication
  public static final String PError_NotFound_Data_Export_Table_CustomViewPublication =
    "error.notFound.data.export.table.customViewPublication";

  /**
   * ViewPk in slot 0, twin of the custom-view-id factory above.
   */
  public static UserMessageRef get_Error_NotFound_Data_Export_Table_CustomViewPublication(Object viewPk)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = viewPk;
    return (new UserMessageRefXML(Severity.INFO, PError_NotFound_Data_Export_Table_CustomViewPublication, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.notFound.dataset
  public static final String PError_NotFound_Dataset =
    "error.notFound.dataset";

  /**
   * Single id argument in slot 0.
   */
  public static UserMessageRef get_Error_NotFound_Dataset(Object id)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = id;
    return (new UserMessageRefXML(Severity.INFO, PError_NotFound_Dataset, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.notFound.datasetNode
  public static final String PError_NotFound_DatasetNode =
    "error.notFound.datasetNode";

  /**
   * Slot 0 is datasetNode and slot 1 is dataset.
   */
  public static UserMessageRef get_Error_NotFound_DatasetNode(Object datasetNode, Object dataset)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = datasetNode;
    arguments[1] = dataset;
    return (new UserMessageRefXML(Severity.INFO, PError_NotFound_DatasetNode, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.notFound.dataspace
  public static final String PError_NotFound_Dataspace =
    "error.notFound.dataspace";

  /**
   * Single dataspace argument in slot 0.
   */
  public static UserMessageRef get_Error_NotFound_Dataspace(Object dataspace)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = dataspace;
    return (new UserMessageRefXML(Severity.INFO, PError_NotFound_Dataspace, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.notFound.extendedAction
  public static final String PError_NotFound_ExtendedAction =
    "error.notFound.extendedAction";

  /**
   * Slot 0 is actionName and slot 1 is type.
   */
  public static UserMessageRef get_Error_NotFound_ExtendedAction(Object actionName, Object type)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = actionName;
    arguments[1] = type;
    return (new UserMessageRefXML(Severity.INFO, PError_NotFound_ExtendedAction, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.notFound.operation.handler
  public static final String PError_NotFound_Operation_Handler =
    "error.notFound.operation.handler";

  /**
   * Slot 0 is operation and slot 1 is handler.
   */
  public static UserMessageRef get_Error_NotFound_Operation_Handler(Object operation, Object handler)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = operation;
    arguments[1] = handler;
    return (new UserMessageRefXML(Severity.INFO, PError_NotFound_Operation_Handler, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.notFound.record
  public static final String PError_NotFound_Record =
    "error.notFound.record";

  /**
   * Slot 0 is table and slot 1 is primaryKey. A composite key object still occupies a single slot.
   */
  public static UserMessageRef get_Error_NotFound_Record(Object table, Object primaryKey)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = table;
    arguments[1] = primaryKey;
    return (new UserMessageRefXML(Severity.INFO, PError_NotFound_Record, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.notFound.recordNode
  public static final String PError_NotFound_RecordNode =
    "error.notFound.recordNode";

  /**
   * Slot 0 is root and slot 1 is fieldNode.
   */
  public static UserMessageRef get_Error_NotFound_RecordNode(Object root, Object fieldNode)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = root;
    arguments[1] = fieldNode;
    return (new UserMessageRefXML(Severity.INFO, PError_NotFound_RecordNode, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.notFound.restCategory
  public static final String PError_NotFound_RestCategory =
    "error.notFound.restCategory";

  /**
   * Single categoryPath in slot 0.
   */
  public static UserMessageRef get_Error_NotFound_RestCategory(Object categoryPath)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = categoryPath;
    return (new UserMessageRefXML(Severity.INFO, PError_NotFound_RestCategory, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.notFound.table
  public static final String PError_NotFound_Table =
    "error.notFound.table";

  /**
   * Slot 0 is table and slot 1 is dataset.
   */
  public static UserMessageRef get_Error_NotFound_Table(Object table, Object dataset)
  {
    final Object[] arguments = new Object[2];
    arguments[0] = table;
    arguments[1] = dataset;
    return (new UserMessageRefXML(Severity.INFO, PError_NotFound_Table, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.notFound.tableNode.tableViewDefinition
  public static final String PError_NotFound_TableNode_TableViewDefinition =
    "error.notFound.tableNode.tableViewDefinition";

  /**
   * Three slots: table, node, viewId, filled in parameter order.
   */
  public static UserMessageRef get_Error_NotFound_TableNode_TableViewDefinition(Object table, Object node, Object viewId)
  {
    final Object[] arguments = new Object[3];
    arguments[0] = table;
    arguments[1] = node;
    arguments[2] = viewId;
    return (new UserMessageRefXML(Severity.INFO, PError_NotFound_TableNode_TableViewDefinition, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.param.category.notFound
  public static final String PError_Param_Category_NotFound =
    "error.param.category.notFound";

  /**
   * Zero-argument reference for the first "error.param" key.
   */
  public static UserMessageRef get_Error_Param_Category_NotFound()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_Param_Category_NotFound, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.param.category.required
  public static final String PError_Param_Category_Required =
    "error.param.category.required";

  /**
   * Zero-argument reference for the category-required key.
   */
  public static UserMessageRef get_Error_Param_Category_Required()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_Param_Category_Required, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.param.dataset.notFound
  public static final String PError_Param_Dataset_NotFound =
    "error.param.dataset.notFound";

  /**
   * Single fullEntityName in slot 0.
   */
  public static UserMessageRef get_Error_Param_Dataset_NotFound(Object fullEntityName)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = fullEntityName;
    return (new UserMessageRefXML(Severity.INFO, PError_Param_Dataset_NotFound, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.param.dataset.parse
  public static final String PError_Param_Dataset_Parse =
    "error.param.dataset.parse";

  /**
   * The lone parameter is named tablePath and goes into slot 0, even though the key sits under the
   * dataset branch.
   */
  public static UserMessageRef get_Error_Param_Dataset_Parse(Object tablePath)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = tablePath;
    return (new UserMessageRefXML(Severity.INFO, PError_Param_Dataset_Parse, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.param.dataset.required
  public static final String PError_Param_Dataset_Required =
    "error.param.dataset.required";

  /**
   * Zero-argument reference for the dataset-required key.
   */
  public static UserMessageRef get_Error_Param_Dataset_Required()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_Param_Dataset_Required, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.param.dataspace.notFound
  public static final String PError_Param_Dataspace_NotFound =
    "error.param.dataspace.notFound";

  /**
   * Single params argument in slot 0.
   */
  public static UserMessageRef get_Error_Param_Dataspace_NotFound(Object params)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = params;
    return (new UserMessageRefXML(Severity.INFO, PError_Param_Dataspace_NotFound, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.param.dataspace.required
  public static final String PError_Param_Dataspace_Required =
    "error.param.dataspace.required";

  /**
   * Zero-argument reference for the dataspace-required key.
   */
  public static UserMessageRef get_Error_Param_Dataspace_Required()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_Param_Dataspace_Required, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.param.path.incorrect
  public static final String PError_Param_Path_Incorrect =
    "error.param.path.incorrect";

  /**
   * Single path argument in slot 0.
   */
  public static UserMessageRef get_Error_Param_Path_Incorrect(Object path)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = path;
    return (new UserMessageRefXML(Severity.INFO, PError_Param_Path_Incorrect, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.param.record.requiredPk
  public static final String PError_Param_Record_RequiredPk =
    "error.param.record.requiredPk";

  /**
   * Zero-argument reference for the record key ending in "requiredPk".
   */
  public static UserMessageRef get_Error_Param_Record_RequiredPk()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_Param_Record_RequiredPk, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.param.tablePath.parse
  public static final String PError_Param_TablePath_Parse =
    "error.param.tablePath.parse";

  /**
   * Zero arguments, unlike get_Error_Param_Dataset_Parse, which takes a tablePath.
   */
  public static UserMessageRef get_Error_Param_TablePath_Parse()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_Param_TablePath_Parse, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.unauthorized.authenticationFailed
  public static final String PError_Unauthorized_AuthenticationFailed =
    "error.unauthorized.authenticationFailed";

  /**
   * Zero-argument reference, the only key under "error.unauthorized".
   */
  public static UserMessageRef get_Error_Unauthorized_AuthenticationFailed()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_Unauthorized_AuthenticationFailed, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.unprocessableEntity.primaryKeyNotComplete
  public static final String PError_UnprocessableEntity_PrimaryKeyNotComplete =
    "error.unprocessableEntity.primaryKeyNotComplete";

  /**
   * Single reason argument in slot 0.
   */
  public static UserMessageRef get_Error_UnprocessableEntity_PrimaryKeyNotComplete(Object reason)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = reason;
    return (new UserMessageRefXML(Severity.INFO, PError_UnprocessableEntity_PrimaryKeyNotComplete, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.unprocessableEntity.violatedConstraint
  public static final String PError_UnprocessableEntity_ViolatedConstraint =
    "error.unprocessableEntity.violatedConstraint";

  /**
   * Zero-argument reference for the violated-constraint key.
   */
  public static UserMessageRef get_Error_UnprocessableEntity_ViolatedConstraint()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, PError_UnprocessableEntity_ViolatedConstraint, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.error.unsupportedMediaType.headerContentType
  public static final String PError_UnsupportedMediaType_HeaderContentType =
    "error.unsupportedMediaType.headerContentType";

  /**
   * Single type argument in slot 0. This is the last error key before the "operation" entries.
   */
  public static UserMessageRef get_Error_UnsupportedMediaType_HeaderContentType(Object type)
  {
    final Object[] arguments = new Object[1];
    arguments[0] = type;
    return (new UserMessageRefXML(Severity.INFO, PError_UnsupportedMediaType_HeaderContentType, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.operation.data.count
  public static final String POperation_Data_Count =
    "operation.data.count";

  /**
   * The "operation" keys come after every "error" key in the ordering. This one and all the
   * following factories take no arguments.
   */
  public static UserMessageRef get_Operation_Data_Count()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, POperation_Data_Count, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.operation.data.delete
  public static final String POperation_Data_Delete =
    "operation.data.delete";

  /**
   * Zero-argument reference for the data delete operation key.
   */
  public static UserMessageRef get_Operation_Data_Delete()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, POperation_Data_Delete, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.operation.data.insert
  public static final String POperation_Data_Insert =
    "operation.data.insert";

  /**
   * Zero-argument reference for the data insert operation key.
   */
  public static UserMessageRef get_Operation_Data_Insert()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, POperation_Data_Insert, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.operation.data.occult
  public static final String POperation_Data_Occult =
    "operation.data.occult";

  /**
   * Zero-argument reference whose key ends in "occult", used exactly as spelled.
   */
  public static UserMessageRef get_Operation_Data_Occult()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, POperation_Data_Occult, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.operation.data.overwrite
  public static final String POperation_Data_Overwrite =
    "operation.data.overwrite";

  /**
   * Zero-argument reference for the data overwrite operation key.
   */
  public static UserMessageRef get_Operation_Data_Overwrite()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, POperation_Data_Overwrite, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.operation.data.prepareForCreation
  public static final String POperation_Data_PrepareForCreation =
    "operation.data.prepareForCreation";

  /**
   * Zero-argument reference for the prepare-for-creation key.
   */
  public static UserMessageRef get_Operation_Data_PrepareForCreation()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, POperation_Data_PrepareForCreation, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.operation.data.prepareForDuplication
  public static final String POperation_Data_PrepareForDuplication =
    "operation.data.prepareForDuplication";

  /**
   * Zero-argument reference for the prepare-for-duplication key.
   */
  public static UserMessageRef get_Operation_Data_PrepareForDuplication()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, POperation_Data_PrepareForDuplication, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.operation.data.select
  public static final String POperation_Data_Select =
    "operation.data.select";

  /**
   * Zero-argument reference for the data select operation key.
   */
  public static UserMessageRef get_Operation_Data_Select()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, POperation_Data_Select, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.operation.data.update
  public static final String POperation_Data_Update =
    "operation.data.update";

  /**
   * Zero-argument reference, the last key under "operation.data".
   */
  public static UserMessageRef get_Operation_Data_Update()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, POperation_Data_Update, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.operation.history.count
  public static final String POperation_History_Count =
    "operation.history.count";

  /**
   * Zero-argument reference for the history count key. It shares its tail with
   * "operation.data.count" but is a separate key.
   */
  public static UserMessageRef get_Operation_History_Count()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, POperation_History_Count, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.operation.history.select
  public static final String POperation_History_Select =
    "operation.history.select";

  /**
   * Zero-argument reference for the history select key.
   */
  public static UserMessageRef get_Operation_History_Select()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, POperation_History_Select, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.operationScope.dataset
  public static final String POperationScope_Dataset =
    "operationScope.dataset";

  /**
   * "operationScope" keys sort after "operation." ones because a dot comes before "S" in character
   * order.
   */
  public static UserMessageRef get_OperationScope_Dataset()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, POperationScope_Dataset, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.operationScope.datasetNode
  public static final String POperationScope_DatasetNode =
    "operationScope.datasetNode";

  /**
   * Zero-argument reference for the dataset-node scope key.
   */
  public static UserMessageRef get_OperationScope_DatasetNode()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, POperationScope_DatasetNode, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.operationScope.record
  public static final String POperationScope_Record =
    "operationScope.record";

  /**
   * Zero-argument reference for the record scope key.
   */
  public static UserMessageRef get_OperationScope_Record()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, POperationScope_Record, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.operationScope.recordNode
  public static final String POperationScope_RecordNode =
    "operationScope.recordNode";

  /**
   * Zero-argument reference for the record-node scope key.
   */
  public static UserMessageRef get_OperationScope_RecordNode()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, POperationScope_RecordNode, BASE_NAME, arguments, CLASS_LOADER));
  }

  // com.valbenia.i18n.restExecutionMessages.operationScope.table
  public static final String POperationScope_Table =
    "operationScope.table";

  /**
   * Last entry. Like every scope factory it takes no arguments and returns a new reference on each
   * call.
   */
  public static UserMessageRef get_OperationScope_Table()
  {
    final Object[] arguments = new Object[0];
    return (new UserMessageRefXML(Severity.INFO, POperationScope_Table, BASE_NAME, arguments, CLASS_LOADER));
  }

}
