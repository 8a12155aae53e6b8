/*
 * Acts as the enumeration constraint for a data space type value. getValues offers the formatted
 * string of each DataspaceType constant. displayOccurrence parses a stored string back into its
 * type to show a localized label. checkOccurrence and setup do nothing here, and no user
 * documentation is supplied.
 */
package com.valbenia.dma.types.dataspaceKey;

import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.types.dataspace.DataspaceSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class DataspaceKeyTypeEnumeration implements ConstraintEnumeration<String> {

  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
      throws InvalidSchemaException {
    // nothing to check
  }
  
  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
    // Choices come out in the order of values(), which is the constants' declaration order.
    List<String> types = new ArrayList<>();
    for (DataspaceSet.DataspaceType type : DataspaceSet.DataspaceType.values()) {
      types.add(type.format());
    }
    return types;
  }

  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
      throws InvalidSchemaException {
    // If parseType returns null, the value is not one of the listed types, so it is shown exactly
    // as stored and no error is raised.
    DataspaceSet.DataspaceType type = DataspaceSet.DataspaceType.parseType(aValue);
    if (type == null) {
      return aValue;
    }
    // The label goes through the display policy for the requested locale, so the text comes out in
    // that locale's language.
    DisplayPolicyImpl policyForLocale = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    return policyForLocale.formatUserMessage(type.getLabel());
  }

  @Override
  public void setup(ConstraintContext aContext) {
    // no setup needed
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext)
      throws InvalidSchemaException {
    // null means this constraint adds no documentation text for the user.
    return null;
  }

}
