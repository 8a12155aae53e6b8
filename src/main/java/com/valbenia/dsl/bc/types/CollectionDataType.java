/*
 * Describes multivalued DSL types whose values are collections of one component type. Every
 * instance answers false to the comparison, simple, complex and string-conversion queries and true
 * to multivalued. All instances share one read-only field table holding a single 'size' field.
 * Subclasses supply the Java class, the bytecode type, the mutability variants, equality and
 * assignability.
 */
package com.valbenia.dsl.bc.types;

import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.runtime.util.CollectionHelper;
import com.valbenia.dsl.bc.util.ReflectHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class CollectionDataType implements DataType
{
	/**
	 * Built once when the class loads and shared by all collection types, so every collection
	 * exposes the same fields whatever its component type is.
	 */
	private static final Map<String, FieldDescriptor> fields  = getFields_();
	
	private final DataType componentDataType;
	private final boolean isUnmodifiable;
	
	CollectionDataType(boolean isUnmodifiable, DataType componentDataType)
	{
		super();
		
		// A collection type without a component type is rejected here with a NullPointerException.
		this.componentDataType = Objects.requireNonNull(componentDataType);
		this.isUnmodifiable = isUnmodifiable;
	}

	public final boolean isUnmodifiable()
	{
		return isUnmodifiable;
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
	public final boolean isSimpleType()
	{
		return false;
	}
	
	/**
	 * Always false!
	 */
	@Override
	public final boolean isComplexType()
	{
		return false;
	}

	/**
	 * Always true!
	 */
	@Override
	public final boolean isMultivaluedType()
	{
		return true;
	}//isMultivaluedType
	
	public final DataType getComponentDataType()
	{
		return this.componentDataType;
	}//getComponentDataType
	
	/**
	 * Always false!
	 */
	@Override
	public final boolean isConvertibleToString()
	{
		return false;
	}
	
	/**
	 * Callers should check isConvertibleToString first, which is false for every collection; this
	 * implementation always throws.
	 */
	@Override
	public MethodDescriptor getToStringConverter()
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final boolean isFields()
	{
		return true;
	}
	
	@Override
	public final Map<String, FieldDescriptor> getFields()
	{
		return fields;
	}
	
	@Override
	public final Set<String> getFieldNames()
	{
		return fields.keySet();
	}

	@Override
	public final FieldDescriptor getFieldOrNull(String name)
	{
		return fields.get(name);
	}
	
	private static Map<String, FieldDescriptor> getFields_()
	{
		final Map<String, FieldDescriptor> fields = new HashMap<>();
		
		// The size getter is a static helper on CollectionHelper, and passing null as the setter
		// makes the field read-only according to PojoFieldDescriptor.isReadOnly.
		final FieldDescriptor sizeField = new PojoFieldDescriptor("size", SimpleDataType.INTEGER32, ReflectHelper.findMethodDescriptor(CollectionHelper.class, "listSize", Integer.class, List.class), null);
		fields.put(sizeField.getName(), sizeField);
		
		return Collections.unmodifiableMap(fields);
	}
	
}//CollectionDataType
