/*
 * Creates a new StgDatasetHeaderService bound to the given factory on each getService call, giving
 * callers outside the package access to its package-private constructor.
 */
package com.valbenia.staging.dataset.header;

import com.daldador.adaptation.Adaptation;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.HierarchicalStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;

public final class StgDatasetHeaderServiceProvider implements HierarchicalStagingServiceProvider<Adaptation> {

  @Override
  public HierarchicalStagingService<Adaptation> getService( final StagingFactory factory) {
    return new StgDatasetHeaderService(factory);
  }

}
