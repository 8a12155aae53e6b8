/*
 * Base for single-valued structured DSL types: it answers true to isComplexType and false to the
 * comparison, multivalued, list and string-conversion queries, leaving Java class, fields,
 * mutability and equality to subclasses.
 */
package com.valbenia.dsl.bc.types;

import com.valbenia.dsl.bc.builder.MethodDescriptor;

public abstract class ComplexDataType implements DataType
{

	ComplexDataType()
	{
		super();
	}
	
	/**
	 * Always false!
	 */
	@Override
	public final boolean canCompareEqualTo(DataType otherType)
	{
		return false;
	}
	
	/**
	 * Always false!
	 */
	@Override
	public final boolean canCompareOrderTo(DataType otherType)
	{
		return false;
	}
	
	/**
	 * Always false!
	 */
	@Override
	public boolean isSimpleType()
	{
		return false;
	}
	
	/**
	 * Always true!
	 */
	@Override
	public boolean isComplexType()
	{
		return true;
	}

	/**
	 * Always false!
	 */
	@Override
	public final boolean isMultivaluedType()
	{
		return false;
	}//isMultivaluedType
	
	@Override
	public final boolean isListType()
	{
		return false;
	}
	
	/**
	 * Always false!
	 */
	@Override
	public final boolean isConvertibleToString()
	{
		return false;
	}
	
	/**
	 * Unlike the comparison methods, this one is not final; this default throws because
	 * isConvertibleToString is final and false for every complex type.
	 */
	@Override
	public MethodDescriptor getToStringConverter()
	{
		throw new UnsupportedOperationException();
	}
	
}//ComplexDataType
