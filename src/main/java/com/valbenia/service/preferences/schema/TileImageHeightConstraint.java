/*
 * Validates an integer tile image height against the inclusive range 15 to 250 and adds an error
 * message to the validation context when the value is outside it. Setup does nothing, and the user
 * documentation is an empty string.
 */
package com.valbenia.service.preferences.schema;

import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

/** Constraint that validates the height of an image tile. The value must be comprised between 15 and 250 inclusive. */
@EBXReflection
public final class TileImageHeightConstraint implements Constraint<Integer>
{
  public TileImageHeightConstraint()
  {
  }

  @Override
  public void checkOccurrence(Integer aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    // Unboxing requires a non-null value.
    int value = aValue.intValue();
    // Both bounds are inclusive: 15 and 250 pass, while 14 or 251 produce the error, which carries
    // the rejected value.
    if( (value < 15) || (value > 250) )
    {
      aValidationContext.addMessage(CompilationMessages.get_TileViews_TileImageHeight_IncorrectValue(Severity.ERROR, aValue));
    }
  }

  @Override
  public void setup(ConstraintContext aContext)
  {
  }
  
  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
      return "";
  }
}
