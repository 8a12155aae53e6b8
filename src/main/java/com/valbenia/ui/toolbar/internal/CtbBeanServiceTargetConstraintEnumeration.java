/*
 * Restricts a value to the CtbBeanServiceTarget constants, mapping each stored short code to its
 * constant and back, and shows each choice through its localized label. Both conversions pass null
 * through as null, so an empty value never reaches parse or format.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** An enumeration of the target available */
@EBXReflection
public final class CtbBeanServiceTargetConstraintEnumeration extends ConstraintEnumerationOnEnum<CtbBeanServiceTarget>
{

  @Override
  public void setup(ConstraintContext aContext)
  {
    // nothing to do
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }

  @Override
  protected CtbBeanServiceTarget getEnumValue(String aValue)
  {
    if (aValue == null)
    {
      return null;
    }
    
    // An unknown code such as "x" also yields null, since parse finds no constant whose format()
    // equals it.
    return CtbBeanServiceTarget.parse(aValue);
  }

  @Override
  protected String getStringValue(CtbBeanServiceTarget aValue)
  {
    if (aValue == null)
    {
      return null;
    }
    
    // Inverse of getEnumValue: CURRENT_CONTEXT becomes "c" and WEB_COMPONENT becomes "s".
    return aValue.format();
  }

  @Override
  protected void checkEnumOccurrence(CtbBeanServiceTarget aValue, ValueContextForValidation aValidationContext)
  {
    // nothing to do
  }

  @Override
  protected List<CtbBeanServiceTarget> getEnumValues(ValueContext aContext) throws InvalidSchemaException
  {
    // Offers every constant in declaration order, CURRENT_CONTEXT first, then WEB_COMPONENT.
    return Arrays.asList(CtbBeanServiceTarget.values());
  }

  @Override
  protected String displayEnumOccurrence(final CtbBeanServiceTarget aValue, final ValueContext aContext,
                                         final Locale aLocale)
  {
    if(aValue == null)
    {
      return null;
    }
    
    UserMessage label = aValue.getLabel();
    // Without a label, the constant name such as "WEB_COMPONENT" is shown instead.
    if(label != null)
    {
      return label.formatMessage(aLocale);
    }
    
    return aValue.name();
  }

}
