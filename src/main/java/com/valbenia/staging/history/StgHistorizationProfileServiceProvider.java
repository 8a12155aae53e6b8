package com.valbenia.staging.history;

import com.daldador.adaptation.Adaptation;
import com.valbenia.staging.element.FlatStagingService;
import com.valbenia.staging.element.FlatStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;

/**
 * This class provides a {@link #getService(StagingFactory) service} that will handle elements of
 * type {@link StgHistorizationProfileService#FUNCTION_TYPE_NAME <i>HistoryProfile</i>}.
 */
public final class StgHistorizationProfileServiceProvider
    implements FlatStagingServiceProvider<Adaptation> {
  @Override
  public FlatStagingService<Adaptation> getService(StagingFactory factory) {
    // Every call builds a new service, so the history profiles table is resolved again for the
    // given factory.
    return new StgHistorizationProfileService(factory);
  }
}
