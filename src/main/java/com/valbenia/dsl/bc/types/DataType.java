/*
 * Contract for the type system of the DSL bytecode layer. Each type reports how it compares,
 * assigns and converts to string, which named fields it exposes, its Java class and bytecode Type,
 * and its mutable and immutable variants.
 */
package com.valbenia.dsl.bc.types;

import com.daldador.org.objectweb.asm.Type;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.parser.ParserInternalException;

import java.util.Map;
import java.util.Set;

public interface DataType
{

	public boolean canCompareEqualTo(DataType otherType);
	public boolean canCompareOrderTo(DataType otherType);
	
	public boolean isAssignableFrom(DataType otherType);
	public boolean equalsIgnoreImmutable(DataType otherType);
	
	public boolean isSimpleType();
	public boolean isComplexType();
	
	public boolean isMultivaluedType();
	public boolean isListType();
	
	public boolean isConvertibleToString();
	public MethodDescriptor getToStringConverter();

	default public boolean isNumber()
	{
		return false;
	}
	
	public boolean isFields();
	
	public Map<String, FieldDescriptor> getFields();
	public Set<String> getFieldNames();
	public FieldDescriptor getFieldOrNull(String name);

	default public FieldDescriptor getField(String name)
	{
		// Wraps the nullable lookup so that a missing field becomes a ParserInternalException
		// naming the field, instead of a null passed on to callers.
		final FieldDescriptor fd = this.getFieldOrNull(name);
		if (fd == null)
			throw new ParserInternalException("Cannot find field '" + name + "'");
		
		return fd;
	}//getField
	
	public Type getType();
	public Class<?> getJavaClass();
	
	public boolean isImmutable();
	public DataType getMutable();
	public DataType getImmutable();
	
}//DataType
