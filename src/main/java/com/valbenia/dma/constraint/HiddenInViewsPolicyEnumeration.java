/*
 * Offers the two hidden-in-views policy flags, always then never, as the only choices, and shows
 * each through the localized label of the parsed policy; checkOccurrence adds no message.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.schema.view.HiddenInViewsPolicy;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * Enumerates all possible values for the attribute 'Hidden In Views Policy'.
 * </p>
 */
@EBXReflection
public final class HiddenInViewsPolicyEnumeration implements ConstraintEnumeration<String> {

  @Override
  public void checkOccurrence(final String aValue, final ValueContextForValidation aValidationContext)
      throws InvalidSchemaException {
  }

  @Override
  public void setup(final ConstraintContext aContext) {
    // Registers a dependency on the node's own value with the constraint context.
    aContext.setDependencyToLocalNode();    
  }

  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext) throws InvalidSchemaException {
    return null;
  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
    List<String> values = new ArrayList<String>();
    // The list is fixed and does not depend on the context.
    values.add(HiddenInViewsPolicy.ALWAYS.getFlagString());
    values.add(HiddenInViewsPolicy.NEVER.getFlagString());
    return values;
  }

  @Override
  public String displayOccurrence(final String aValue, final ValueContext aContext, final Locale aLocale) throws InvalidSchemaException {
    final String rawPolicy = aValue;
    try {
      final HiddenInViewsPolicy policy = HiddenInViewsPolicy.parseString(rawPolicy);
      return policy.getLabel().formatMessage(aLocale);
    } catch (final Exception ex) {
      return rawPolicy;
    }
  }

  public HiddenInViewsPolicyEnumeration() {}
}
