/*
 * Offers exactly two action permission choices as their flag strings, enabled first and then
 * disabled, and turns a flag string back into a label for a given locale.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.ActionPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Constraint enumeration listing the action permission values (enabled, disabled).
 */
@EBXReflection
public final class ActionRightConstraintEnumeration extends AbstractRightConstraintEnumeration {

  /**
   * Default constructor.
   */
  public ActionRightConstraintEnumeration() {
    // Empty.
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<String> getValues(final ValueContext aContext)
          throws InvalidSchemaException {
    // A new list is built on every call, so a caller that changes it does not affect later calls.
    final List<String> list = new ArrayList<>();
    list.add(ActionPermission.getEnabled().getFlagString());
    list.add(ActionPermission.getDisabled().getFlagString());
    return list;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String displayOccurrence(final String aValue,
          final ValueContext aContext,
          final Locale aLocale) throws InvalidSchemaException {
    // The policy for the requested locale formats both labels below.
    final DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);

    // Flags are matched with case-sensitive equals, so a null value matches neither branch.
    if (ActionPermission.getEnabled().getFlagString().equals(aValue)) {
      return displayPolicy.formatUserMessage(EbxMessages.get_ActionPermission_Enabled());
    } else if (ActionPermission.getDisabled().getFlagString().equals(aValue)) {
      return displayPolicy.formatUserMessage(EbxMessages.get_ActionPermission_Disabled());
    } else {
      // Any value other than the two flags, null included, is rejected rather than shown as it is.
      throw new IllegalArgumentException("Unknown value [ " + aValue + " ]");
    }
  }

}
