package com.valbenia.staging.permission;

import com.daldador.adaptation.Adaptation;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.HierarchicalStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;

/**
 * <strong>Provider implementation for the hierarchical global permissions service</strong>.
 * 
 * Generate an instance of {@link StgGlobalPermissionsService}
 * 
 * @see StgGlobalPermissionsService
 * 
 */
public class StgGlobalPermissionsServiceProvider implements HierarchicalStagingServiceProvider<Adaptation> {
    @Override
    public HierarchicalStagingService<Adaptation> getService(StagingFactory factory) {
        // A new service is built on every call, so each factory gets its own repository-backed
        // instance and its own profile service.
        return new StgGlobalPermissionsService(factory);
    }
}
