package com.valbenia.hierarchy;

import com.valbenia.build.EBXAddonAPI;

/**
 * Path in the dimension representing the levels of a hierarchy
 *
 */
@EBXAddonAPI
public interface DimensionPath
{

	/** Format the object */
	public String format();

}
