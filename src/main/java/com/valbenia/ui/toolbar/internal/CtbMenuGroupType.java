package com.valbenia.ui.toolbar.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.UserToolbarMessages;

/**
 * Type values for field {@link CtbBeanMenuGroup#getType()}
 * 
 */
@EBXInternalAPI
public enum CtbMenuGroupType {

  LOCAL(
      "LOCAL",
      UserToolbarMessages.get_Toolbar_MenuGroup_Type_Local()),

  MENU_BUILDER(
      "MENU_BUILDER",
      UserToolbarMessages.get_Toolbar_MenuGroup_Type_MenuBuilder()),

  SERVICE_GROUP(
      "SERVICE_GROUP",
      UserToolbarMessages.get_Toolbar_MenuGroup_Type_ServiceGroup());

  /**
   * Each flag equals its constant name, and parse goes through valueOf, which matches names. A
   * flag that differed from its name would not map back to its constant.
   */
  private final String flag;
  private final UserMessage label;

  CtbMenuGroupType(String aFlag,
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

  public boolean isLocal() {
    return this == LOCAL;
  }

  public boolean isServiceGroup() {
    return this == SERVICE_GROUP;
  }

  public boolean isMenuBuilder() {
    return this == MENU_BUILDER;
  }

  /**
   * Parses a menu group type and returns the associated enum value
   * 
   * @return the parsed menu group type. If <code>aMenuGroupType</code> is invalid, then returns
   *         <code>null</code>
   * 
   */
  public static CtbMenuGroupType parse(String aMenuGroupType) {
    // A null or empty input returns null and never reaches valueOf.
    if (StringUtils.isEmpty(aMenuGroupType)) {
      return null;
    }
    try {
      // The match is exact and case-sensitive, so "menu_builder" or " LOCAL" returns null. Any
      // exception from valueOf also returns null.
      return CtbMenuGroupType.valueOf(aMenuGroupType);
    } catch (Exception ex) {
      return null;
    }
  }

}
