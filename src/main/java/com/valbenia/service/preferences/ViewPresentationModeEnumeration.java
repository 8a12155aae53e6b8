/*
 * Enumeration constraint whose allowed values are the three presentation flags from
 * ViewPresentationMode and whose displayed text for each value is that mode's label. It adds no
 * setup, no documentation and no per-value validation beyond the list of values itself.
 */
package com.valbenia.service.preferences;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class ViewPresentationModeEnumeration implements ConstraintEnumeration<String>
{
  public ViewPresentationModeEnumeration()
  {
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    // Returns null, so no user documentation is offered for this constraint.
    return null;
  }

  @Override
  public void setup(ConstraintContext aContext)
  {
  }

  /**
   * Performs no check, so this method never reports an occurrence as invalid.
   */
  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
    throws InvalidSchemaException
  {
  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    // A new list is built on each call, in the fixed order tabular, tile, hierarchy, so callers
    // may change it without affecting later calls.
    List<String> values = new ArrayList<>();
    values.add( ViewPresentationMode.TABULAR.format() );
    values.add( ViewPresentationMode.TILE.format() );
    values.add( ViewPresentationMode.HIERARCHY.format() );
    return values;
  }

  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
  {
    // parse throws IllegalArgumentException for any value other than the three exact flags,
    // including a flag in another case or null, so displaying such a value fails rather than
    // falling back to the raw text.
    ViewPresentationMode mode = ViewPresentationMode.parse( aValue );
    return mode.getLabel();
  }

}
