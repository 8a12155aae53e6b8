package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Factory methods that build user message references, one method per message key.
 */
@EBXInternalAPI
public final class UiMessages
{

  /**
   * This loader is read once when the class initializes and is handed to every message reference.
   * The message bundle is therefore resolved through the loader that loaded UiMessages, not
   * through the caller's loader. Every method here shares this one instance, and because it is
   * public, other code can pass the same loader.
   */
  public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

  /**
   * Every factory here follows one naming pattern: "get_", then the key with each dot replaced by
   * an underscore and each segment's first letter upper-cased. For example, "UIDataSpaceClose.ok"
   * becomes get_UIDataSpaceClose_Ok. The key string inside keeps its own case, and it is that
   * string, not the method name, that must match the bundle entry.
   */
  public static UserMessageRef get_UIDataSpaceClose_Ok(Object param1)
  {
    // Each call builds a new reference and a new argument array, and nothing is cached. Two calls
    // with the same argument therefore return distinct objects. The single argument fills the
    // first placeholder of the message.
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceClose.ok", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceClose_UnauthorizedProcedure()
  {
    // Messages with no placeholder still pass an empty array rather than null, so every reference
    // here carries an argument array of length zero or more.
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceClose.unauthorizedProcedure", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceCreation_Advice()
  {
    // The bundle base name "com.valbenia.i18n.manager.uiMessages" is repeated verbatim in
    // every method. Its last segment starts with a lower-case u, unlike the class name, so
    // renaming this class leaves lookup unchanged. Changing the string in one method would move
    // only that key to another bundle.
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceCreation.advice", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceCreation_Ko(Object param1)
  {
    // The severity comes from the constant, not from the key's wording: every factory in this
    // class passes INFO, whatever the key ends in.
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceCreation.ko", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceCreation_Ok(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceCreation.ok", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceCreation_SubmitButton()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceCreation.submitButton", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceCreation_Subtitle(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceCreation.subtitle", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceCreation_Text()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceCreation.text", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceCreation_Title()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceCreation.title", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  /**
   * "UIDataSpaceInformations.actions.D3" and the keys below that extend it are separate entries. A
   * key that is a prefix of another is still looked up as one complete string, and the upper-case
   * D3 segment keeps its case in the key.
   */
  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast_DataSpace_Confirm(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast.dataSpace.confirm", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast_DataSpace_Validation()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast.dataSpace.validation", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast_Failed_Expected(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast.failed.expected", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast_Failed_Unexpected()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast.failed.unexpected", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast_Snapshot_Confirm(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast.snapshot.confirm", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast_Snapshot_Validation()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast.snapshot.validation", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast_Success_DataSpace(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast.success.dataSpace", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast_Success_Snapshot(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast.success.snapshot", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_CloseDataSpace()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.closeDataSpace", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_CloseSnapshot()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.closeSnapshot", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_Compare()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.compare", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_CreateDataSpace()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.createDataSpace", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_CreateSnapshot()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.createSnapshot", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_EditDataSpace()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.editDataSpace", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_MergeDataSpace()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.mergeDataSpace", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_MergeInProgress_Cancel()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.mergeInProgress.cancel", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  /**
   * "mergeInProgress.cancel" and "mergeInProgress.cancel.confirm" are two distinct keys, so the
   * button text and its confirmation text are kept apart in the bundle.
   */
  public static UserMessageRef get_UIDataSpaceInformations_Actions_MergeInProgress_Cancel_Confirm()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.mergeInProgress.cancel.confirm", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_MergeInProgress_Continue()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.mergeInProgress.continue", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_MergeInProgress_Title()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.mergeInProgress.title", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_ModifyInfo()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.modifyInfo", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_Permissions()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.permissions", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_ViewDataSpace()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.viewDataSpace", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_ViewSnapshot()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.viewSnapshot", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Cartouche_CreatorNull()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.cartouche.creatorNull", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Cartouche_HistoryPurge()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.cartouche.historyPurge", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Cartouche_Id()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.cartouche.id", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Cartouche_Owner()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.cartouche.owner", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Cartouche_ReferenceDesc()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.cartouche.referenceDesc", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Cartouche_Status()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.cartouche.status", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  /**
   * This is the only cartouche message that takes an argument; the other cartouche keys pass an
   * empty array.
   */
  public static UserMessageRef get_UIDataSpaceInformations_Cartouche_StatusClosedDetails(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.cartouche.statusClosedDetails", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Cartouche_StatusOpen()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.cartouche.statusOpen", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Children_Title_Snapshot()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.children.title.snapshot", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Snapshot_Date()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.snapshot.date", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Snapshot_Description()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.snapshot.description", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Snapshot_Label()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.snapshot.label", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Snapshot_LastBroadcastSnapshot()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.snapshot.lastBroadcastSnapshot", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Snapshot_None()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.snapshot.none", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceLocked_ConfirmUnlock(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceLocked.confirmUnlock", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  /**
   * In two-argument messages, position in the array is the placeholder index: param1 fills the
   * first slot and param2 the second. Swapping the arguments at a call site swaps them in the
   * rendered text, and nothing here checks their order.
   */
  public static UserMessageRef get_UIDataSpaceLocked_ForMerge_Warning(Object param1, Object param2)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceLocked.forMerge.warning", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1, param2}, CLASS_LOADER);
  }

  /**
   * This uses the same two-slot layout as the merge warning above, so callers pass arguments in
   * the order the bundle text numbers its placeholders.
   */
  public static UserMessageRef get_UIDataSpaceLocked_Text(Object param1, Object param2)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceLocked.text", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1, param2}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceLocked_UnlockButton_Label()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceLocked.unlockButton.label", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceLocked_UnlockError(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceLocked.unlockError", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceLocked_UnlockForMergeError(Object param1, Object param2)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceLocked.unlockForMergeError", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1, param2}, CLASS_LOADER);
  }

  /**
   * UIDataSpaceLockedForMerge.text is a separate top-level key from UIDataSpaceLocked.text above,
   * despite the shared prefix. The two factories are not interchangeable even though both take two
   * arguments.
   */
  public static UserMessageRef get_UIDataSpaceLockedForMerge_Text(Object param1, Object param2)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceLockedForMerge.text", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1, param2}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceMerge_Error_UnlockedForMerge(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceMerge.error.unlockedForMerge", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceMerge_Fail()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceMerge.fail", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceMerge_Ok()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceMerge.ok", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  /**
   * This also uses a two-slot layout: param1 fills the first placeholder and param2 the second.
   */
  public static UserMessageRef get_UIDataSpaceMerge_Processing_Text(Object param1, Object param2)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceMerge.processing.text", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1, param2}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceServices_Permission_Forbidden()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceServices.permission.forbidden", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceUnlocked_LockError(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceUnlocked.lockError", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  /**
   * This is the counterpart of UIDataSpaceLocked.unlockForMergeError under a different top-level
   * key. It also takes two arguments in the same positional order.
   */
  public static UserMessageRef get_UIDataSpaceUnlocked_LockForMergeError(Object param1, Object param2)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceUnlocked.lockForMergeError", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1, param2}, CLASS_LOADER);
  }

}
