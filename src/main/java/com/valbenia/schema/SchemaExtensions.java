package com.valbenia.schema;

import com.valbenia.build.EBXPublicAPI;

/**
 * Extensions are declared by calling methods on the context passed to defineExtensions.
 */
@EBXPublicAPI
public interface SchemaExtensions
{
	/**
	 * To generate the extensions of the data model
	 * @param context The context should be used within this method to generate the extensions
	 */
	public void defineExtensions(SchemaExtensionsContext context);
}
