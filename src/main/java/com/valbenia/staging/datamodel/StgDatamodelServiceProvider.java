/*
 * Supplies the hierarchical staging service for data models by creating a new
 * StgDMADatamodelService bound to the given factory on every call.
 */
package com.valbenia.staging.datamodel;

import com.daldador.adaptation.Adaptation;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.HierarchicalStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;

/**
 * Returns the staging service for data models.
 */
public final class StgDatamodelServiceProvider implements HierarchicalStagingServiceProvider<Adaptation>
{
  @Override
  public HierarchicalStagingService<Adaptation> getService(StagingFactory factory)
  {
    return new StgDMADatamodelService(factory);
  }
}
