/*
 * Static lookups from schema type names to their Type objects, plus a list of the names that map
 * to simple types.
 */
package com.daldador.base.schema.definition;

import com.valbenia.schema.SchemaTypeName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TypeHelper
{

	public static Class<?> getOccurrencesJavaClass(final SchemaTypeName aSchemaTypeName)
	{
		return getAssociatedType(aSchemaTypeName).getOccurrencesJavaClass();
	}

	public static Type getAssociatedType(final SchemaTypeName aSchemaTypeName)
	{
		// The argument must be a TypeName instance; any other SchemaTypeName fails the cast.
		return ((TypeName) aSchemaTypeName).getAssociatedType();
	}

	/*
	 * Returns list of simple type names
	 */
	public static List<String> getTypeNames()
	{
		final List<String> typeNamesList = new ArrayList<>();
		final Iterator<TypeName> iterator = TypeName.INSTANCES.values().iterator();
		while (iterator.hasNext())
		{
			final TypeName typeName = iterator.next();
			final Type associatedType = typeName.getAssociatedType();
			// Names with no associated type are skipped, and so are non-simple ones. The list
			// follows the iteration order of TypeName.INSTANCES.
			if ((associatedType != null) && (associatedType.isSimpleType()))
			{
				typeNamesList.add(typeName.getName());
			}
		}
		return typeNamesList;
	}
}
