/*
 * Provides the allowed values of a string field as the names returned by
 * BeanTypeDefinition.getAllNames(). Each value is shown by looking up its BeanTypeDefinition and
 * formatting that definition's label in the requested locale. setup and checkOccurrence have empty
 * bodies, and the user documentation is an empty string.
 */
package com.valbenia.dma.rule;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.List;
import java.util.Locale;

/**
 * 
 * Enumeration of the known bean types, displayed with their labels.
 * 
 */
@EBXReflection
public final class BeanTypeEnumeration
  implements ConstraintEnumeration<String>
{
  /**
   * 
   * {@inheritDoc}
   */
  @Override
  public void setup(ConstraintContext aContext)
  {
  }

  /**
   * 
   * {@inheritDoc}
   */
  @Override
  public void checkOccurrence(String aOccurrence,
                              ValueContextForValidation aValueContext)
    throws InvalidSchemaException
  {
  }

  /**
   * 
   * {@inheritDoc}
   */
  @Override
  public List<String> getValues(ValueContext aContext)
    throws InvalidSchemaException
  {
    // The list comes straight from BeanTypeDefinition and does not depend on aContext, so every
    // record is offered the same values.
    return BeanTypeDefinition.getAllNames();
  }

  /**
   * Returns the label of the type.
   * 
   * {@inheritDoc}
   */
  @Override
  public String displayOccurrence(String aValue,
                                  ValueContext aContext,
                                  Locale aLocale)
    throws InvalidSchemaException
  {
    final String className = aValue;

    // Each value is treated as a class name, and forClassName returns null when no definition
    // matches it.
    final BeanTypeDefinition type = BeanTypeDefinition.forClassName(className);

    // An unknown name is shown as it stands rather than failing, so a value with no definition
    // still has a readable display.
    if (type == null) { return className; }

    // The label is localized on each call, so the same value can display differently for each
    // locale.
    return type.getLabel().formatMessage(aLocale);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toUserDocumentation(Locale anUserLocale,
                                    ValueContext aContext) throws InvalidSchemaException
  {
    // An empty string means this constraint adds no text to the user-facing documentation.
    return "";
  }

}
