/*
 * Supplies the allowed page-size limits as a fixed list of integers. Each value is formatted for
 * display with the number formatting of the user's locale. The occurrence check and setup hooks do
 * nothing, and no user documentation is provided, since that method returns null.
 */
package com.valbenia.ui.view;

import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@EBXReflection
public final class PaginationLimitConstraintEnumeration implements ConstraintEnumeration<Integer>
{
  @Override
  public void checkOccurrence(Integer aValue, ValueContextForValidation aValidationContext)
      throws InvalidSchemaException
  {}

  @Override
  public void setup(ConstraintContext aContext)
  {}

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext)
      throws InvalidSchemaException
  {
    return null;
  }

  /**
   * rangeClosed includes both ends, so the list has ten entries in ascending order. A new list is
   * built on each call, whatever the context.
   */
  @Override
  public List<Integer> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    // 10, 20, ..., 100
    return IntStream.rangeClosed(1, 10).mapToObj(i -> i * 10).collect(Collectors.toList());
  }

  /**
   * The Integer is widened to long and formatted with the locale's long formatter, so 100 is shown
   * in that locale's digit grouping; a null value would throw when unboxed.
   */
  @Override
  public String displayOccurrence(Integer aValue, ValueContext aContext, Locale aLocale)
      throws InvalidSchemaException
  {
    final DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);

    return displayPolicy.formatTypeLong(aValue.longValue());
  }
}
