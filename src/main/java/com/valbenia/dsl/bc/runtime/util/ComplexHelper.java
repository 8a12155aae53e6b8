package com.valbenia.dsl.bc.runtime.util;

import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.bc.runtime.context.ScriptContext;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;

/**
 * Internal utility service for runtime support of the referential data types.
 * 
 */
@EBXReflection
public final class ComplexHelper
{
	/**
	 * Executes the read of the field within a container object
	 * 
	 * @param containerObject
	 *            the container object
	 * @param scriptContext
	 *            the specific context in which the container resides (packagePath)
	 * @param builtTypeName
	 *            the name of the type as the parent element defines in the content
	 * @param pathInType
	 *            the path from the type to the field, in IDSL expression format
	 * @return the object that results of the read of the required field
	 */
	public static Object executeRead(Object containerObject, ScriptContext scriptContext, String builtTypeName, String pathInType)
	{
		// The schema node for the type and field is looked up on every call, and the read is then
		// delegated to it.
		return scriptContext.findSchemaNode(builtTypeName, pathInType).executeRead(containerObject);
	}

	/**
	 * Retrieves the value at the specified path from the value context.
	 * 
	 * @param valueContext
	 *            the object that represents the container of the fields that will be evaluated
	 * @param fieldName
	 *            the path of the field that has to be retrieved
	 * 
	 * @return the value of the field
	 */
	public static Object executeRead(ValueContext valueContext, String fieldName)
	{
		// fieldName goes through Path.parse, so it must follow path syntax and may name a nested
		// field.
		Path fieldPath = Path.parse(fieldName);
		return valueContext.getValue(fieldPath);
	}

	/**
	 * Executes the write of the field within a container object
	 * 
	 * @param containerObject
	 *            the container object
	 * @param scriptContext
	 *            the specific context in which the container resides (packagePath)
	 * @param builtTypeName
	 *            the name of the type as the parent element defines in the context
	 * @param pathInType
	 *            the path from the type to the field, in IDSL expression format
	 * @param value
	 *            the value to be written in container object field
	 */
	public static void executeWrite(Object containerObject, ScriptContext scriptContext, String builtTypeName, String pathInType, Object value)
	{
		// The node's executeWrite takes the value before the container, the reverse of this
		// method's parameter order.
		scriptContext.findSchemaNode(builtTypeName, pathInType).executeWrite(value, containerObject);
	}
}
