/*
 * Names a field of a Java-backed type and holds the method descriptors used to read it and,
 * optionally, to write it.
 */
package com.valbenia.dsl.bc.types;

import com.valbenia.dsl.bc.builder.MethodDescriptor;

import java.util.Objects;

public final class PojoFieldDescriptor implements FieldDescriptor
{

	private final String name;
	private final DataType dataType;
	
	private final MethodDescriptor getter;
	private final MethodDescriptor setter;

	public PojoFieldDescriptor(String name, DataType dataType, MethodDescriptor getter, MethodDescriptor setter)
	{
		super();
		
		// Name, type and getter are mandatory and fail with NullPointerException when missing. A
		// null setter is allowed and marks the field read-only, as the collection 'size' field
		// does.
		this.name = Objects.requireNonNull(name);
		this.dataType = Objects.requireNonNull(dataType);
		this.getter = Objects.requireNonNull(getter);
		this.setter = setter;//optional
	}//PojoFieldDescriptor

	@Override
	public final String getName()
	{
		return this.name;
	}//getName
	
	@Override
	public final DataType getDataType()
	{
		return this.dataType;
	}//getDataType
	
	@Override
	public final boolean isReadOnly()
	{
		return (setter == null);
	}//isReadOnly
	
	public final MethodDescriptor getGetter()
	{
		return this.getter;
	}//getGetter
	
	public final MethodDescriptor getSetter()
	{
		return this.setter;
	}//getSetter

}//PojoFieldDescriptor
