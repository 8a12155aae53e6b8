/*
 * Static helpers that read and save the user's last working home through the
 * UserPreferencesFactory cached in the session's repository, passing along the session's user
 * reference.
 */
package com.daldador.core.session.settings;

import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.UserReference;
import com.valbenia.service.preferences.UserPreferencesFactory;

import java.util.Optional;

@EBXInternalAPI
public final class UserAdvancedDataContextImpl {
	
	/**
	 * Empty when the preferences factory is not cached, or when it returns null for this user,
	 * since Optional.map turns null into empty.
	 */
	public static Optional<HomeKey> getLastWorkingHome(SessionImpl session) {
		return getUserPreferences(session) //
	    	    .map(userPreferences -> {
	    	    	UserReference user = session.getUserReference();
	    	    	return userPreferences.getUserLastWorkingBranch(user);
	    		});
	}

	public static void setLastWorkingHome(HomeKey newLastWorkingHome, SessionImpl session) {
		// If no factory is cached, the new home is not saved and no error is raised.
		getUserPreferences(session).ifPresent(userPreferences -> {
			UserReference user = session.getUserReference();
			userPreferences.setUserLastWorkingBranch(newLastWorkingHome, user, session);
		});
	}
	
	private static Optional<UserPreferencesFactory> getUserPreferences(SessionImpl session) {
		return Optional.ofNullable(session.getRepository().getFromCacheResourcesOrNull(CacheResources::getUserPreferences));
	}
}
