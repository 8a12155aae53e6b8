/*
 * Supplies a new StgFilteredTableService, built on the given factory's repository, on each call.
 */
package com.valbenia.staging.table;

import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.HierarchicalStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;

public final class StgFilteredTableServiceProvider
    implements HierarchicalStagingServiceProvider<StgFilteredTableContext>
{

  @Override
  public HierarchicalStagingService<StgFilteredTableContext> getService(
      StagingFactory factory)
  {
    return new StgFilteredTableService(factory);
  }

}
