/*
 * Exposes one child of a complex schema node as a field named by its last path key, and it is
 * read-only exactly when the owning type is immutable.
 */
package com.valbenia.dsl.bc.types;

import com.daldador.base.schema.definition.TNode;

public final class SchemaFieldDescriptor implements FieldDescriptor
{

	private final TNode schemaNode;
	private final DataType dataType;
	
	private final boolean isImmutable;
	
	public SchemaFieldDescriptor(TNode schemaNode, boolean isImmutable)
	{
		super();
		
		this.schemaNode = schemaNode;
		this.isImmutable = isImmutable;
		
		// An aggregated list node becomes a ListDataType around the non-list element type, and the
		// list's unmodifiable flag equals the immutability flag.
		if (schemaNode.isAggregatedList())
			this.dataType = new ListDataType(isImmutable, SchemaTypeHelper.findNoneListDataType(schemaNode, isImmutable));
		else
			this.dataType = SchemaTypeHelper.findNoneListDataType(schemaNode, isImmutable);
	}
	
	public TNode getSchemaNode()
	{
		return this.schemaNode;
	}
	
	@Override
	public String getName()
	{
		return this.schemaNode.getPathLastKey().format();
	}
	
	@Override
	public DataType getDataType()
	{
		return dataType;
	}
	
	@Override
	public boolean isReadOnly()
	{
		return isImmutable;
	}
	
}//SchemaFieldDescriptor
