/*
 * Lists the toolbar node types and pairs each with a flag string and a localized label. parse
 * turns stored flag strings back into constants, which works because every flag here equals its
 * constant name.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.UserToolbarMessages;

/**
 * Defines the possible toolbar node types
 * 
 */
@EBXInternalAPI
public enum CtbNodeType {

  TOOLBAR(
      "TOOLBAR",
      UserToolbarMessages.get_Toolbar_Node_ItemType_Toolbar()),

  ACTION_BUTTON(
      "ACTION_BUTTON",
      UserToolbarMessages.get_Toolbar_Node_ItemType_ActionButton()),

  MENU_BUTTON(
      "MENU_BUTTON",
      UserToolbarMessages.get_Toolbar_Node_ItemType_MenuButton()),

  SEPARATOR(
      "SEPARATOR",
      UserToolbarMessages.get_Toolbar_Node_ItemType_Separator()),

  ACTION_MENU_ITEM(
      "ACTION_MENU_ITEM",
      UserToolbarMessages.get_Toolbar_Node_ItemType_ActionMenuItem()),

  GROUP_MENU_ITEM(
      "GROUP_MENU_ITEM",
      UserToolbarMessages.get_Toolbar_Node_ItemType_GroupMenuItem()),

  SUB_MENU_ITEM(
      "SUB_MENU_ITEM",
      UserToolbarMessages.get_Toolbar_Node_ItemType_SubMenuItem());

  /**
   * The stored form of the type. Each flag matches its constant name exactly, so a value from
   * getFlag round-trips through valueOf in parse.
   */
  private final String flag;
  /**
   * Localized text shown for the type, for example by displayOccurrence in the node type
   * enumeration.
   */
  private final UserMessage label;

  CtbNodeType(String aFlag,
      UserMessage aLabel) {
    flag = aFlag;
    label = aLabel;
  }

  public final String getFlag() {
    return flag;
  }

  public final UserMessage getLabel() {
    return label;
  }

  public boolean isToolbar() {
    return this == TOOLBAR;
  }

  public boolean isAction_Button() {
    return this == ACTION_BUTTON;
  }

  public boolean isMenu_Button() {
    return this == MENU_BUTTON;
  }

  public boolean isSeparator() {
    return this == SEPARATOR;
  }

  public boolean isAction_Menu_Item() {
    return this == ACTION_MENU_ITEM;
  }

  public boolean isGroup_Menu_Item() {
    return this == GROUP_MENU_ITEM;
  }

  public boolean isSub_Menu_Item() {
    return this == SUB_MENU_ITEM;
  }

  /**
   * Parses a node type and returns the associated enum value
   * 
   * @return the parsed node type. If <code>aType</code> is invalid, then returns
   *         <code>null</code>
   * 
   */
  public static CtbNodeType parse(String aType) {
    // Input rejected by StringUtils.isEmpty returns null without reaching valueOf.
    if (StringUtils.isEmpty(aType)) {
      return null;
    }
    // valueOf matches the exact, case-sensitive constant name, so "toolbar" or a flag with extra
    // spaces lands in the catch. Either case yields null instead of an exception.
    try {
      return CtbNodeType.valueOf(aType);
    } catch (Exception ex) {
      return null;
    }
  }

}
