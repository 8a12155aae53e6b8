/*
 * Describes a complex schema node as a DSL type whose runtime value is a plain Object. Its fields
 * are the node's children other than table and association nodes, rebuilt on each request as
 * SchemaFieldDescriptors that carry this type's immutability flag. Equality needs the same schema
 * node and the same flag. An immutable type also accepts a mutable one over the same node, and
 * getMutable and getImmutable switch between these two variants.
 */
package com.valbenia.dsl.bc.types;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.org.objectweb.asm.Type;
import com.valbenia.dsl.parser.ParserInternalException;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class SchemaComplexDataType extends ComplexDataType
{
	private final static Class<?> CLASS = Object.class;
	private final static Type TYPE = Type.getType(CLASS);

	private final TNode schemaNode;
	private final boolean isImmutable;

	public SchemaComplexDataType(TNode schemaNode, boolean isImmutable)
	{
		super();
		
		this.schemaNode = Objects.requireNonNull(schemaNode);
		this.isImmutable = isImmutable;
		
		// Rejects non-complex nodes with a ParserInternalException naming the node's schema path;
		// the null check above runs first, so a null node fails with NullPointerException.
		if (!schemaNode.isComplex())
			throw new ParserInternalException("Schema node '" + schemaNode.getPathInSchema().format() + "' is not complex");
	}
	
	public TNode getSchemaNode()
	{
		return this.schemaNode;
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
		return this.isImmutable? new SchemaComplexDataType(schemaNode, false) : this;
	}
	
	@Override
	public DataType getImmutable()
	{
		return this.isImmutable? this : new SchemaComplexDataType(schemaNode, true);
	}
	
	@Override
	public boolean isFields()
	{
		// True when at least one child passes the isValidChild filter, so a node whose only
		// children are tables or associations reports no fields.
		return Arrays.stream(schemaNode.getChildren()).anyMatch(SchemaComplexDataType::isValidChild);
	}
	
	@Override
	public Map<String, FieldDescriptor> getFields()
	{
		// Creates new descriptors on every call, and duplicate child names would make
		// Collectors.toMap throw IllegalStateException.
		return Collections.unmodifiableMap(Arrays.stream(schemaNode.getChildren()).filter(SchemaComplexDataType::isValidChild).map(this::makeFieldDescriptor).collect(Collectors.toMap(FieldDescriptor::getName, Function.identity())));
	}
	
	@Override
	public Set<String> getFieldNames()
	{
		return Collections.unmodifiableSet(Arrays.stream(schemaNode.getChildren()).filter(SchemaComplexDataType::isValidChild).map(p -> p.getPathLastKey().format()).collect(Collectors.toSet()));
	}
	
	@Override
	public FieldDescriptor getFieldOrNull(String name)
	{
		final TNode childSchemaNode = schemaNode.getTNodeOrNull(AspectKey.forName(name));
		// Applies the same child filter as getFields, so a table or association child found by
		// name is reported as absent rather than as a field.
		if ((childSchemaNode != null) && isValidChild(childSchemaNode))
			return makeFieldDescriptor(childSchemaNode);
		else
			return null;
	}
	
	@Override
	public boolean equals(Object otherType_)
	{
		if (this == otherType_)
			return true;
		
		if (otherType_ instanceof SchemaComplexDataType)
		{
			SchemaComplexDataType otherList = (SchemaComplexDataType) otherType_;
			
			return (this.isImmutable == otherList.isImmutable) && this.schemaNode.equals(otherList.schemaNode);
		}
		else
			return false;
	}//equals
	
	@Override
	public int hashCode()
	{
		return Objects.hash(isImmutable, schemaNode);
	}
	
	@Override
	public boolean isAssignableFrom(DataType otherType_)
	{
		if (this == otherType_)
			return true;
		
		if (otherType_ instanceof SchemaComplexDataType)
		{
			// For example, an immutable type over node N accepts a mutable one over N, whereas a
			// mutable type over N rejects the immutable one, since equals also compares the flag.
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
		
		if (otherType_ instanceof SchemaComplexDataType)
		{
			SchemaComplexDataType otherList = (SchemaComplexDataType) otherType_;
			
			return (this.schemaNode.equals(otherList.schemaNode));
		}
		else
			return false;
	}//equalsIgnoreImmutable
	
	private static boolean isValidChild(TNode schemaNode)
	{
		return (!schemaNode.isTableNode()) && (!schemaNode.isAssociationNode());
	}//isValidChild
	
	private FieldDescriptor makeFieldDescriptor(TNode childSchemaNode)
	{
		return new SchemaFieldDescriptor(childSchemaNode, isImmutable);
	}//makeFieldDescriptor
	
}//SchemaComplexDataType
