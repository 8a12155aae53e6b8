/*
 * Constraint that adds an ERROR-level mandatory-field message whenever the validated value is
 * null. Its setup, occurrence check and documentation callbacks do nothing.
 */
package com.valbenia.dma.association;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

@EBXReflection
public final class MandatoryPropertyConstraintOnNull implements ConstraintOnNull,Constraint<Object>
{
  public MandatoryPropertyConstraintOnNull()
  {    
  }
   
  /**
   * No check is made on non-null values, so any present value passes this constraint.
   */
  public void checkOccurrence(Object aTableNodePathInTree,ValueContextForValidation aValidationContext)throws InvalidSchemaException
  {
  }
   
  public void setup(ConstraintContext mandatoryPropertyConstraintContext)
  {
  }
   
  /**
   * Null means the constraint supplies no documentation text.
   */
  public String toUserDocumentation(Locale paramLocale, ValueContext paramValueContext) throws InvalidSchemaException
  {
    return null;
  }
   
  /**
   * Adds one error message for each null-value validation.
   */
  public void checkNull(ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    UserMessageRef userMessageRef = UiMessages.get_Field_Mandatory_Error_Message();
    // The severity is set before the message is added to the context.
    userMessageRef.setSeverity(Severity.ERROR);
    aValidationContext.addMessage(userMessageRef);
  }
}
