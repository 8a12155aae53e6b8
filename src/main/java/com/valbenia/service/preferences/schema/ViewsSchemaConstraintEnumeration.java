/*
 * Offers as choices the schemas used in the repository, formatted as strings and sorted ignoring
 * case. A chosen value is displayed by parsing it back into a schema location and showing its
 * information for the locale. There is no validation and no user documentation, and setup does
 * nothing.
 */
package com.valbenia.service.preferences.schema;

import com.daldador.adaptation.RepositoryBridge;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.SchemaLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * This constraint enumeration lists the schemas used in the repository, sorted ignoring case.
 */
@EBXReflection
public final class ViewsSchemaConstraintEnumeration implements ConstraintEnumeration<String>
{
  /**
   * A simple comparator that sorts Strings ignoring case.
   */
  public final class SortIgnoreCase implements Comparator<String>
  {
    @Override
    public final int compare(String s1,String s2)
    {
      // compareToIgnoreCase compares character by character after case folding, so "a" and "A"
      // compare as equal. A null string throws NullPointerException.
      return s1.compareToIgnoreCase(s2);
    }
  }

  /** Default constructor */
  public ViewsSchemaConstraintEnumeration() 
  {
  }

  /** {@inheritDoc} */
  @Override
  public void setup(ConstraintContext aContext)
  {
  }

  /** {@inheritDoc} */
  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }

  /** {@inheritDoc} */
  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    List<String> schemaNames = new ArrayList<>();
    Repository aRepository = aContext.getHome().getRepository();
    List<SchemaLocation> usedSchemas = RepositoryBridge.getUsedSchemas(aRepository);
    for (SchemaLocation schemaLocation : usedSchemas)
    {
      schemaNames.add(schemaLocation.format());
    }
    // Given "b", "A" and "c", the list comes out as "A", "b", "c". Names that are equal ignoring
    // case keep their relative order because Collections.sort is stable.
    Collections.sort(schemaNames,new SortIgnoreCase());
    return schemaNames;
  }

  /** {@inheritDoc} */
  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
  {
    // The value must parse as a schema location for the display to work.
    return SchemaLocation.parse(aValue).toStringInfo(aLocale);
  }

  /** {@inheritDoc} */
  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    // Nothing to do, this is an enumeration
  }
}
