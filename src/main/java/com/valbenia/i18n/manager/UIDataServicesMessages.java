/*
 * Supplies localized-message references for one resource bundle. A block of String constants holds
 * the message keys, and each static getter wraps one key, the shared bundle base name BASE_NAME,
 * an argument array and the shared CLASS_LOADER into a new UserMessageRefXML with Severity.INFO,
 * returned as a UserMessageRef. Nothing changes after class initialization, and each call builds a
 * fresh array and a fresh reference, so calls need no ordering and share nothing mutable. Five
 * getters take one argument, which becomes the single element of the argument array; every other
 * getter passes an empty array.
 */
package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Messages definition.
 *
 */
@SuppressWarnings("all")
@EBXInternalAPI
public final class UIDataServicesMessages
{
  /**
   * Bundle base name passed to every reference built below, so all 71 keys in this class are
   * resolved against this one name. It is a compile-time constant, so any other class that reads
   * it directly gets the text inlined and keeps the old value until that class is recompiled.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.manager.uiDataServicesMessages";
  /**
   * Every key follows one scheme: PDs becomes "ds", and each underscore-separated segment becomes
   * a dot-separated segment starting with a lowercase letter. For example,
   * PDs_Data_Form_DataSetKey holds "ds.data.form.dataSetKey" and is read by
   * get_Ds_Data_Form_DataSetKey, the getter name being get_ plus the constant name with PDs turned
   * into Ds. Constants, and the getters below, are kept in ascending order of key string.
   */
  public static final String PDs_Administration = "ds.administration";
  /**
   * A key that extends another, such as "ds.administration.description" after "ds.administration",
   * is a separate full string. No key is built from a prefix at runtime, and each getter passes
   * only its own complete constant.
   */
  public static final String PDs_Administration_Description = "ds.administration.description";
  /**
   * Segments keep their inner capitals, as in "systemInformation". Only the first letter of each
   * segment is lowered, so "SystemInformation" in the name maps to "systemInformation" in the key.
   */
  public static final String PDs_Administration_SystemInformation_Operations_Get = "ds.administration.systemInformation.operations.get";
  public static final String PDs_Administration_UserInterface_Operations_Close = "ds.administration.userInterface.operations.close";
  public static final String PDs_Administration_UserInterface_Operations_Open = "ds.administration.userInterface.operations.open";
  public static final String PDs_Button_GetWSDL = "ds.button.getWSDL";
  public static final String PDs_Common_AdvancedConfiguration = "ds.common.advancedConfiguration";
  public static final String PDs_Custom = "ds.custom";
  public static final String PDs_Custom_Service_Operations = "ds.custom.service.operations";
  public static final String PDs_Custom_Service_Unknown = "ds.custom.service.unknown";
  public static final String PDs_Custom_Service_Wsdl_Description = "ds.custom.service.wsdl.description";
  public static final String PDs_Custom_Service_Wsdl_Label = "ds.custom.service.wsdl.label";
  public static final String PDs_Data = "ds.data";
  public static final String PDs_Data_Form_DataSetKey = "ds.data.form.dataSetKey";
  public static final String PDs_Data_Form_DataSetKey_Description = "ds.data.form.dataSetKey.description";
  /**
   * There are five keys under "ds.data.form.dataSetKey.error". The getters for HiddenDataSet,
   * NoDataSet and SevereErrorInDataSet take one argument, while those for NoSelectedDataSet and
   * NoSelectedDataSpace take none. The argument count is fixed by each getter, not by anything in
   * the key string.
   */
  public static final String PDs_Data_Form_DataSetKey_Error_HiddenDataSet = "ds.data.form.dataSetKey.error.hiddenDataSet";
  public static final String PDs_Data_Form_DataSetKey_Error_NoDataSet = "ds.data.form.dataSetKey.error.noDataSet";
  public static final String PDs_Data_Form_DataSetKey_Error_NoSelectedDataSet = "ds.data.form.dataSetKey.error.noSelectedDataSet";
  public static final String PDs_Data_Form_DataSetKey_Error_NoSelectedDataSpace = "ds.data.form.dataSetKey.error.noSelectedDataSpace";
  public static final String PDs_Data_Form_DataSetKey_Error_SevereErrorInDataSet = "ds.data.form.dataSetKey.error.severeErrorInDataSet";
  public static final String PDs_Data_Form_DataSpaceKey = "ds.data.form.dataSpaceKey";
  public static final String PDs_Data_Form_DataSpaceKey_Description = "ds.data.form.dataSpaceKey.description";
  /**
   * This key and PDs_Data_Form_DataSetKey_Error_NoDataSet both end in "noDataSet" but are
   * different strings under different parents ("dataSpaceKey" versus "dataSetKey"). Their getters
   * differ only in DataSpaceKey versus DataSetKey, so callers must pick the right one.
   */
  public static final String PDs_Data_Form_DataSpaceKey_Error_NoDataSet = "ds.data.form.dataSpaceKey.error.noDataSet";
  public static final String PDs_Data_Form_Operations = "ds.data.form.operations";
  public static final String PDs_Data_Form_Operations_Description = "ds.data.form.operations.description";
  /**
   * Sorting is by key string, not by constant name. "ds.data.form.operations.description" comes
   * before "ds.data.form.operationsLevel" because '.' sorts below 'L'.
   */
  public static final String PDs_Data_Form_OperationsLevel = "ds.data.form.operationsLevel";
  public static final String PDs_Data_Form_Tables = "ds.data.form.tables";
  public static final String PDs_Data_Form_TargetNamespace = "ds.data.form.targetNamespace";
  public static final String PDs_Data_Form_TargetNamespace_Description = "ds.data.form.targetNamespace.description";
  /**
   * Spelling varies by case across keys: "onDataset", "getChangesDataset" and
   * "replicationRefreshDataset" use Dataset, while "validateDataSet" and the dataSetKey keys use
   * DataSet. Java string comparison is case-sensitive, so copy the constant rather than retyping
   * the text.
   */
  public static final String PDs_Data_OperationType_OnDataset = "ds.data.operationType.onDataset";
  public static final String PDs_Data_OperationType_OnTable = "ds.data.operationType.onTable";
  /**
   * OperationType keys sort before Operations keys because uppercase 'T' has a lower character
   * code than lowercase 's'. A new key in this group should follow the same character-code
   * ordering.
   */
  public static final String PDs_Data_Operations_CountRecords = "ds.data.operations.countRecords";
  public static final String PDs_Data_Operations_Credentials = "ds.data.operations.credentials";
  public static final String PDs_Data_Operations_DeleteRecord = "ds.data.operations.deleteRecord";
  public static final String PDs_Data_Operations_GetChanges = "ds.data.operations.getChanges";
  public static final String PDs_Data_Operations_GetChangesDataset = "ds.data.operations.getChangesDataset";
  public static final String PDs_Data_Operations_InsertRecord = "ds.data.operations.insertRecord";
  /**
   * The "ds.data.operations" group holds twelve keys, from countRecords to updateRecord. Each key
   * has a zero-argument getter further down.
   */
  public static final String PDs_Data_Operations_Multi = "ds.data.operations.multi";
  public static final String PDs_Data_Operations_OnRecords = "ds.data.operations.onRecords";
  public static final String PDs_Data_Operations_ReplicationRefreshDataset = "ds.data.operations.replicationRefreshDataset";
  public static final String PDs_Data_Operations_SelectInstance = "ds.data.operations.selectInstance";
  public static final String PDs_Data_Operations_SelectRecord = "ds.data.operations.selectRecord";
  public static final String PDs_Data_Operations_UpdateRecord = "ds.data.operations.updateRecord";
  /**
   * The summary keys sit under "ds.data.summary". The parent key itself has its own constant and
   * getter, separate from the three selected-item keys.
   */
  public static final String PDs_Data_Summary = "ds.data.summary";
  public static final String PDs_Data_Summary_SelectedDataModel = "ds.data.summary.selectedDataModel";
  public static final String PDs_Data_Summary_SelectedOperations = "ds.data.summary.selectedOperations";
  public static final String PDs_Data_Summary_SelectedTables = "ds.data.summary.selectedTables";
  /**
   * The "ds.dataSpace" group has one parent key, one "operations" key and nine operation keys
   * below it. That covers close, create, lock, merge, unlock and validate actions on data spaces,
   * snapshots and data sets.
   */
  public static final String PDs_DataSpace = "ds.dataSpace";
  public static final String PDs_DataSpace_Operations = "ds.dataSpace.operations";
  public static final String PDs_DataSpace_Operations_CloseDataSpace = "ds.dataSpace.operations.closeDataSpace";
  public static final String PDs_DataSpace_Operations_CloseSnapshot = "ds.dataSpace.operations.closeSnapshot";
  public static final String PDs_DataSpace_Operations_CreateDataSpace = "ds.dataSpace.operations.createDataSpace";
  public static final String PDs_DataSpace_Operations_CreateSnapshot = "ds.dataSpace.operations.createSnapshot";
  public static final String PDs_DataSpace_Operations_LockDataSpace = "ds.dataSpace.operations.lockDataSpace";
  public static final String PDs_DataSpace_Operations_MergeDataSpace = "ds.dataSpace.operations.mergeDataSpace";
  public static final String PDs_DataSpace_Operations_UnlockDataSpace = "ds.dataSpace.operations.unlockDataSpace";
  public static final String PDs_DataSpace_Operations_ValidateDataSet = "ds.dataSpace.operations.validateDataSet";
  public static final String PDs_DataSpace_Operations_ValidateDataSpace = "ds.dataSpace.operations.validateDataSpace";
  public static final String PDs_Directory = "ds.directory";
  public static final String PDs_Directory_Description = "ds.directory.description";
  /**
   * The lineage keys mix two depths. "ds.lineage.summary.selectedProfile" has one more segment
   * than its siblings, yet it still sorts last because "summary" follows "selectProfile".
   */
  public static final String PDs_Lineage = "ds.lineage";
  public static final String PDs_Lineage_History = "ds.lineage.history";
  public static final String PDs_Lineage_Profile = "ds.lineage.profile";
  public static final String PDs_Lineage_SelectOperations = "ds.lineage.selectOperations";
  public static final String PDs_Lineage_SelectProfile = "ds.lineage.selectProfile";
  public static final String PDs_Lineage_Summary_SelectedProfile = "ds.lineage.summary.selectedProfile";
  /**
   * The workflow operation keys end, resume and start are listed alphabetically, not in any
   * lifecycle order.
   */
  public static final String PDs_Workflow = "ds.workflow";
  public static final String PDs_Workflow_Operations = "ds.workflow.operations";
  public static final String PDs_Workflow_Operations_End = "ds.workflow.operations.end";
  public static final String PDs_Workflow_Operations_Resume = "ds.workflow.operations.resume";
  public static final String PDs_Workflow_Operations_Start = "ds.workflow.operations.start";
  /**
   * Unlike the String fields, this is not a compile-time constant. It is assigned during class
   * initialization, which any call to one of the static getters triggers first, so it is set
   * before any reference is built. It is the loader that loaded this class, handed to every
   * reference together with BASE_NAME.
   */
  public static final ClassLoader CLASS_LOADER = UIDataServicesMessages.class.getClassLoader();

