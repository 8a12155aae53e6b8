/*
 * Exposes the modal size enum as a constraint enumeration. Stored values are the enum codes, the
 * allowed values are all constants in declaration order, and each is displayed with its localized
 * label. Null passes through both conversions as null.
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

@EBXReflection
public final class CtbBeanServiceModalSizeConstraintEnumeration
    extends ConstraintEnumerationOnEnum<CtbBeanServiceModalSize>
{

  @Override
  public void setup(ConstraintContext aContext)
  {

  }


  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }
  
  @Override
  protected CtbBeanServiceModalSize getEnumValue(String aValue)
  {
    if (aValue == null)
    {
      return null;
    }

    return CtbBeanServiceModalSize.parse(aValue);
  }

  @Override
  protected String getStringValue(CtbBeanServiceModalSize aValue)
  {
    if (aValue == null)
    {
      return null;
    }

    return aValue.format();
  }

  @Override
  protected void checkEnumOccurrence(CtbBeanServiceModalSize aValue, ValueContextForValidation aValidationContext)
  {

  }

  @Override
  protected List<CtbBeanServiceModalSize> getEnumValues(ValueContext aContext) throws InvalidSchemaException
  {
    // Declaration order decides the order of the offered choices: workspace, medium, custom.
    return Arrays.asList(CtbBeanServiceModalSize.values());
  }

  /**
   * Uses the constant name when a label is missing.
   */
  @Override
  protected String displayEnumOccurrence(CtbBeanServiceModalSize aValue, ValueContext aContext, Locale aLocale)
  {
    if (aValue == null)
    {
      return null;
    }
    UserMessage label = aValue.getLabel();
    if (label != null)
    {
      return label.formatMessage(aLocale);
    }
    else
    {
      return aValue.name();
    }
  }
  
}
