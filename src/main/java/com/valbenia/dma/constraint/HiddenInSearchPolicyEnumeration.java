/*
 * Offers and labels the values of the hidden-in-search policy. getValues always offers the always
 * and never flags. It adds the text-search-only flag between them only when that flag is already
 * the node's value, so an existing choice stays listed but the option is not offered otherwise.
 * displayOccurrence parses a flag into the policy and formats its label for the locale.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.schema.view.HiddenInSearchPolicy;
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
 * Enumerates all possible values for the attribute 'Hidden In Search Policy'.
 * </p>
 */
@EBXReflection
public final class HiddenInSearchPolicyEnumeration implements ConstraintEnumeration<String> {

  @Override
  public void checkOccurrence(final String aValue, final ValueContextForValidation aValidationContext)
      throws InvalidSchemaException {
    // nothing to check here
  }

  @Override
  public void setup(final ConstraintContext aContext) {
    // Declares a dependency on the node's own value, which getValues reads to decide the list.
    aContext.setDependencyToLocalNode();   
  }

  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext) throws InvalidSchemaException {
    return null;
  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
    Object value = aContext.getValue();
    // The text-search-only option is only offered when it is already the current value
    boolean displayhiddenInTextSearch = value != null && HiddenInSearchPolicy.TEXT_SEARCH_ONLY.getFlagString().equals(value);
    List<String> values = new ArrayList<String>();
    values.add(HiddenInSearchPolicy.ALWAYS.getFlagString());
    if (displayhiddenInTextSearch)
      values.add(HiddenInSearchPolicy.TEXT_SEARCH_ONLY.getFlagString());
    values.add(HiddenInSearchPolicy.NEVER.getFlagString());
    return values;
  }

  @Override
  public String displayOccurrence(final String aValue, final ValueContext aContext, final Locale aLocale) throws InvalidSchemaException {
    final String rawPolicy = aValue;
    try {
      final HiddenInSearchPolicy policy = HiddenInSearchPolicy.parseString(rawPolicy);
      return policy.getLabel().formatMessage(aLocale);
    } catch (final Exception ex) {
      return rawPolicy;
    }
  }

  public HiddenInSearchPolicyEnumeration() {}
}
