package com.valbenia.dsl.bc.runtime.util;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXReflection;

/**
 * Internal utility service for runtime support of the data-space build-in functions.
 * 
 */
@EBXReflection
public final class DataspaceHelper
{
	/**
	 * Retrieves the data-space name from the runtime object
	 * 
	 * @param dataspace
	 *            data-space runtime object
	 * 
	 * @return the data-space name
	 */
	public static String name(AdaptationHome dataspace)
	{
		// Only the key's name is returned. id() below returns the whole formatted key, so the two
		// strings can differ.
		return dataspace.getKey().getName();
	}

	/**
	 * Retrieves the data-space id from the runtime object
	 * 
	 * @param dataspace
	 *            data-space runtime object
	 * 
	 * @return the data-space id
	 */
	public static String id(AdaptationHome dataspace)
	{
		return dataspace.getKey().format();
	}

	/**
	 * Retrieves if the runtime object is a version
	 * 
	 * @param dataspace
	 *            data-space runtime object
	 * 
	 * @return true or false, according to the runtime object
	 */
	public static Boolean isVersion(AdaptationHome dataspace)
	{
		// The canonical Boolean constants are returned rather than new instances.
		return dataspace.isVersion() ? Boolean.TRUE : Boolean.FALSE;
	}
}
