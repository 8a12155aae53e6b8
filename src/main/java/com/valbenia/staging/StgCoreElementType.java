/*
 * Declares what each core staging element carries, an element type and the provider registered for
 * it, and derives the element's name from that element type. Both service accessors ask a
 * StagingFactory for the service under that name, so the name is the only link between an element
 * type and its service instance. getService returns the generic StagingService<F> form, while
 * resolveService returns the same lookup cast to a subtype the caller chooses.
 */
package com.valbenia.staging;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.element.StagingService;

/**
 * Core staging element type, pairing a {@link StagingElementType} with its {@link ServiceProvider}
 */
interface StgCoreElementType {

    /**
     * Prefix name for all staging permissions.
     */
    String PERMISSIONS_PREFIX = "Permissions";

    /**
     * The internal instance of the {@link StagingElementType}.
     *
     * @return the staging element type
     */
    StagingElementType getStagingElementType();

    /**
     * The internal instance of the {@link ServiceProvider}.
     *
     * @return the service provider of the staging element
     */
    ServiceProvider<?> getServiceProvider();

    /**
     * Name of the staging element type, works as the unique identifier of the instance. Can be used to return a service typed instance Function name is
     * unique across all module and managers.
     *
     * @param <F>
     *            A declared implementation of a {@link StagingService}.
     * @param stagingFactory
     *            A staging factory where to fetch a function associated to an instance. The first execution of this method creates an instance of the
     *            staging function service otherwise this method returns the previously created instance of the staging function service.
     * @return A {@link StagingService} instance or one of declared implementation of a {@link StagingService} if this staging element does not declare
     *         a {@link FlatServiceProvider} or a {@link HierarchicalServiceProvider}
     */
    default <F> StagingService<F> getService(StagingFactory stagingFactory) {
        // Looks the service up by name alone; nothing here checks that the returned service comes
        // from this element's provider.
        return stagingFactory.getService(getName());
    }

    /**
     * Name of the staging element type, works as the unique identifier of the instance. Can be used to return a service typed instance Function name is
     * unique across all module and managers.
     *
     * @param <F>
     *            The implementation of the {@link StagingService}, which will be resolved if this staging element declares a {@link FlatServiceProvider}
     *            or a {@link HierarchicalServiceProvider}
     * @param stagingFactory
     *            A staging factory where to fetch a function associated to an instance. The first execution of this method creates an instance of the
     *            staging function service otherwise this method returns the previously created instance of the staging function service.
     * @return A {@link StagingService} instance or one of declared implementation of a {@link StagingService} if this staging element does not declare
     *         a {@link FlatServiceProvider} or a {@link HierarchicalServiceProvider}
     */
    default <F extends StagingService<?>> F resolveService(StagingFactory stagingFactory) {
        // The cast is unchecked because F is erased, so a wrong type argument surfaces as a
        // ClassCastException where the caller assigns the result, not here.
        return (F) stagingFactory.getService(getName());
    }

    /**
     * Name of the staging element type, works as the unique identifier of the instance.
     *
     * @return the name of staging element type
     */
    @EBXInternalAPI
    default String getName() {
        // Delegates to the wrapped element type, so an implementation only has to supply
        // getStagingElementType.
        return getStagingElementType().getName();
    }
}
