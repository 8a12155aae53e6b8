/*
 * Creates a new StgDataspacePermissionsService per factory. Because that service's constructor is
 * package-private, this provider is how code outside the package obtains one.
 */
package com.valbenia.staging.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.HierarchicalStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;

/**
 * The Class StgDataspacePermissionsServiceProvider.
 */
public final class StgDataspacePermissionsServiceProvider
    implements HierarchicalStagingServiceProvider<AdaptationHome> {

  @Override
  public HierarchicalStagingService<AdaptationHome> getService(StagingFactory factory) {
    return new StgDataspacePermissionsService(factory);
  }

}
