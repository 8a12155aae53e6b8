package com.valbenia.schema;

import com.valbenia.build.EBXAddonAPI;

import java.util.Locale;

/**
 * The specification of a JavaBean declared in a data model: its class name and its properties.
 *
 */
@EBXAddonAPI
public interface SchemaJavaBeanSpecification
{

	/**
	 * Return the class name of the JavaBean
	 *
	 * @return the JavaBean class name
	 */
	public String getBeanClassName();

	/**
	 * Add a property to the JavaBean specification
	 *
	 * @param key the property name
	 * @param value the property value
	 */
	public void addProperty(String key, String value);

	/**
	 * Add a localized property to the JavaBean specification
	 *
	 * @param key the property name
	 * @param value the property value
	 * @param aLocale the locale of the value
	 */
	public void addLocalizedProperty(String key, String value, Locale aLocale);

	/**
	 * Get a property as a String
	 *
	 * @param aKey the key of the property
	 *
	 * @return the value if it exists or null if not
	 */
	public String getParameterStringValueOrNull(String aKey);

	/**
	 * Get a localized property as a String
	 *
	 * @param aKey the key of the property
	 * @param aLocale the locale of the content
	 *
	 * @return the value if it exists or null if not
	 */
	public String getLocalizedParameterStringValueOrNull(String aKey, Locale aLocale);

}
