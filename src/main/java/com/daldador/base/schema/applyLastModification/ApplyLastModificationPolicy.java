/*
 * Two-valued policy for the apply-last-modification schema attribute, held as the DEFAULT and
 * IGNORED singletons so that callers can compare by identity. parseString maps a schema flag to
 * one of them and rejects anything else.
 */
package com.daldador.base.schema.applyLastModification;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.UserMessages;

@EBXInternalAPI
public final class ApplyLastModificationPolicy
{
  private final String flag;
  private final UserMessage label;

  private ApplyLastModificationPolicy(String aFlag, UserMessage aLabel) {
    this.flag = aFlag;
    this.label = aLabel;
  }

  public String getFlag() {
    return this.flag;
  }

  /**
   * Trims the flag and matches it ignoring case, so " Ignored " gives IGNORED. Empty input and
   * unknown values throw IllegalArgumentException naming the attribute.
   */
  public static ApplyLastModificationPolicy parseString(String aFlag) {
    if (StringUtils.isEmpty(aFlag)) {
      throw new IllegalArgumentException("A value must be defined for '" + SchemaConstants.OSD_ATTR_APPLY_LAST_MODIFICATION.getName() + "'."); } 
    String value = aFlag.trim();
    if (DEFAULT.getFlag().equalsIgnoreCase(value))
      return DEFAULT;
    if (IGNORED.getFlag().equalsIgnoreCase(value)) {
      return IGNORED;
    }

    throw new IllegalArgumentException("Unknown value '" + value + "' for '" + SchemaConstants.OSD_ATTR_APPLY_LAST_MODIFICATION.getName() + "'.");
  }

  public boolean isDefault()
  {
    // Identity works because the constructor is private and is called only for the two constants
    // below.
    return this == DEFAULT;
  }

  public boolean isIgnored() {
    return this == IGNORED;
  }

  public UserMessage getLabel() {
    return this.label;
  }

  /**
   * The flag is the exact text parseString accepts, ignoring case. The label is fetched from
   * UserMessages when the class initialises.
   */
  public static final ApplyLastModificationPolicy DEFAULT = new ApplyLastModificationPolicy("default", UserMessages.get_OsdApplyLastModification_Default_Label());

  public static final ApplyLastModificationPolicy IGNORED = new ApplyLastModificationPolicy("ignored", UserMessages.get_OsdApplyLastModification_Ignored_Label());
}
