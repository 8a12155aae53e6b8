/*
 * Keeps an element type and two hierarchy functions and builds a new
 * StgHierarchicalDatasetPermissionService from them for each factory given to getService. One
 * provider can therefore serve any number of sessions with the same configuration.
 */
package com.valbenia.staging.permission;

import com.daldador.adaptation.Adaptation;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.HierarchicalStagingServiceProvider;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingFactory;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class StgHierarchicalDatasetPermissionServiceProvider implements HierarchicalStagingServiceProvider<Adaptation> {
    /**
     * Passed unchanged as the service's staging element type.
     */
    private final String elementType;

    /**
     * Becomes the service's parentFunction, mapping an element id to its parent id.
     */
    private final Function<StagingElementId, StagingElementId> parentElement;

    /**
     * Becomes the service's datasetFunction, resolving a parent id to the dataset to list.
     */
    private final BiFunction<StagingElementId, StagingFactory, Adaptation> datasetElement;

    public StgHierarchicalDatasetPermissionServiceProvider(String elementType,
                                                           Function<StagingElementId, StagingElementId> parentElement,
                                                           BiFunction<StagingElementId, StagingFactory, Adaptation> datasetElement) {
        this.elementType = elementType;
        this.parentElement = parentElement;
        this.datasetElement = datasetElement;
    }

    @Override
    public HierarchicalStagingService<Adaptation> getService(StagingFactory factory) {
        return new StgHierarchicalDatasetPermissionService(this.elementType, factory, this.parentElement, this.datasetElement);
    }
}
