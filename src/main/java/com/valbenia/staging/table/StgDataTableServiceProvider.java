/*
 * Supplies a new StgDataTableService, bound to the given factory, on each call; no instance is
 * cached.
 */
package com.valbenia.staging.table;

import com.daldador.adaptation.AdaptationTable;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.HierarchicalStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;

public final class StgDataTableServiceProvider implements HierarchicalStagingServiceProvider<AdaptationTable>
{

  @Override
  public HierarchicalStagingService<AdaptationTable> getService(StagingFactory factory)
  {
    return new StgDataTableService(factory);
  }

}
