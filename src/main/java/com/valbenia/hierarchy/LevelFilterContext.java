package com.valbenia.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.Session;

/**
 * Defines the context objects available for filtering levels.
 */
@EBXAddonAPI
public interface LevelFilterContext
{
	/**
	 * Returns the record attached to the current level.
	 * 
	 * @return an instance of Adaptation;
	 */
	public Adaptation getRecord();

	/**
	 * Returns the session associated to the context.
	 * 
	 * @return an instance of Session
	 * @see Session
	 */
	public Session getSession();
}
