/*
 * Offers a constant set of three choices and formats each one for display.
 */
package com.valbenia.addon;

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
 * Enumeration of fixed model numbers, each displayed as "Model" followed by the number.
 */
@EBXReflection
public final class ModelEnumeration implements ConstraintEnumeration<String> {

  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException {
    // A null value displays as an empty string instead of "Model null".
    if (aValue == null) {
      return "";
    }
    return "Model " + aValue;
  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
    // A new list is built on each call, so a caller that changes it does not affect later calls.
    List<String> modelNames = new ArrayList<>();
    modelNames.add("1");
    modelNames.add("2");
    modelNames.add("3");
    return modelNames;
  }

  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aContext) throws InvalidSchemaException {}

  @Override
  public void setup(ConstraintContext aContext) {}

  @Override
  public String toUserDocumentation(Locale aLocale, ValueContext aContext) throws InvalidSchemaException {
    return null;
  }
}
