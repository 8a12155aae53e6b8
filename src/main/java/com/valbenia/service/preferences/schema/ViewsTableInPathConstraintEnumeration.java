/*
 * Supplies the choice list for a string field: the formatted location of every schema that
 * RepositoryBridge reports as used in the repository of the current context, sorted without regard
 * to case. It adds no documentation, displays each value unchanged and performs no check on a
 * chosen value.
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
 * Enumeration of the data models used in the repository, sorted ignoring case.
 */
@EBXReflection
public final class ViewsTableInPathConstraintEnumeration implements ConstraintEnumeration<String>
{
	@Override
	public void setup(ConstraintContext aContext)
	{
	}
	
	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
	{
		return null;
	}

	@Override
	public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
	{
		// The list is empty when the repository reports no used schemas, and this code does not
		// remove duplicate entries.
		final List<String> schemaNames = new ArrayList<String>();
		final Repository aRepository = aContext.getHome().getRepository();
		final List<SchemaLocation> usedSchemas = RepositoryBridge.getUsedSchemas(aRepository);
		for(SchemaLocation schemaLocation : usedSchemas)
		{
			schemaNames.add(schemaLocation.format());
		}
		// Sorting with SortIgnoreCase puts, for example, "b" and "A" in the order "A", "b".
		Collections.sort(schemaNames, new SortIgnoreCase());
		return schemaNames;
	}

	@Override
	public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
	{
		return aValue;
	}

	@Override
	public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
	{
	}

	/**
	 * Orders strings by String.compareToIgnoreCase; as a non-static inner class, each instance
	 * holds a reference to the enclosing enumeration.
	 */
	public final class SortIgnoreCase implements Comparator<String>
	{
		@Override
		public final int compare(String s1,String s2)
	    {
	        return s1.compareToIgnoreCase(s2);
	    }
	}
}
