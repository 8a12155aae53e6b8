/*
 * Represents the hidden-in-views setting as a class with two shared instances, ALWAYS and NEVER.
 * The private constructor prevents any other instance, so the predicates below can compare by
 * identity. Each instance pairs a schema flag string with a localized label, and parseString maps
 * raw text back to one of them.
 */
package com.daldador.base.schema.view;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.EbxMessages;

/**
 * A type-safe enumeration that enumerates when/in which context a node/table is hidden in views on
 * the table.
 */
@EBXInternalAPI
public final class HiddenInViewsPolicy {
  public static final HiddenInViewsPolicy ALWAYS =
      new HiddenInViewsPolicy(
          "true", EbxMessages.get_Schema_Property_DefaultView_HiddenInViews_True_Label());

  public static final HiddenInViewsPolicy NEVER =
      new HiddenInViewsPolicy(
          "false", EbxMessages.get_Schema_Property_DefaultView_HiddenInViews_False_Label());

  private final UserMessage label;
  private final String flagString;

  private HiddenInViewsPolicy(String aFlagString, UserMessage aLabel) {
    this.flagString = aFlagString;
    this.label = aLabel;
  }

  public final UserMessage getLabel() {
    return label;
  }

  public final String getFlagString() {
    return flagString;
  }

  /**
   * Trims and matches case-insensitively, so " FALSE " gives NEVER. Empty or unrecognized text
   * throws IllegalArgumentException.
   */
  public static HiddenInViewsPolicy parseString(String aFlag) {
    if (StringUtils.isEmpty(aFlag)) {
      throw new IllegalArgumentException("HiddenInView value must be specified.");
    }
    String mode = aFlag.trim();
    if (ALWAYS.flagString.equalsIgnoreCase(mode)) {
      return HiddenInViewsPolicy.ALWAYS;
    }
    if (NEVER.flagString.equalsIgnoreCase(mode)) {
      return HiddenInViewsPolicy.NEVER;
    }
    throw new IllegalArgumentException("Unknown HiddenInView value: " + mode);
  }

  /**
   * Identity comparison is enough because no instances exist other than the two constants.
   */
  public final boolean isAlwaysHiddenInViews() {
    return this == ALWAYS;
  }

  public boolean isNeverHiddenInViews() {
    return this == NEVER;
  }
}
