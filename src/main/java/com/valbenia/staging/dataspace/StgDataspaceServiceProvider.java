/*
 * Supplies the dataspace staging service: each call to getService builds a new StgDataspaceService
 * bound to the given staging factory.
 */
package com.valbenia.staging.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.HierarchicalStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;

/**
 * Provider that is able to create a StgDataspaceService instance.
 */
public final class StgDataspaceServiceProvider implements HierarchicalStagingServiceProvider<AdaptationHome> {

    @Override
    public HierarchicalStagingService<AdaptationHome> getService(StagingFactory stagingFactory) {
        return new StgDataspaceService(stagingFactory);
    }
}
