/*
 * Supplies the fixed choice list for the launcher confirmation field, where the nested
 * ConfirmationMode constants hold both the stored strings and their localized labels. getValues
 * lists the stored strings, and displayOccurrence maps a stored string back to its constant and
 * formats that constant's label. checkOccurrence, setup and toUserDocumentation add no behavior of
 * their own.
 */
package com.valbenia.workflowLauncher.activation.enumerations;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.xsdSchema.workflowLaunchersMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Enumeration for the confirmation.
 * <p>
 * It returns the enabled and disabled confirmation modes.
 */

@EBXReflection
public final class ConfirmationEnumeration implements ConstraintEnumeration<String>
{
  @Override
  public List<String> getValues(final ValueContext aContext) throws InvalidSchemaException
  {
    // values() iterates in declaration order, so the list is always ["true", "false"], with ENABLE
    // first.
    final List<String> values = new ArrayList<>();
    for (final ConfirmationMode confirmationMode : ConfirmationMode.values())
    {
      values.add(confirmationMode.value);
    }
    return values;
  }

  @Override
  public String displayOccurrence(final String aValue, final ValueContext aContext, final Locale aLocale)
          throws InvalidSchemaException
  {
    // parseString throws IllegalArgumentException for an empty or unrecognized value, and that
    // exception reaches the caller instead of producing a null label. For example, "false"
    // resolves to DISABLE, and its disabled message is formatted in aLocale.
    final ConfirmationMode confirmationMode = ConfirmationMode.parseString(aValue);
    return confirmationMode.getMessage().formatMessage(aLocale);
  }

  @Override
  public void checkOccurrence(final String aValue, final ValueContextForValidation aValidationContext)
          throws InvalidSchemaException
  {
  }

  @Override
  public void setup(final ConstraintContext aContext)
  {
    // no context to use
  }

  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext)
          throws InvalidSchemaException
  {
    // No user documentation text is provided for this enumeration.
    return null;
  }

  /**
   * Mode to define if a confirmation need to be displayed before executing a workflow or transformation.
   */
  enum ConfirmationMode
  {
    /**
     * Both stored values come from String.valueOf(boolean), so they are exactly "true" and
     * "false", the same expressions parseString compares against.
     */
    ENABLE(workflowLaunchersMessages.get_ComplexType_LaunchersType_Enabled(), String.valueOf(true)),
    DISABLE(workflowLaunchersMessages.get_ComplexType_LaunchersType_Disabled(), String.valueOf(false));

    private final String value;

    private final UserMessage message;

    ConfirmationMode(final UserMessage aMessage, final String aValue)
    {
      this.message = aMessage;
      this.value = aValue;
    }

    public static ConfirmationMode parseString(final String aValue)
    {
      // An empty value is rejected before any matching, so the caller gets a distinct "must be
      // defined" message.
      if (StringUtils.isEmpty(aValue))
      {
        throw new IllegalArgumentException("confirmation mode must be defined.");
      }
      // Matching uses equals, so it is exact and case-sensitive: "TRUE" falls through to the
      // unknown-mode exception.
      if (String.valueOf(true).equals(aValue))
      {
        return ENABLE;
      }
      if (String.valueOf(false).equals(aValue))
      {
        return DISABLE;
      }
      throw new IllegalArgumentException("Unknown confirmation mode: " + aValue);
    }

    public UserMessage getMessage()
    {
      return this.message;
    }
  }
}
