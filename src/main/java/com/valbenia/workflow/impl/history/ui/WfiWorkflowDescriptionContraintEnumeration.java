/*
 * Turns a stored workflow reference into its description in the viewer's locale by asking the
 * history manager. The enumeration offers no values, documentation or setup, and it performs no
 * occurrence check.
 */
package com.valbenia.workflow.impl.history.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.workflow.impl.history.WfiHistoryManager;

import java.util.List;
import java.util.Locale;

@EBXReflection
public final class WfiWorkflowDescriptionContraintEnumeration implements ConstraintEnumeration<Object>
{
  @Override
  public void checkOccurrence (Object aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
  }

  @Override
  public void setup (ConstraintContext aContext)
  {
  }

  @Override
  public String toUserDocumentation (Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }

  @Override
  public List<Object> getValues (ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }

  @Override
  public String displayOccurrence (Object aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
  {
    // A null value stays null, so an empty field is not shown as an empty string.
    if (aValue==null)
    {
      return null;
    }
    // The value is cast to String, so any other stored type fails with a ClassCastException.
    String displayedValue = WfiHistoryManager.getDescription(aContext.getHome().getRepository(),(String)aValue, aLocale);
    if(displayedValue==null)
    {
      // An unresolved reference is shown as an empty string rather than null.
      return "";
    }
    return displayedValue;
  }
}
