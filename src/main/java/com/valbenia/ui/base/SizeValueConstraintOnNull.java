/*
 * Mirror of the unit constraint for the value field: a missing value is an error only when the
 * sibling unit is set. A size left entirely empty therefore passes, while a half-filled one is
 * flagged on its missing part.
 */
package com.valbenia.ui.base;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.Locale;

public final class SizeValueConstraintOnNull implements Constraint<Object>, ConstraintOnNull
{
  
  public void checkNull(ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    // Unlike the unit constraint, which tests its sibling only for null, this casts the unit to
    // String and passes it to StringUtils.isEmpty. The check therefore relies on the unit being
    // stored as text.
    final String unit = (String) aValidationContext.getValue(Path.PARENT.add(Path.parse(SizeBridge.getSizeUnitPropertyName())));
    if (StringUtils.isEmpty(unit))
    {
      return;
    }
    final UserMessageRef errorMessage = UiMessages.get_Field_Mandatory_Error_Message();
    errorMessage.setSeverity(Severity.ERROR);
    aValidationContext.addMessage(errorMessage);
  }
  
  public void checkOccurrence(Object aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    // nothing to do
  }
  
  public void setup(ConstraintContext aContext)
  {
    // nothing to do
  }
  
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }
}
