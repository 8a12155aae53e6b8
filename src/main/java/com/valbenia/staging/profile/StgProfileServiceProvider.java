/*
 * Supplies the staging framework with a new StgProfileService for each factory it gets, so each
 * service is bound to that factory's repository and session.
 */
package com.valbenia.staging.profile;

import com.valbenia.service.Profile;
import com.valbenia.staging.element.FlatStagingService;
import com.valbenia.staging.element.FlatStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;

public final class StgProfileServiceProvider implements FlatStagingServiceProvider<Profile> {
	@Override
	public FlatStagingService<Profile> getService(StagingFactory stagingFactoryInternal) {
		return new StgProfileService(stagingFactoryInternal);
	}
}
