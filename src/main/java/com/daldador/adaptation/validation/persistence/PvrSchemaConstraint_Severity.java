/*
 * Supplies the allowed values of the severity column. These are a fixed list of the parsable
 * strings for fatal, error, warning and info, in that order, returned by every getValues call.
 * displayOccurrence parses a stored string back with Severity.parseFlag and shows that severity's
 * label behind a "Severity: " prefix.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class PvrSchemaConstraint_Severity
  implements ConstraintEnumeration<String>
{
  /**
   * Built once at class load; the unmodifiable wrapper keeps callers of getValues from changing
   * the shared list.
   */
  private static final List<String> SEVERITIES = Collections.unmodifiableList(Arrays.asList(new String[] { Severity.FATAL.toParsableString(), 
    Severity.ERROR.toParsableString(), 
    Severity.WARNING.toParsableString(), 
    Severity.INFO.toParsableString() }));

  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
    throws InvalidSchemaException
  {
  }

  public void setup(ConstraintContext aContext)
  {
    aContext.setDependencyToLocalNode();
  }

  public String toUserDocumentation(Locale userLocale, ValueContext aContext)
    throws InvalidSchemaException
  {
    return null;
  }

  public List<String> getValues(ValueContext aContext)
    throws InvalidSchemaException
  {
    return SEVERITIES;
  }

  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
    throws InvalidSchemaException
  {
    return "Severity: " + Severity.parseFlag(aValue).getLabel();
  }
}
