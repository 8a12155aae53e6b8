/*
 * Creates a new StgDatasetPermissionsService on every call. Each service, and the helper it
 * builds, is therefore bound to the factory passed in and to that factory's session.
 */
package com.valbenia.staging.dataset.permission;

import com.daldador.adaptation.Adaptation;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.HierarchicalStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;

/**
 * The Class Permissions service provider.
 */
public final class StgDatasetPermissionsServiceProvider
    implements HierarchicalStagingServiceProvider<Adaptation> {

  @Override
  public HierarchicalStagingService<Adaptation> getService(StagingFactory factory) {
    return new StgDatasetPermissionsService(factory);
  }

}
