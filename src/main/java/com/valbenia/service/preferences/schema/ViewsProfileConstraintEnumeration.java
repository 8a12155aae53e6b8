/*
 * Restricts a profile field to the profiles offered for defining views and always accepts the
 * administrator profile. The profile list context is fixed to the defining-views one.
 * checkOccurrence compares the value with whatever getValues returns, so a subclass that overrides
 * getValues, such as ProfileForPreferencesConstraintEnumeration, narrows what is accepted.
 */
package com.valbenia.service.preferences.schema;

import com.daldador.base.schema.definition.AbstractProfileConstraintEnumeration;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.ProfileListContext;
import com.valbenia.service.directory.ProfileListContextBridge;

import java.util.Iterator;
import java.util.List;

/**
 * This base constraint restricts a profile to the profiles available for defining views. The administrator profile is always
 * accepted.
 */
@EBXReflection
public class ViewsProfileConstraintEnumeration
extends AbstractProfileConstraintEnumeration
{
  /** Default constructor */
  public ViewsProfileConstraintEnumeration()
  {
  }

  @Override
  protected final ProfileListContext getProfileListContext()
  {
    return ProfileListContextBridge.getForDefiningViews();
  }

  @Override
  public final void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    String profileValue = aValue;
    
    // This test comes first so the administrator passes even when it is absent from the listed
    // values.
    if (Profile.ADMINISTRATOR.format().equals(aValue))
    {
      // Administator is always editable
      return;
    }
    List<String> values = getValues(aValidationContext);
    Iterator<String> iter = values.iterator();
    while (iter.hasNext())
    {
      String profile = iter.next();
      if ( profile.equals(profileValue) )
      {
        return;
      }
    }
    // A value not in the list gets a warning, not an error, and the message carries the value. A
    // null value also ends up here, because it equals neither the administrator nor any listed
    // profile.
    aValidationContext.addMessage(CompilationMessages.get_FacetEnum_ListConstant_Occurrence_OutOfList(Severity.WARNING,aValue)); 
  }
}
