/*
 * Describes a complex type backed by an ordinary Java class, with a fixed set of field descriptors
 * given at construction. It has no immutable variant. Neither this class nor ComplexDataType
 * overrides equals, so equality, equalsIgnoreImmutable and assignability all reduce to object
 * identity.
 */
package com.valbenia.dsl.bc.types;

import com.daldador.org.objectweb.asm.Type;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class PojoDataType extends ComplexDataType
{
	private final Class<?> javaClass;
	private final Type type;//derived field
	
	private final Map<String, FieldDescriptor> fields;
	
	public PojoDataType(Class<?> javaClass, Collection<FieldDescriptor> fields)
	{
		super();
		
		this.javaClass = javaClass;
		this.type = Type.getType(javaClass);
		
		// Collectors.toMap throws IllegalStateException if two descriptors share a name, and the
		// map is wrapped read-only so callers cannot alter the field set.
		this.fields = Collections.unmodifiableMap(fields.stream().collect(Collectors.toMap(FieldDescriptor::getName, f -> f)));
	}

	@Override
	public Type getType()
	{
		return type;
	}
	
	@Override
	public Class<?> getJavaClass()
	{
		return javaClass;
	}
	
	@Override
	public boolean isImmutable()
	{
		return false;
	}
	
	@Override
	public DataType getMutable()
	{
		return this;
	}
	
	@Override
	public DataType getImmutable()
	{
		// Pojo types are always mutable, so asking for an immutable variant is an error.
		throw new UnsupportedOperationException();
	}
	
	@Override
	public boolean isFields()
	{
		return !fields.isEmpty();
	}
	
	@Override
	public Map<String, FieldDescriptor> getFields()
	{
		return fields;
	}
	
	@Override
	public Set<String> getFieldNames()
	{
		return fields.keySet();
	}
	
	@Override
	public FieldDescriptor getFieldOrNull(String name)
	{
		return this.fields.get(name);
	}
	
	@Override
	public boolean isAssignableFrom(DataType otherType_)
	{
		return this.equals(otherType_);
	}//isAssignableFrom
	
	@Override
	public boolean equalsIgnoreImmutable(DataType otherType_)
	{
		return this.equals(otherType_);
	}//equalsIgnoreImmutable

}//PojoDataType
