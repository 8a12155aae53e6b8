package com.valbenia.dsl.bc.types;

/**
 * A data descriptor with a name. The name is its key in DataType.getFields.
 */
public interface FieldDescriptor extends DataDescriptor
{

	public String getName();
	
}//FieldDescriptor
