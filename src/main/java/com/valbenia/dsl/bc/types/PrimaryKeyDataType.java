/*
 * Describes the primary key of a schema table as a complex DSL type whose runtime value is a
 * String. Its fields are derived on every call from the table node's primary-key children, each
 * wrapped in a PrimaryKeyFieldDescriptor that inherits this type's immutability flag. Equality
 * needs the same table node and the same flag, while an immutable key type also accepts the
 * mutable key of the same table.
 */
package com.valbenia.dsl.bc.types;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.org.objectweb.asm.Type;
import com.valbenia.schema.SchemaNode;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class PrimaryKeyDataType extends ComplexDataType
{
	private final static Class<?> CLASS = String.class;
	private final static Type TYPE = Type.getType(CLASS);

	private final TNode tableSchemaNode;
	private final boolean isImmutable;

	public PrimaryKeyDataType(TNode tableSchemaNode, boolean isImmutable)
	{
		super();
		
		this.tableSchemaNode = Objects.requireNonNull(tableSchemaNode);
		this.isImmutable = isImmutable;
	}
	
	public TNode getTableSchemaNode()
	{
		return tableSchemaNode;
	}
	
	@Override
	public Type getType()
	{
		return TYPE;
	}
	
	@Override
	public Class<?> getJavaClass()
	{
		return CLASS;
	}
	
	@Override
	public boolean isImmutable()
	{
		return isImmutable;
	}
	
	@Override
	public DataType getMutable()
	{
		// Returns this when already mutable, otherwise a fresh instance over the same table node;
		// because equality is by value, the copy still equals other mutable key types of that
		// table.
		return this.isImmutable? new PrimaryKeyDataType(tableSchemaNode, false) : this;
	}
	
	@Override
	public DataType getImmutable()
	{
		return this.isImmutable? this : new PrimaryKeyDataType(tableSchemaNode, true);
	}
	
	@Override
	public boolean isFields()
	{
		return true;
	}
	
	@Override
	public Map<String, FieldDescriptor> getFields()
	{
		// Rebuilt on each call, so repeated calls return new maps; names come from
		// PrimaryKeyFieldDescriptor.getName, matching the names produced by getFieldNames.
		return Collections.unmodifiableMap(Arrays.stream(tableSchemaNode.getTablePrimaryKeyNodes()).map(this::makeFieldDescriptor).collect(Collectors.toMap(FieldDescriptor::getName, Function.identity())));
	}
	
	@Override
	public Set<String> getFieldNames()
	{
		return Collections.unmodifiableSet(Arrays.stream(tableSchemaNode.getTablePrimaryKeyNodes()).map(p -> ((TNode) p).getPathLastKey().format()).collect(Collectors.toSet()));
	}
	
	@Override
	public FieldDescriptor getFieldOrNull(String name)
	{
		final TNode childSchemaNode = tableSchemaNode.getTNodeOrNull(AspectKey.forName(name));
		// The name is resolved among all children of the table, so a non-key child with that name
		// still yields null.
		if ((childSchemaNode != null) && childSchemaNode.isPrimaryKey())
			return makeFieldDescriptor(childSchemaNode);
		else
			return null;
	}
	
	@Override
	public boolean equals(Object otherType_)
	{
		if (this == otherType_)
			return true;
		
		if (otherType_ instanceof PrimaryKeyDataType)
		{
			PrimaryKeyDataType otherList = (PrimaryKeyDataType) otherType_;
			
			return (this.isImmutable == otherList.isImmutable) && this.tableSchemaNode.equals(otherList.tableSchemaNode);
		}
		else
			return false;
	}//equals
	
	@Override
	public int hashCode()
	{
		return Objects.hash(isImmutable, tableSchemaNode);
	}
	
	@Override
	public boolean isAssignableFrom(DataType otherType_)
	{
		if (this == otherType_)
			return true;
		
		if (otherType_ instanceof PrimaryKeyDataType)
		{
			// For example, an immutable key type of table T accepts a mutable key type of T, but a
			// mutable key type of T rejects the immutable one, because equals also compares the
			// flag.
			if (this.isImmutable())//if we are immutable, then allow other immutable or mutable type to be assigned
				return this.equalsIgnoreImmutable(otherType_);
			else
				return this.equals(otherType_);
		}
		else
			return false;
	}//isAssignableFrom
	
	@Override
	public boolean equalsIgnoreImmutable(DataType otherType_)
	{
		if (this == otherType_)
			return true;
		
		if (otherType_ instanceof PrimaryKeyDataType)
		{
			PrimaryKeyDataType otherList = (PrimaryKeyDataType) otherType_;
			return (this.tableSchemaNode.equals(otherList.tableSchemaNode));
		}
		else
			return false;
	}//equalsIgnoreImmutable
	
	private FieldDescriptor makeFieldDescriptor(SchemaNode schemaNode)
	{
		return new PrimaryKeyFieldDescriptor((TNode) schemaNode, isImmutable);
	}//makeFieldDescriptor
	
}//PrimaryKeyDataType
