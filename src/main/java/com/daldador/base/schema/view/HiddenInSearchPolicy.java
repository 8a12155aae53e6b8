/*
 * Lists the three hidden-in-search choices. Each pairs the flag string written in a schema with a
 * localized label, and parseString turns a raw flag back into a constant.
 */
package com.daldador.base.schema.view;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.EbxMessages;

@EBXAddonAPI
public enum HiddenInSearchPolicy {
  TEXT_SEARCH_ONLY(
      "textSearchOnly",
      EbxMessages.get_Schema_Property_DefaultView_HiddenInSearch_TextSearchOnly_Label()),

  ALWAYS("true", EbxMessages.get_Schema_Property_DefaultView_HiddenInSearch_True_Label()),

  NEVER("false", EbxMessages.get_Schema_Property_DefaultView_HiddenInSearch_False_Label());

  private final UserMessage label;
  private final String flagString;

  private HiddenInSearchPolicy(String aFlagString, UserMessage aLabel) {
    this.flagString = aFlagString;
    this.label = aLabel;
  }

  public UserMessage getLabel() {
    return label;
  }

  public String getFlagString() {
    return flagString;
  }

  /**
   * The flag is trimmed and compared to each constant's flag string ignoring case. For example, "
   * True " gives ALWAYS and "TEXTSEARCHONLY" gives TEXT_SEARCH_ONLY. Empty input and unknown text
   * throw IllegalArgumentException, which setup turns into a compiler error.
   */
  public static HiddenInSearchPolicy parseString(String aFlag) {
    if (StringUtils.isEmpty(aFlag)) {
      throw new IllegalArgumentException("HiddenInSearch value must be specified.");
    }
    String mode = aFlag.trim();
    for (HiddenInSearchPolicy value : HiddenInSearchPolicy.values()) {
      if (value.flagString.equalsIgnoreCase(mode)) {
        return value;
      }
    }
    throw new IllegalArgumentException("Unknown HiddenInSearch value: " + mode);
  }
}
