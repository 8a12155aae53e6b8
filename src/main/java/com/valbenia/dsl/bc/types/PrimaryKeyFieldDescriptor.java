/*
 * Exposes one primary-key column of a table as a field; both its non-list data type and its
 * read-only status follow the immutability flag given by the owning key type.
 */
package com.valbenia.dsl.bc.types;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.dsl.parser.ParserInternalException;

public final class PrimaryKeyFieldDescriptor implements FieldDescriptor
{

	private final TNode schemaNode;
	private final DataType dataType;
	
	private final boolean isImmutable;
	
	public PrimaryKeyFieldDescriptor(TNode schemaNode, boolean isImmutable)
	{
		super();
		
		this.schemaNode = schemaNode;
		this.isImmutable = isImmutable;
		
		// Checked before the data type is resolved, so a non-key node fails with
		// ParserInternalException and a null node fails with NullPointerException.
		if (!schemaNode.isPrimaryKey())
			throw new ParserInternalException("Schema node is not a primary key");
		
		this.dataType = SchemaTypeHelper.findNoneListDataType(schemaNode, isImmutable);//primary keys are never allowed to be List<String>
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
	
}//PrimaryKeyFieldDescriptor
