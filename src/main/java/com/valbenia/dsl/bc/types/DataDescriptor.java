/*
 * Exposes a value holder's data type and whether writing to it is forbidden.
 */
package com.valbenia.dsl.bc.types;

public interface DataDescriptor
{
	public DataType getDataType();
	
	public boolean isReadOnly();
	
}//DataDescriptor
