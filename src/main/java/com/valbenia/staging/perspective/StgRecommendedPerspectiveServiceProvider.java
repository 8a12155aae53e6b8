package com.valbenia.staging.perspective;

import com.valbenia.staging.element.FlatStagingService;
import com.valbenia.staging.element.FlatStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.ui.perspective.preferences.recommended.PprAdaptationTable;

/** Staging service provider for the {@link PprAdaptationTable} element type. */
public final class StgRecommendedPerspectiveServiceProvider implements FlatStagingServiceProvider<PprAdaptationTable> {

    /**
     * Creates a {@link FlatStagingService} for {@link PprAdaptationTable} bound to the given factory.
     *
     * @param factory Factory that provides access to the repository and runtime services.
     * @return A {@link FlatStagingService} implementation for {@link PprAdaptationTable}.
     */
    @Override
    public FlatStagingService<PprAdaptationTable> getService(StagingFactory factory) {
        // A fresh service is created on every call. It holds only the factory and resolves the
        // table on each use, so no repository state is kept between calls.
        return new StgRecommendedPerspectiveService(factory);
    }

}
