/*
 * Persists a ParameterName as one "name" attribute. store writes getName() into it, create
 * rebuilds the object through ParameterName.forName from that attribute, and load does nothing
 * because create already restores the whole object.
 */
package com.daldador.base.schema.path;

import com.daldador.base.persistence.PersistenceMapper;
import com.daldador.base.persistence.PersistenceReader;
import com.daldador.base.persistence.PersistenceWriter;

public final class zzMapper_ParameterName implements PersistenceMapper
{
	private static final String _name = "name";

	@Override
	public Object create(Class<?> c, Object containerObject, PersistenceReader reader)
	{
		return ParameterName.forName(reader.getAttributeString(_name));
	}

	@Override
	public String getVersion()
	{
		return "1.0";
	}

	@Override
	public void load(Object currentObject, PersistenceReader reader)
	{
	}

	@Override
	public void store(Object object, PersistenceWriter writer)
	{
		writer.storeAttributeString(_name, ((ParameterName) object).getName());
	}
}
