/*
 * Validates a component parameter's value against the type chosen in the sibling type field of the
 * same list item. Boolean values must be true or false in any case, and double values must parse
 * with Double.parseDouble; string values and empty values pass. An invalid value adds a validation
 * message rather than throwing.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.PpvErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.Locale;

/**
 * A constraint ensuring that the parameter is consistent with the type of the component parameter.
 */
@EBXReflection
public final class PpvComponentParameterValueConstraint implements Constraint<String>
{
  /**
   * Relative path from the value node to the sibling type field, formed by going to the parent and
   * then appending the trailing part of the full type path.
   */
  private static final Path _Type = Path.PARENT.add(PpvPathMenuItem._Action_ComponentParameters_Type.getSubPath(3));

  public PpvComponentParameterValueConstraint()
  {
  }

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
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    if (StringUtils.isEmpty(aValue))
    {
      // Empty values are not checked, so an empty boolean or double parameter passes.
      return;
    }
    String rawType = (String) aValidationContext.getValue(_Type);
    PerspectiveComponentActionParameterType type = PerspectiveComponentActionParameterType.parse(rawType);
    // With no type chosen there is nothing to check against; an unknown type code throws from
    // parse instead.
    if (type == null)
    {
      return;
    }
    switch (type) {
      case BOOLEAN:
        // For example, TRUE and False pass, while 1 or yes add the boolean message.
        if (!"true".equalsIgnoreCase(aValue) && !"false".equalsIgnoreCase(aValue))
        {
          aValidationContext.addMessage(PpvErrorMessages.get_Menu_Item_Action_ComponentParameter_Value_Boolean_Invalid());
        }
        break;

      case DOUBLE:
        try
        {
          // Any form that Double.parseDouble accepts passes, such as 1e3 or NaN.
          Double.parseDouble(aValue);
        }
        catch (NumberFormatException e)
        {
          aValidationContext.addMessage(PpvErrorMessages.get_Menu_Item_Action_ComponentParameter_Value_Double_Invalid());
        }
        break;

      default:
        break;
    }
  }
}
