/*
 * Lists the two filtering policies for a menu group, each with a stored flag and a localized
 * label. Unlike the node and menu group types, these flags differ from the constant names, for
 * example DEFAULT_FILTERING stores "Default_filtering". As a result, valueOf on a stored flag
 * would not find the constant.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserToolbarMessages;

/**
 * Defines values for field {@link CtbBeanMenuGroup#getFilteringPolicy()}
 * 
 */
public enum CtbServiceGroupFilteringPolicy {

  DEFAULT_FILTERING(
      "Default_filtering",
      UserToolbarMessages.get_Toolbar_ServiceGroup_FilteringPolicy_Default()),
  
  SMART_FILTERING(
      "Smart_filtering",
      UserToolbarMessages.get_Toolbar_ServiceGroup_FilteringPolicy_Smart());

  private final String flag;
  private final UserMessage label;

  CtbServiceGroupFilteringPolicy(String aFlag,
      UserMessage aLabel) {
    this.flag = aFlag;
    this.label = aLabel;
  }

  public final String getFlag() {
    return flag;
  }

  public final UserMessage getLabel() {
    return label;
  }

  public boolean isDefault() {
    return this == DEFAULT_FILTERING;
  }

  public boolean isSmart_Filtering() {
    return this == SMART_FILTERING;
  }

}
