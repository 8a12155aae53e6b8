package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Contains user friendly messages of the
 * com.valbenia.i18n.manager.uiMessages bundle.
 */
@EBXInternalAPI
public final class UiMessages
{
  /**
   * Every reference built below carries this same loader alongside the bundle name. It is read
   * once, when the class initialises, so replacing it changes the lookup context for every message
   * in this file at once.
   */
  public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

  /**
   * Each accessor builds a new reference on every call and keeps nothing between calls. The key
   * string must match an entry of the uiMessages bundle character for character. The method name
   * comes from the key by raising the first letter of each dot-separated segment and joining the
   * segments with underscores, e.g. "UIAjaxComponent.name.undefined" gives
   * get_UIAjaxComponent_Name_Undefined. Renaming the method does not rename the key. An accessor
   * without arguments passes an empty array, never null.
   */
  public static UserMessageRef get_UIAjaxComponent_Name_Undefined()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAjaxComponent.name.undefined",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Attach_Button_DoAttach()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.attach.button.doAttach",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * paramA is not checked here; a null value is placed into the argument array unchanged. It is
   * the only argument, so it always takes position 0.
   */
  public static UserMessageRef get_UIAssociationNode_Action_Attach_Confirm(Object paramA)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.attach.confirm",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Attach_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.attach.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Attach_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.attach.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Delete_Confirm()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.delete.confirm",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Delete_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.delete.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Detach_Confirm()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.detach.confirm",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Detach_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.detach.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Detach_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.detach.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Duplicate_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.duplicate.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * The button, confirm, description and title keys of one action each need their own bundle
   * entry; none of them is derived from another here.
   */
  public static UserMessageRef get_UIAssociationNode_Action_Move_Button_DoMove()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.move.button.doMove",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Move_Confirm()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.move.confirm",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Move_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.move.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Move_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.move.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * "titleForPermission" is a single segment, so it becomes TitleForPermission and is not split at
   * each capital.
   */
  public static UserMessageRef get_UIAssociationNode_Action_Move_TitleForPermission()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.move.titleForPermission",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * Argument order is fixed: paramA takes position 0 and paramB position 1 in the array. Swapping
   * them at a call site swaps which value fills which slot of the bundle text, and nothing here
   * would report it. Neither value is checked, so a null goes into the array as it is.
   */
  public static UserMessageRef get_UIAssociationNode_AttachForm_RecordToAttachSelector(
      Object paramA,
      Object paramB)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.attachForm.recordToAttachSelector",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA, paramB },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIBreadcrumb_Button()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIBreadcrumb.button",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * A one-argument message: paramA fills position 0 of the array and is passed without a null
   * check.
   */
  public static UserMessageRef get_UIBreadcrumb_ViewHistory_CustomLabel(Object paramA)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIBreadcrumb.viewHistory.customLabel",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIChangePassword_Text()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIChangePassword.text",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIChangePassword_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIChangePassword.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * Accessors are kept in the alphabetical order of their keys, both across groups
   * (UIAjaxComponent, UIAssociationNode, UIBreadcrumb, UIChangePassword, UICommon, UICompare) and
   * inside a group. A new accessor goes where its key sorts. For example, "UICommon.id" follows
   * the button keys because "id" sorts after "button".
   */
  public static UserMessageRef get_UICommon_Button_Add()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.add",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Apply()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.apply",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Back()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.back",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Cancel()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.cancel",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Close()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.close",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_ContextSensitiveHelp()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.contextSensitiveHelp",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Copy()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.copy",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Create()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.create",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Delete()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.delete",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Duplicate()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.duplicate",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Edit()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.edit",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Find()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.find",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * A key with more segments gives more underscore parts: "UICommon.button.find.next" becomes
   * get_UICommon_Button_Find_Next, which sits beside get_UICommon_Button_Find for
   * "UICommon.button.find". Both keys must exist in the bundle as separate entries.
   */
  public static UserMessageRef get_UICommon_Button_Find_Next()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.find.next",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Find_Previous()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.find.previous",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Finish()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.finish",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_FullscreenOff()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.fullscreenOff",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_FullscreenOn()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.fullscreenOn",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Help()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.help",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Load()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.load",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Logout()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.logout",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_MoveAllLeft()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.moveAllLeft",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_MoveAllRight()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.moveAllRight",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_MoveBottom()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.moveBottom",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_MoveDown()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.moveDown",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_MoveLeft()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.moveLeft",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_MoveRight()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.moveRight",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_MoveTop()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.moveTop",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_MoveUp()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.moveUp",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Next()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.next",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Open()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.open",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Paste()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.paste",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Refresh()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.refresh",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Reload()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.reload",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Remove()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.remove",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Reset()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.reset",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Revert()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.revert",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Save()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.save",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * Camel case inside a segment is kept and only the first letter of the segment is raised, so
   * "saveAsEllipsis" becomes SaveAsEllipsis.
   */
  public static UserMessageRef get_UICommon_Button_SaveAsEllipsis()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.saveAsEllipsis",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Submit()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.submit",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Id()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.id",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Label()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Menu_Edit()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.menu.edit",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * This key sits under "request" rather than "button", and it keeps INFO severity like the rest
   * of the file.
   */
  public static UserMessageRef get_UICommon_Request_Invalid()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.request.invalid",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICompare_Adaptation_Title(Object paramA)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.adaptation.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA },
      CLASS_LOADER);
  }

  /**
   * The same ordering rule as the attach selector applies: paramA first, paramB second. The key
   * alone does not say which title belongs on which side, so call sites must keep to the order the
   * bundle entry expects.
   */
  public static UserMessageRef get_UICompare_Adaptation_TitleVsTitle(
      Object paramA,
      Object paramB)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.adaptation.titleVsTitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA, paramB },
      CLASS_LOADER);
  }

  /**
   * This accessor takes no argument, unlike the adaptation titles above it, so its bundle entry
   * receives an empty argument array.
   */
  public static UserMessageRef get_UICompare_Archive_Subtitle()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.archive.subtitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICompare_Computing_Default()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.computing.default",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * Severity stays INFO here, as it does for every accessor in this file, even though the key
   * names an error. The level of the resulting message therefore does not follow from the key. The
   * four computing.error accessors differ only in their key, and each takes one argument.
   */
  public static UserMessageRef get_UICompare_Computing_Error_SourceFatalError(Object paramA)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.computing.error.sourceFatalError",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICompare_Computing_Error_SourceNotFound(Object paramA)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.computing.error.sourceNotFound",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICompare_Computing_Error_TargetFatalError(Object paramA)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.computing.error.targetFatalError",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICompare_Computing_Error_TargetNotFound(Object paramA)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.computing.error.targetNotFound",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA },
      CLASS_LOADER);
  }

  /**
   * This accessor takes no arguments, unlike the computing.error accessors above it, so only the
   * key separates it from "UICompare.computing.default".
   */
  public static UserMessageRef get_UICompare_Computing_Import()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.computing.import",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

}
