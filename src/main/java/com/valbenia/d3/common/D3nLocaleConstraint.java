/*
 * Restricts a Locale field to the locales the VM supports, a list read once in the constructor.
 * The same list is offered as the choices and checked by checkOccurrence, and each choice is
 * labelled with Locale.getDisplayName in the user's locale.
 */
package com.valbenia.d3.common;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.List;
import java.util.Locale;

@EBXReflection
public final class D3nLocaleConstraint implements ConstraintEnumeration<Locale>
{
  private final List<Locale> locales;

  public D3nLocaleConstraint()
  {
    locales = VM.getLocalization().getLocales();
  }

  @Override
  public void checkOccurrence(Locale aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {

    // A value outside the supported list adds an ERROR-severity message that names the locale's
    // string form.
    if (!locales.contains(aValue))
    {
      UserMessage msg = CoreMessages.get_D3_Constraint_Notification_Locale_Unsupported(aValue.toString());
      msg.setSeverity(Severity.ERROR);
      aValidationContext.addMessage(msg);
    }
  }

  @Override
  public void setup(ConstraintContext aContext)
  {
    // EMPTY
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }

  @Override
  public List<Locale> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    return locales;
  }

  @Override
  public String displayOccurrence(Locale aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
  {
    Locale locale = aValue;
    // For example, Locale.FRENCH shown to a user with Locale.ENGLISH gives "French".
    return locale.getDisplayName(aLocale);
  }

}