  /**
   * All zero-argument getters share this shape: an empty array, Severity.INFO, their own key,
   * BASE_NAME and CLASS_LOADER. The declared return type is the UserMessageRef interface, so
   * callers do not depend on the XML-backed class.
   */
  public static UserMessageRef get_Ds_Administration()
  {
    // A new zero-length array is created on every call instead of a shared static one, so no two
    // returned references are handed the same array instance.
    Object[] params = new Object[0];
    // The constructor argument order is severity, key, base name, arguments, loader, and it is the
    // same in all 71 getters. Reordering or adding a parameter means changing every getter the
    // same way.
    return new UserMessageRefXML(Severity.INFO, PDs_Administration, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Administration_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Administration_Description, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Administration_SystemInformation_Operations_Get()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Administration_SystemInformation_Operations_Get, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Administration_UserInterface_Operations_Close()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Administration_UserInterface_Operations_Close, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Administration_UserInterface_Operations_Open()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Administration_UserInterface_Operations_Open, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Key "ds.button.getWSDL" keeps the capitals of "GetWSDL" except the first letter, so the getter
   * name ends in GetWSDL while the key ends in getWSDL.
   */
  public static UserMessageRef get_Ds_Button_GetWSDL()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Button_GetWSDL, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Common_AdvancedConfiguration()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Common_AdvancedConfiguration, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Custom()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Custom, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Custom_Service_Operations()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Custom_Service_Operations, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * This is the first of the five one-argument getters. Calling get_Ds_Custom_Service_Unknown(x)
   * builds the array {x} and a reference with key "ds.custom.service.unknown". The argument is
   * typed Object and is not checked, so null is stored as element 0 unchanged.
   */
  public static UserMessageRef get_Ds_Custom_Service_Unknown(Object argument)
  {
    // Length 1 is fixed here, so this key always gets exactly one argument from this getter; there
    // is no overload with a different count.
    Object[] params = new Object[1];
    // The caller's object itself is stored, not a string form of it. Any conversion to text
    // happens later, inside the reference.
    params[0] = argument;
    return new UserMessageRefXML(Severity.INFO, PDs_Custom_Service_Unknown, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Custom_Service_Wsdl_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Custom_Service_Wsdl_Description, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Custom_Service_Wsdl_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Custom_Service_Wsdl_Label, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Form_DataSetKey()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Form_DataSetKey, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Form_DataSetKey_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Form_DataSetKey_Description, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * This has the same one-argument shape as get_Ds_Custom_Service_Unknown, with key
   * "ds.data.form.dataSetKey.error.hiddenDataSet". The argument goes into slot 0.
   */
  public static UserMessageRef get_Ds_Data_Form_DataSetKey_Error_HiddenDataSet(Object argument)
  {
    Object[] params = new Object[1];
    params[0] = argument;
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Form_DataSetKey_Error_HiddenDataSet, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * This builds {argument} with key "ds.data.form.dataSetKey.error.noDataSet". Compare
   * get_Ds_Data_Form_DataSpaceKey_Error_NoDataSet, which also takes one argument but uses the
   * dataSpaceKey key.
   */
  public static UserMessageRef get_Ds_Data_Form_DataSetKey_Error_NoDataSet(Object argument)
  {
    Object[] params = new Object[1];
    params[0] = argument;
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Form_DataSetKey_Error_NoDataSet, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * Although this key sits under an error branch, the getter takes no argument and builds an empty
   * array, like the plain label getters.
   */
  public static UserMessageRef get_Ds_Data_Form_DataSetKey_Error_NoSelectedDataSet()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Form_DataSetKey_Error_NoSelectedDataSet, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Form_DataSetKey_Error_NoSelectedDataSpace()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Form_DataSetKey_Error_NoSelectedDataSpace, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * This is one-argument, with key "ds.data.form.dataSetKey.error.severeErrorInDataSet". Like
   * every getter here, it uses Severity.INFO; the key path does not change the severity passed.
   */
  public static UserMessageRef get_Ds_Data_Form_DataSetKey_Error_SevereErrorInDataSet(Object argument)
  {
    Object[] params = new Object[1];
    params[0] = argument;
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Form_DataSetKey_Error_SevereErrorInDataSet, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Form_DataSpaceKey()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Form_DataSpaceKey, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Form_DataSpaceKey_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Form_DataSpaceKey_Description, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * This is the last one-argument getter in the class. It builds {argument} with key
   * "ds.data.form.dataSpaceKey.error.noDataSet". All getters after this one pass empty arrays.
   */
  public static UserMessageRef get_Ds_Data_Form_DataSpaceKey_Error_NoDataSet(Object argument)
  {
    Object[] params = new Object[1];
    params[0] = argument;
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Form_DataSpaceKey_Error_NoDataSet, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Form_Operations()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Form_Operations, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Form_Operations_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Form_Operations_Description, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Form_OperationsLevel()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Form_OperationsLevel, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Form_Tables()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Form_Tables, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Form_TargetNamespace()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Form_TargetNamespace, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Form_TargetNamespace_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Form_TargetNamespace_Description, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The key passed is "ds.data.operationType.onDataset", with a lowercase s in Dataset, matching
   * the constant exactly.
   */
  public static UserMessageRef get_Ds_Data_OperationType_OnDataset()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_OperationType_OnDataset, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_OperationType_OnTable()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_OperationType_OnTable, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Operations_CountRecords()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Operations_CountRecords, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Operations_Credentials()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Operations_Credentials, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Operations_DeleteRecord()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Operations_DeleteRecord, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Operations_GetChanges()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Operations_GetChanges, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * This getter passes "ds.data.operations.getChangesDataset", a separate key from the getChanges
   * one above, not a variant built from it.
   */
  public static UserMessageRef get_Ds_Data_Operations_GetChangesDataset()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Operations_GetChangesDataset, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Operations_InsertRecord()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Operations_InsertRecord, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Operations_Multi()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Operations_Multi, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Operations_OnRecords()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Operations_OnRecords, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The key is "ds.data.operations.replicationRefreshDataset", using the Dataset spelling of this
   * group.
   */
  public static UserMessageRef get_Ds_Data_Operations_ReplicationRefreshDataset()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Operations_ReplicationRefreshDataset, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Operations_SelectInstance()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Operations_SelectInstance, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Operations_SelectRecord()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Operations_SelectRecord, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Operations_UpdateRecord()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Operations_UpdateRecord, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * This returns the parent summary key "ds.data.summary" on its own. The three selected-item
   * getters that follow each pass their own longer key, not this one plus a suffix.
   */
  public static UserMessageRef get_Ds_Data_Summary()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Summary, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Summary_SelectedDataModel()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Summary_SelectedDataModel, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Summary_SelectedOperations()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Summary_SelectedOperations, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Data_Summary_SelectedTables()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Data_Summary_SelectedTables, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * This begins the "ds.dataSpace" getters, which, by key order, come after every "ds.data."
   * getter, since '.' sorts below 'S'.
   */
  public static UserMessageRef get_Ds_DataSpace()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_DataSpace, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_DataSpace_Operations()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_DataSpace_Operations, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_DataSpace_Operations_CloseDataSpace()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_DataSpace_Operations_CloseDataSpace, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_DataSpace_Operations_CloseSnapshot()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_DataSpace_Operations_CloseSnapshot, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_DataSpace_Operations_CreateDataSpace()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_DataSpace_Operations_CreateDataSpace, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_DataSpace_Operations_CreateSnapshot()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_DataSpace_Operations_CreateSnapshot, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_DataSpace_Operations_LockDataSpace()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_DataSpace_Operations_LockDataSpace, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_DataSpace_Operations_MergeDataSpace()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_DataSpace_Operations_MergeDataSpace, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_DataSpace_Operations_UnlockDataSpace()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_DataSpace_Operations_UnlockDataSpace, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The key passed is "ds.dataSpace.operations.validateDataSet", with a capital S. This differs in
   * case from the Dataset keys in the data operations group.
   */
  public static UserMessageRef get_Ds_DataSpace_Operations_ValidateDataSet()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_DataSpace_Operations_ValidateDataSet, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_DataSpace_Operations_ValidateDataSpace()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_DataSpace_Operations_ValidateDataSpace, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * The directory getters follow the data space ones, because "directory" sorts after "dataSpace"
   * at the second letter.
   */
  public static UserMessageRef get_Ds_Directory()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Directory, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Directory_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Directory_Description, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Lineage()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Lineage, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Lineage_History()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Lineage_History, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Lineage_Profile()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Lineage_Profile, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Lineage_SelectOperations()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Lineage_SelectOperations, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Lineage_SelectProfile()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Lineage_SelectProfile, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * This passes the deeper key "ds.lineage.summary.selectedProfile", which still has no arguments,
   * like the rest of the lineage group.
   */
  public static UserMessageRef get_Ds_Lineage_Summary_SelectedProfile()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Lineage_Summary_SelectedProfile, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * This begins the workflow getters, the last group by key order. The parent "ds.workflow" key
   * has its own getter, separate from the operations keys.
   */
  public static UserMessageRef get_Ds_Workflow()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Workflow, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Workflow_Operations()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Workflow_Operations, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Workflow_Operations_End()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Workflow_Operations_End, BASE_NAME, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Ds_Workflow_Operations_Resume()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Workflow_Operations_Resume, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * This is the last getter. Like the other zero-argument ones, it returns a new reference on each
   * call, so two calls yield two distinct objects carrying the same key.
   */
  public static UserMessageRef get_Ds_Workflow_Operations_Start()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, PDs_Workflow_Operations_Start, BASE_NAME, params, CLASS_LOADER);
  }
}
