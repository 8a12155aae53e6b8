package com.valbenia.hierarchy;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.Session;

/**
 * Interface for defining filter of dimension levels which are displayed in
 * the hierarchy
 *
 */
@EBXAddonAPI
public interface LevelFilter
{
	/**
	 * Gives the current session to the filter.
	 *
	 * @param session
	 */
	public void setup(Session session);
	/**
	 * Indicates whether the level described by the given context is accepted.
	 */
	public boolean accept(LevelFilterContext context);
}
