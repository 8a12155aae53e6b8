/*
 * Restricts an integer field to six TsdObjectState ids and shows each id as that state's label in
 * the requested locale. Setup, occurrence checking and user documentation do nothing or return
 * null.
 */
package com.valbenia.mappingDefinition;

import com.valbenia.build.EBXReflection;
import com.valbenia.cce.rdb.xsdeclaration.TsdObjectState;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

@EBXReflection
public final class DmsStateEnumeration implements ConstraintEnumeration<Integer>
{

  @Override
  public List<Integer> getValues(ValueContext aContext) throws InvalidSchemaException {
    // The ids are listed in this fixed order. Any TsdObjectState not named here is not part of the
    // enumeration until it is added.
    int result[] = new int[]{ TsdObjectState.LIVING.getId(), TsdObjectState.DISABLED_IN_MODEL.getId(),TsdObjectState.DISABLED_IN_MODEL_MARKED_FOR_PURGE.getId() ,TsdObjectState.PURGE_IN_PROGRESS.getId(),TsdObjectState.DISABLED.getId() ,  TsdObjectState.REPLICATION_IN_PROGRESS.getId()};
    // boxed turns each int into an Integer so the stream can be collected, and a new list is built
    // on each call.
    return Arrays.stream(result).boxed().collect(Collectors.toList());
  }

  @Override
  public String displayOccurrence(Integer aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException {
    // parseId maps the stored id back to its state, whose label is formatted for aLocale.
    return TsdObjectState.parseId(aValue).getLabel().formatMessage(aLocale);
  }

  /**
   * No extra validation is done here.
   */
  @Override
  public void checkOccurrence(Integer aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException {
    
  }

  @Override
  public void setup(ConstraintContext aContext) {
    
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException {
    return null;
  }

}
