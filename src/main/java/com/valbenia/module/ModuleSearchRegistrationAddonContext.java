package com.valbenia.module;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.search.strategy.SearchStrategyDeclaration;

/**
 * Interface extending the search registration context for addon modules.
 */
@EBXAddonAPI
public interface ModuleSearchRegistrationAddonContext extends ModuleSearchRegistrationContext
{
	/**
	 * Registers a custom search strategy.
	 * 
	 * @param aStrategyDeclaration : search strategy declaration {@link SearchStrategyDeclaration}
	 * @return A chainable {@link ModuleSearchRegistrationAddonContext} so that more declarations can be made.
	 * @see ModuleSearchRegistrationAddonContext
	 */
	ModuleSearchRegistrationAddonContext registerSearchStrategy(SearchStrategyDeclaration aStrategyDeclaration);
}
