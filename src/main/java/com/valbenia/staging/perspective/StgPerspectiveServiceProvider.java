package com.valbenia.staging.perspective;

import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.HierarchicalStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.ui.perspective.internal.PpvPerspective;

/** Staging service provider for the {@link PpvPerspective} element type. */
public final class StgPerspectiveServiceProvider implements HierarchicalStagingServiceProvider<PpvPerspective> {

    /**
     * Creates a {@link HierarchicalStagingService} for {@link PpvPerspective} bound to the given factory.
     *
     * @param factory Factory that provides access to the repository and runtime services.
     * @return A {@link HierarchicalStagingService} implementation for {@link PpvPerspective}.
     */
    @Override
    public HierarchicalStagingService<PpvPerspective> getService(StagingFactory factory) {
        // A new service is created on every call, so the perspective home is looked up again each
        // time getService is invoked.
        return new StgPerspectiveService(factory);
    }

}
