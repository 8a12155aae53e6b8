/*
 * Supplies the allowed time-dimension chain expressions as an enumeration constraint. getValues
 * lists the raw expressions from TimeDimension, and displayOccurrence maps each one back to its
 * localized label. The validation and setup hooks do nothing here.
 */
package com.valbenia.cce.view.hierarchy.dimension.time;

import com.daldador.base.text.UserMessage;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TimeDimensionEnumeration implements ConstraintEnumeration<String> {
  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
    return Arrays.asList(TimeDimension.getAuthorizedTimeDimensionExpressions());
  }

  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
      throws InvalidSchemaException {
    // A value without a label, such as one outside the allowed list, is shown as the raw string.
    HashMap<String, UserMessage> timeDimensionExpressions = TimeDimension.getLocalizedTimeDimensionExpressions();
    for (Map.Entry<String,UserMessage> entry : timeDimensionExpressions.entrySet()) {
      if (entry.getKey().equals(aValue)) {
        return entry.getValue().formatMessage(aLocale);
      }
    }
    return aValue;
  }

  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
      throws InvalidSchemaException {
  }

  @Override
  public void setup(ConstraintContext aContext) {
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException {
    // No user documentation is provided; callers get null.
    return null;
  }
}
