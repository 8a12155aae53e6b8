package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

// Factory methods that build user message references for UI labels, menus, mails,
// pagination and permissions.
@EBXInternalAPI
public final class UiMessages
{
  /**
   * Read once when the class is initialised, and handed to every reference built here, so each
   * message carries the loader of this class rather than one picked by the caller.
   */
  public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

  /**
   * Each method below follows the same pattern: a fixed key, the one bundle name shared by the
   * whole class, a fresh parameter array and INFO severity. The key string must match the entry in
   * the bundle character for character. Renaming a method leaves the key untouched, and editing a
   * key here without editing the bundle breaks only that one message.
   */
  public static UserMessageRef get_Label_ShowDetails() {
    String id = "label.showDetails";
    // The bundle name is written out in every method rather than held in a constant, so changing
    // it in one method moves only that message to another bundle. All methods must be changed
    // together to keep the set in one place.
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    // A zero-length array is passed, not null, for messages that take no arguments. Each call
    // builds a new array, so two references never share one.
    Object[] params = new Object[]
    {};
    // Severity is INFO for every message in this class, including success and empty-state texts. A
    // message that needs a different severity must change this argument in its own method.
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The arguments are typed Object and are stored without any check or conversion. A null argument
   * goes into the array as given.
   */
  public static UserMessageRef get_Mail_Login_Lost_Text(Object installationName, Object loginTime,
      Object logoutText) {
    String id = "mail.login.lost.text";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    // The array order is the order the arguments are declared in, and the bundle entry for this
    // key relies on these positions. Swapping the arguments here changes which value lands where
    // in the mail text.
    Object[] params = new Object[]
    { installationName, loginTime, logoutText };
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * This differs from the lost-login text only by remindTime, which sits third, between loginTime
   * and logoutText. Both mail texts share the first two positions but not the last.
   */
  public static UserMessageRef get_Mail_Login_Remind_Text(Object installationName, Object loginTime,
      Object remindTime, Object logoutText) {
    String id = "mail.login.remind.text";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    // For example, the call ("A", t1, t2, "B") builds {"A", t1, t2, "B"}. logoutText is at index 3
    // here, but at index 2 in the lost-login message.
    Object[] params = new Object[]
    { installationName, loginTime, remindTime, logoutText };
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_AutoSelectPerspective() {
    String id = "menuButton.autoSelectPerspective";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_CategoryFiltering() {
    String id = "menuButton.categoryFiltering";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_FavoritePerspective() {
    String id = "menuButton.favoritePerspective";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The set and unset keys extend the favoritePerspective key with a further segment. Each is a
   * separate bundle entry, not a variant of the parent label.
   */
  public static UserMessageRef get_MenuButton_FavoritePerspective_Set() {
    String id = "menuButton.favoritePerspective.set";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_FavoritePerspective_Unset() {
    String id = "menuButton.favoritePerspective.unset";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_LastPerspective() {
    String id = "menuButton.lastPerspective";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_ProfileSettings() {
    String id = "menuButton.profileSettings";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_SelectPerspective() {
    String id = "menuButton.selectPerspective";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_SwitchDensity() {
    String id = "menuButton.switchDensity";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_SwitchLocale() {
    String id = "menuButton.switchLocale";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_UserPane() {
    String id = "menuButton.userPane";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_Dataset_Description() {
    String id = "model.extensions.bom.dataset.description";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_Dataset_Label() {
    String id = "model.extensions.bom.dataset.label";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The bo and link create/delete titles are four separate keys that differ only in their last two
   * segments. Each needs its own bundle entry.
   */
  public static UserMessageRef get_Model_Extensions_Bom_Hierarchy_Display_Create_Bo_Title() {
    String id = "model.extensions.bom.hierarchy.display.create.bo.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_Hierarchy_Display_Create_Link_Title() {
    String id = "model.extensions.bom.hierarchy.display.create.link.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_Hierarchy_Display_Delete_Bo_Title() {
    String id = "model.extensions.bom.hierarchy.display.delete.bo.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_Hierarchy_Display_Delete_Link_Title() {
    String id = "model.extensions.bom.hierarchy.display.delete.link.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_MaintTable() {
    String id = "model.extensions.bom.maintTable";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_Relationship() {
    String id = "model.extensions.bom.relationship";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_Relationship_Wizard_Title() {
    String id = "model.extensions.bom.relationship.wizard.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_TargetTable() {
    String id = "model.extensions.bom.targetTable";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_FullscreenOff() {
    String id = "model.extensions.fullscreenOff";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_FullscreenOn() {
    String id = "model.extensions.fullscreenOn";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_NotSaved() {
    String id = "model.extensions.notSaved";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * This is a separate key from notSaved, not a plural or singular form chosen at run time. The
   * caller decides which one to use.
   */
  public static UserMessageRef get_Model_Extensions_NotSavedSingle() {
    String id = "model.extensions.notSavedSingle";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The url comes first and linkLabel second. The bundle text for this key decides how the two are
   * combined.
   */
  public static UserMessageRef get_Noscript_DocLink(Object url, Object linkLabel) {
    String id = "noscript.docLink";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    { url, linkLabel };
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Noscript_Message() {
    String id = "noscript.message";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Pagination_Action_ComputeSize() {
    String id = "pagination.action.computeSize";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Pagination_EmptyView() {
    String id = "pagination.emptyView";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * Used when no total is available: it carries the first position and a count, but no last
   * position and no total.
   */
  public static UserMessageRef get_Pagination_PositionUnknown(Object first, Object count) {
    String id = "pagination.positionUnknown";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    // For example, (21, 20) builds {21, 20}. The second value is a count, not a last position,
    // unlike in the two methods below.
    Object[] params = new Object[]
    { first, count };
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * For example, (21, 40, 95) builds {21, 40, 95}, in that order: first, last, total. Giving total
   * before last would swap those numbers in the text.
   */
  public static UserMessageRef get_Pagination_PositionsAndSize(Object first, Object last, Object total) {
    String id = "pagination.positionsAndSize";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    { first, last, total };
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * This is the same as positionsAndSize without the total. Both share indices 0 and 1 for first
   * and last.
   */
  public static UserMessageRef get_Pagination_PositionsOnly(Object first, Object last) {
    String id = "pagination.positionsOnly";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    { first, last };
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Pagination_QueryDisabled() {
    String id = "pagination.queryDisabled";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Pagination_Title() {
    String id = "pagination.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * There is a single argument, at index 0.
   */
  public static UserMessageRef get_Pagination_Total(Object total) {
    String id = "pagination.total";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    { total };
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Panel_User_Language_Button() {
    String id = "panel.user.language.button";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * This is also INFO, like every other message here, even though it reports the outcome of an
   * action.
   */
  public static UserMessageRef get_Permission_Grid_View_Action_Save_Success() {
    String id = "permission.grid.view.action.save.success";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_Brush_Default() {
    String id = "permission.grid.view.brush.default";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_Brush_Hidden() {
    String id = "permission.grid.view.brush.hidden";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_Brush_Readwrite() {
    String id = "permission.grid.view.brush.readwrite";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_Brush_Visible() {
    String id = "permission.grid.view.brush.visible";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_Empty_Profile() {
    String id = "permission.grid.view.empty.profile";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_Add() {
    String id = "permission.grid.view.manageProfiles.add";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * Only the label is passed, at index 0. The key ends in "occulted", while the neighbouring title
   * key uses the plural "availableProfiles".
   */
  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_AvailableProfile_Occulted(
      Object label) {
    String id = "permission.grid.view.manageProfiles.availableProfile.occulted";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    { label };
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The plural "availableProfiles" in this key is distinct from the singular "availableProfile"
   * above. Mixing them up points at a different bundle entry.
   */
  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_AvailableProfiles_Title() {
    String id = "permission.grid.view.manageProfiles.availableProfiles.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_Duplicate() {
    String id = "permission.grid.view.manageProfiles.duplicate";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The duplicate, duplicate.help and duplicate.tooltip keys are three separate entries that share
   * a prefix. None is derived from another.
   */
  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_Duplicate_Help() {
    String id = "permission.grid.view.manageProfiles.duplicate.help";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_Duplicate_Tooltip() {
    String id = "permission.grid.view.manageProfiles.duplicate.tooltip";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_EmptyList() {
    String id = "permission.grid.view.manageProfiles.emptyList";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_Loading() {
    String id = "permission.grid.view.manageProfiles.loading";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The moveDown, moveSort and moveUp keys take no arguments, so the caller cannot put any value
   * into these texts.
   */
  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_MoveDown() {
    String id = "permission.grid.view.manageProfiles.moveDown";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_MoveSort() {
    String id = "permission.grid.view.manageProfiles.moveSort";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_MoveUp() {
    String id = "permission.grid.view.manageProfiles.moveUp";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The trailing ".1" is part of the key, not an argument. The three noActiveProfile messages are
   * fixed, separate entries, and there is no way to ask for a fourth by number.
   */
  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_NoActiveProfile_1() {
    String id = "permission.grid.view.manageProfiles.noActiveProfile.1";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The key ends in ".2". This matches the method suffix, but only the key string counts when the
   * message is looked up.
   */
  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_NoActiveProfile_2() {
    String id = "permission.grid.view.manageProfiles.noActiveProfile.2";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The key ends in ".3", the last of the three fixed entries.
   */
  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_NoActiveProfile_3() {
    String id = "permission.grid.view.manageProfiles.noActiveProfile.3";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_Remove() {
    String id = "permission.grid.view.manageProfiles.remove";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_SearchPlaceholder() {
    String id = "permission.grid.view.manageProfiles.searchPlaceholder";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_Title() {
    String id = "permission.grid.view.manageProfiles.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_Node_Dataset_Label() {
    String id = "permission.grid.view.node.dataset.label";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The description and label for datasetActions are separate keys. The dataset label above uses
   * "dataset", not "datasetActions", as its segment.
   */
  public static UserMessageRef get_Permission_Grid_View_Node_DatasetActions_Description() {
    String id = "permission.grid.view.node.datasetActions.description";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_Node_DatasetActions_Label() {
    String id = "permission.grid.view.node.datasetActions.label";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_Node_DynamicRule() {
    String id = "permission.grid.view.node.dynamicRule";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * This extends the dynamicRule key with ".popup.title", which is a separate entry from the plain
   * dynamicRule label.
   */
  public static UserMessageRef get_Permission_Grid_View_Node_DynamicRule_Popup_Title() {
    String id = "permission.grid.view.node.dynamicRule.popup.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The last key in the class, in the same alphabetical order the methods follow throughout. A new
   * method can be placed by its key to keep that order.
   */
  public static UserMessageRef get_Permission_Grid_View_Node_Inheritance_Label() {
    String id = "permission.grid.view.node.inheritance.label";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }
}
