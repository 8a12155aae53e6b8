/*
 * Reads and writes the last working home for the current user.
 */
package com.daldador.core.session.settings;

import com.valbenia.instance.HomeKey;

import java.util.Optional;

public interface UserAdvancedDataContext {
	
	Optional<HomeKey> getLastWorkingHome();
	
	void setLastWorkingHome(HomeKey profileKey);
}
