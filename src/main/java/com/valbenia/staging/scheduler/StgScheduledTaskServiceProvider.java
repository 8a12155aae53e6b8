/*
 * Supplies the staging framework with a new StgScheduledTaskService for each factory it gets, so
 * each service works against that factory's repository and session.
 */
package com.valbenia.staging.scheduler;

import com.daldador.adaptation.Adaptation;
import com.valbenia.staging.element.FlatStagingService;
import com.valbenia.staging.element.FlatStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;

public final class StgScheduledTaskServiceProvider
		implements FlatStagingServiceProvider<Adaptation> {
	@Override
	public FlatStagingService<Adaptation> getService(StagingFactory factory) {
		return new StgScheduledTaskService(factory);
	}
}
