/*
 * Hands the staging framework a new StgViewService bound to the given StagingFactory on each
 * request; the provider itself keeps no state.
 */
package com.valbenia.staging.views;

import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.HierarchicalStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;

/**
 * Staging service provider for table view.
 * 
 */
public final class StgViewServiceProvider
    implements HierarchicalStagingServiceProvider<PersistedTableViewDefinition> {

  @Override
  public HierarchicalStagingService<PersistedTableViewDefinition> getService(
      final StagingFactory factory) {
    return new StgViewService(factory);
  }
}
