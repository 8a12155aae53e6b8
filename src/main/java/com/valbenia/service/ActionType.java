/*
 * Defines a closed set of built-in action kinds, each pairing a string key with a localized label.
 * Every instance registers itself in a static map while it is built, so parse can turn a stored
 * key back into the same shared object. format and parse are inverses: format returns the key, and
 * parsing that key returns the identical constant. The constructor is private, so callers reach
 * instances only through the static getters or parse.
 */
package com.valbenia.service;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.EbxMessages;

import java.util.HashMap;
import java.util.Map;

@EBXInternalAPI
public final class ActionType {

  private final String            key;
  private final UserMessage       label;
  /**
   * Must stay declared above the constants. Static fields initialize in textual order, and each
   * constructor call below writes into this map. If it were moved lower, it would still be null
   * and class initialization would fail with a NullPointerException.
   */
  private final static Map<String, ActionType> INSTANCES = new HashMap<String, ActionType>();

  /**
   * Each constant puts itself into INSTANCES under its key. Keys must stay distinct: a second put
   * with the same key would replace the first, and parse would then return the later instance.
   */
  private static final ActionType UI_CREATE              = new ActionType(
      "UI_TABLE_RECORD_CREATE", EbxMessages.get_Uiaction_Record_Create());

  private static final ActionType UI_UPDATE       = new ActionType(
      "UI_TABLE_RECORD_UPDATE", EbxMessages.get_Uiaction_Record_Update());

  private static final ActionType UI_DELETE       = new ActionType(
      "UI_TABLE_RECORD_DELETE", EbxMessages.get_Uiaction_Record_Delete());

  private static final ActionType UI_OCCULT       = new ActionType(
      "UI_TABLE_RECORD_OCCULT", EbxMessages.get_Uiaction_Record_Occult());

  private static final ActionType DS_CREATE       = new ActionType(
      "DS_TABLE_RECORD_CREATE", EbxMessages.get_Dataservices_Record_Create());

  private static final ActionType DS_UPDATE       = new ActionType(
      "DS_TABLE_RECORD_UPDATE", EbxMessages.get_Dataservices_Record_Update());

  private static final ActionType DS_DELETE       = new ActionType(
      "DS_TABLE_RECORD_DELETE", EbxMessages.get_Dataservices_Record_Delete());

  private static final ActionType TABLE_IMPORT    = new ActionType(
      "UI_TABLE_IMPORT", EbxMessages.get_Uiaction_Table_Import());

  private static final ActionType TABLE_MASS_UPDATE = new ActionType(
      "UI_TABLE_MASS_RECORD_UPDATE", EbxMessages.get_Uiaction_Table_MassUpdate());

  private static final ActionType TABLE_MASS_DELETE = new ActionType(
      "UI_TABLE_MASS_RECORD_DELETE", EbxMessages.get_Uiaction_Table_MassDelete());

  private static final ActionType DATASET_DELETE  = new ActionType(
      "UI_INSTANCE_DELETE", EbxMessages.get_Uiaction_Dataset_Delete());

  private static final ActionType DATASPACE_MERGE = new ActionType(
      "UI_DATA_SPACE_MERGE", EbxMessages.get_Uiaction_Dataspace_Merge());

  private static final ActionType ARCHIVE_IMPORT_CHANGESET = new ActionType(
      "UI_ARCHIVE_IMPORT_CHANGESET", EbxMessages.get_Uiaction_Archive_Import_Changeset());

  private static final ActionType ARCHIVE_IMPORT_NO_CHANGESET = new ActionType(
      "UI_ARCHIVE_IMPORT_NO_CHANGESET", EbxMessages.get_Uiaction_Archive_Import_Nochangeset());

  private static final ActionType RESTORE_FROM_HISTORY = new ActionType(
      "UI_RESTORE_FROM_HISTORY", EbxMessages.get_Uiaction_RestoreFromHistory());

  private static final ActionType USER_SERVICE_PROCEDURE = new ActionType(
      "USER_SERVICE_PROCEDURE", EbxMessages.get_Uiaction_Userservice_Procedure());

  /**
   * Private, so INSTANCES is written only during class initialization, by the static fields above,
   * and is only read afterwards.
   */
  private ActionType(String aKey, UserMessage aLabel) {
    this.key = aKey;
    this.label = aLabel;
    INSTANCES.put(aKey, this);
  }

  /**
   * Returns the registry key, so parse(x.format()) yields x itself for every constant.
   */
  public String format() {
    return this.key;
  }

  public UserMessage getLabel() {
    return this.label;
  }

  /**
   * Looks the key up in the registry. For an unknown or null key it logs at kernel debug level and
   * returns null instead of throwing, so callers must handle null. For example,
   * parse("UI_TABLE_RECORD_DELETE") returns the same object as getUIDelete().
   */
  public static ActionType parse(String aString) {
    ActionType actionType = INSTANCES.get(aString);
    if (actionType == null) {
      VM.log.kernelDebug("Unknown built-in action: " + aString);
    }
    return actionType;
  }

  public static ActionType getUICreate() {
    return UI_CREATE;
  }

  public static ActionType getUIUpdate() {
    return UI_UPDATE;
  }

  public static ActionType getUIDelete() {
    return UI_DELETE;
  }

  public static ActionType getUIOccult() {
    return UI_OCCULT;
  }

  public static ActionType getDSCreate() {
    return DS_CREATE;
  }

  public static ActionType getDSUpdate() {
    return DS_UPDATE;
  }

  public static ActionType getDSDelete() {
    return DS_DELETE;
  }

  public static ActionType getTableImport() {
    return TABLE_IMPORT;
  }

  public static ActionType getTableMassUpdate() {
    return TABLE_MASS_UPDATE;
  }

  public static ActionType getTableMassDelete() {
    return TABLE_MASS_DELETE;
  }

  public static ActionType getDataSetDelete() {
    return DATASET_DELETE;
  }

  public static ActionType getDataSpaceMerge() {
    return DATASPACE_MERGE;
  }
  
  public static ActionType getArchiveImportChangeset() {
    return ARCHIVE_IMPORT_CHANGESET;
  }

  public static ActionType getArchiveImportNoChangeset() {
    return ARCHIVE_IMPORT_NO_CHANGESET;
  }
  
  public static ActionType getRestoreFromHistory() {
    return RESTORE_FROM_HISTORY;
  }

  public static ActionType getUserServiceProcedure() {
    return USER_SERVICE_PROCEDURE;
  }
  
}
