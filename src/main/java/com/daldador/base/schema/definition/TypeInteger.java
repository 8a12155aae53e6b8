/*
 * Integer schema type that keeps Type_int behaviour but reports the xs:integer type name.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;

@EBXInternalAPI
public final class TypeInteger extends Type_int
{

	@Override
	public SchemaTypeName getXsTypeName()
	{
		return SchemaTypeName.XS_INTEGER;
	}
}
