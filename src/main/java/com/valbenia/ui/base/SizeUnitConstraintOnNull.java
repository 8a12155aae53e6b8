/*
 * Null check for the unit field of a size. When the unit is missing, it looks up the sibling value
 * field and adds a mandatory-field error, with ERROR severity, only if that value is present. The
 * other constraint methods do nothing, and no user documentation is offered.
 */
package com.valbenia.ui.base;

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

public final class SizeUnitConstraintOnNull implements Constraint<Object>, ConstraintOnNull
{
  
  public void checkNull(ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    // Path.PARENT plus the value name addresses the sibling field under the same size node. The
    // name comes from SizeBridge, so it matches the field annotation.
    final Object value = aValidationContext.getValue(Path.PARENT.add(Path.parse(SizeBridge.getSizeValuePropertyName())));
    if (value == null)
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
