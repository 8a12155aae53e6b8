package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Accessors for the messages of the <code>com.valbenia.i18n.core</code> bundle.
 * <p>
 * Access to the current Messages can be done by using <code>CoreMessages</code>.MESSAGE_ACCESSOR_METHOD for constant messages,<br>or
 * <code>CoreMessages</code>.MESSAGE_ACCESSOR_METHOD(param1, param2, ...) for messages with parameters.
 * </p>
 */
@EBXInternalAPI
public final class CoreMessages
{


  /**
   * Every accessor here follows one pattern. It copies its arguments into a fresh array, pairs
   * that array with a message key and the bundle name, and returns a new UserMessageRefXML.
   * Nothing is cached, so each call yields a distinct object and no params array is shared between
   * calls or callers.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_Failed(java.lang.Object param1)
  {
      // The array length must equal the number of parameters the accessor takes. A shorter array
      // would throw ArrayIndexOutOfBoundsException on the assignments below, and a longer one
      // would carry trailing null entries.
      Object[] params = new Object[1];
      // Arguments are stored exactly as given, with no null check, so a null param1 becomes a null
      // entry at index 0.
      params[0] = param1;
      // The key and bundle name are plain string literals, and nothing at compile time ties them
      // to the bundle contents. A typo in either still compiles, so a rename in the bundle must be
      // repeated here by hand.
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.failed",
          "com.valbenia.i18n.core",
          params);
      // Callers see only the UserMessageRef type, so they can use this value without referring to
      // UserMessageRefXML.
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_Import_Xml_ConversionError(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3)
  {
      // Position follows argument order: index 0 holds param1, index 1 holds param2 and index 2
      // holds param3. All three are typed Object, so swapping two assignments still compiles but
      // changes which value each message position receives.
      Object[] params = new Object[3];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      // Every accessor passes the same bundle name, "com.valbenia.i18n.core", which the
      // class Javadoc also names. Moving the bundle means changing this literal in every method,
      // not just one.
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.import.xml.conversionError",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_Import_Xml_Error(java.lang.Object param1, java.lang.Object param2)
  {
      // This accessor takes two arguments, while the conversionError variant above takes three.
      // The two keys are separate entries, each with its own expected argument count.
      Object[] params = new Object[2];
      params[0] = param1;
      params[1] = param2;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.import.xml.error",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_ConstraintViolationError_AtRow(java.lang.Object param1, java.lang.Object param2)
  {
      // The atRow key takes two values. The atRow.atNode key below takes three, and neither
      // accessor delegates to the other.
      Object[] params = new Object[2];
      params[0] = param1;
      params[1] = param2;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.ConstraintViolationError.atRow",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_ConstraintViolationError_AtRow_AtNode(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3)
  {
      // The third value goes at index 2. It is the only structural difference from the atRow
      // accessor, apart from the key string.
      Object[] params = new Object[3];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.ConstraintViolationError.atRow.atNode",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_ConversionError_AtPosition_Format(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3, java.lang.Object param4)
  {
      // For a call with (a, b, c, d), the array built here is {a, b, c, d}: a at index 0 and d at
      // index 3.
      Object[] params = new Object[4];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      params[3] = param4;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.conversionError.atPosition.format",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_ConversionError_AtPosition_Type(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3, java.lang.Object param4)
  {
      // This is identical in shape to the atPosition.format accessor above and differs only in the
      // key. Both take four arguments in the same positions.
      Object[] params = new Object[4];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      params[3] = param4;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.conversionError.atPosition.type",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_AmbiguousHeaderLabel(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3)
  {
      // This takes three arguments. The ambiguousHeaderLabel key is distinct from
      // invalidHeaderLabel below, which takes one.
      Object[] params = new Object[3];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.ambiguousHeaderLabel",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_AtPosition(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3)
  {
      // This takes three values, while the conversionError.atPosition variants take four. Callers
      // moving between these messages must adjust the argument count.
      Object[] params = new Object[3];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.atPosition",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_CreateRecordNotAllowed(java.lang.Object param1)
  {
      // The create and delete not-allowed accessors each take one argument, and the update variant
      // takes two. The counts are not interchangeable.
      Object[] params = new Object[1];
      params[0] = param1;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.createRecordNotAllowed",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_DeleteRecordNotAllowed(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.deleteRecordNotAllowed",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_InvalidDefinitionModeField(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3)
  {
      // All three arguments are stored unchanged, in call order.
      Object[] params = new Object[3];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.invalidDefinitionModeField",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_InvalidFieldNumber(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3)
  {
      // This takes three values, the same count as invalidTechnicalHeaderNumber below. The two
      // keys stay separate entries.
      Object[] params = new Object[3];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.invalidFieldNumber",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_InvalidHeaderLabel(java.lang.Object param1)
  {
      // This takes a single value. The one-argument header checks (label and path) and the
      // technical-header checks each have their own key.
      Object[] params = new Object[1];
      params[0] = param1;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.invalidHeaderLabel",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_InvalidHeaderPath(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.invalidHeaderPath",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_InvalidTechnicalHeaderNumber(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3)
  {
      Object[] params = new Object[3];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.invalidTechnicalHeaderNumber",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_RecordDoesNotExist(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.recordDoesNotExist",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_TechnicalHeaderLabel_InheritanceMode(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.technicalHeaderLabel.inheritanceMode",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_TechnicalHeaderPath(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.technicalHeaderPath",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_ImportTable_Csv_Error_UpdateRecordNotAllowed(java.lang.Object param1, java.lang.Object param2)
  {
      // This is the only record-permission accessor with two arguments. The second value sits at
      // index 1.
      Object[] params = new Object[2];
      params[0] = param1;
      params[1] = param2;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.importTable.csv.error.updateRecordNotAllowed",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_Permission_Rule(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.permission.rule",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_Property_ServiceKey_DefaultLabel()
  {
      // Zero-argument accessors pass an empty array, never null, so the constructor always
      // receives a non-null array from this class.
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.property.serviceKey.defaultLabel",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Specified_Node_Not_In_Schema(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3)
  {
      // This takes three arguments, while the not.in.table variant below takes four. Both keys use
      // dots between lowercase words, unlike the camelCase service keys.
      Object[] params = new Object[3];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "specified.node.not.in.schema",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Specified_Node_Not_In_Table(java.lang.Object param1, java.lang.Object param2, java.lang.Object param3, java.lang.Object param4)
  {
      // Four values are stored in call order, from index 0 to index 3.
      Object[] params = new Object[4];
      params[0] = param1;
      params[1] = param2;
      params[2] = param3;
      params[3] = param4;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "specified.node.not.in.table",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  /**
   * Only this accessor accepts a Throwable. It uses a different constructor, in the order key,
   * cause, bundle, params, and passes no Severity argument. Copying one of the other constructor
   * calls here would change which overload is chosen.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Validation_Exception(java.lang.Throwable cause, java.lang.Object param1)
  {
      // The cause is not part of params, so the array holds only param1 and its length is 1, even
      // though the method takes two arguments.
      Object[] params = new Object[1];
      params[0] = param1;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          "validation.exception",
          cause,
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Validation_No_Messages()
  {
      // No arguments are passed, so the message is built from the key alone plus an empty params
      // array.
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "validation.no.messages",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }




  @SuppressWarnings("unused")
  public static UserMessageRef get_Scripting_Log_Branch_Label()
  {
      // The two scripting.log label accessors take no arguments and differ only in their key
      // strings.
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "scripting.log.branch.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Scripting_Log_Dataset_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "scripting.log.dataset.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_Import_Update_NoRecordExist(java.lang.Object param1)
  {
      // This key is under service.import.update, not service.importTable.csv, so it is a separate
      // bundle entry from recordDoesNotExist above. Each takes one argument.
      Object[] params = new Object[1];
      params[0] = param1;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.import.update.noRecordExist",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Workflow_Service_Label_Error()
  {
      // Although the key names an error, this accessor passes Severity.INFO, like every other
      // severity-taking accessor here.
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "workflow.service.label.error",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Workflow_Builtin_Key()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "workflow.builtin.key",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Mode_Replace()
  {
      // The wizard.* accessors below all take no arguments. Each one differs only in its key
      // string.
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "wizard.mode.replace",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Mode_InsertAfter()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "wizard.mode.insertAfter",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Archive_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "wizard.archive.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Boolean_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "wizard.boolean.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_DataContext_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "wizard.dataContext.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_DataSet_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "wizard.dataSet.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_DataSets_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "wizard.dataSets.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_DataSpace_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "wizard.dataSpace.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_FirstCallDisplay_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "wizard.firstCallDisplay.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_NoValue()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "wizard.noValue",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Workflow_EmailTemplates_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "wizard.workflow.emailTemplates.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Profile_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "wizard.profile.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Scope_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "wizard.scope.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Severity_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "wizard.severity.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_Snapshot_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "wizard.snapshot.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Wizard_View_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "wizard.view.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Temporary_Location()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "temporary.location",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  /**
   * The key segment multiOccurrenced is passed exactly as written. The bundle entry must carry the
   * same spelling and casing for the lookup to match.
   */
  @SuppressWarnings("unused")
  public static UserMessageRef get_Uilabelrenderers_MultiOccurrenced_Path(java.lang.Object param1)
  {
      Object[] params = new Object[1];
      params[0] = param1;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "uilabelrenderers.multiOccurrenced.path",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Uilabelrenderers_Unknown_Path(java.lang.Object param1)
  {
      // This takes one argument, as multiOccurrenced.path above does. The two keys are
      // independent.
      Object[] params = new Object[1];
      params[0] = param1;
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "uilabelrenderers.unknown.path",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Service_Type_Builtin_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "service.type.builtin.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Severity_Type_Error()
  {
      // All four severity.type.* accessors pass Severity.INFO. Which severity the label names is
      // determined only by the key string, not by the Severity constant.
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "severity.type.error",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Severity_Type_Fatal()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "severity.type.fatal",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Severity_Type_Info()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "severity.type.info",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Severity_Type_Warning()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "severity.type.warning",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Throwable_CausedBy()
  {
      // No arguments are passed, so the message text cannot include the cause itself. Callers
      // combine it with the cause on their own.
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "throwable.causedBy",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Synonyms_Description()
  {
      // The label and description accessors for the same search-strategy parameter (synonyms,
      // tokenized, stopword, search) are not adjacent in this class. A rename has to locate both
      // entries.
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.synonyms.description",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Tokenized_Description()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.tokenized.description",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Replication_Refresh_OnDemand_Label()
  {
      // The three replication refresh labels (onDemand, onCommit, onSnapshot) follow the same
      // zero-argument shape and differ only in their keys.
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "schema.replication.refresh.onDemand.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Replication_Refresh_OnCommit_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "schema.replication.refresh.onCommit.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Replication_Refresh_OnSnapshot_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "schema.replication.refresh.onSnapshot.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Search_StartsWith_Label()
  {
      // The segment StartsWith is capitalized while contains in the next accessor is not. Each key
      // string is passed exactly as written, including the capital S.
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.search.StartsWith.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Search_Contains_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.search.contains.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Search_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.search.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Stopword_Label()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.stopword.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Stopword_Description()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.stopword.description",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Search_Description()
  {
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.search.description",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Synonyms_Label()
  {
      // This is the label counterpart of the synonyms description accessor defined earlier in the
      // class. Both take no arguments.
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.synonyms.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


  @SuppressWarnings("unused")
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Tokenized_Label()
  {
      // This is the label counterpart of the tokenized description accessor defined earlier in the
      // class. Both take no arguments.
      Object[] params = new Object[0];
      UserMessageRefXML ret =
      new UserMessageRefXML(
          Severity.INFO,
          "schema.extension.search.strategy.parameter.tokenized.label",
          "com.valbenia.i18n.core",
          params);
      return ret;
  }


}
