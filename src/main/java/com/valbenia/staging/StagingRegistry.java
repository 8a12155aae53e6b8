package com.valbenia.staging;

import com.valbenia.build.EBXAddonAPI;

import java.util.List;

/**
 * Registry of staging element types and their service providers.
 */
@EBXAddonAPI
public interface StagingRegistry {

    /**
     * Register a {@link ServiceProvider} for a kind of staging element.
     *
     * @param elementType     the type of staging object supported by the function
     * @param serviceProvider the {@link ServiceProvider} that will provide the information about the staging object
     * @param <F>             generic type for SPI
     */
    <F> void registerFlatFunctionType(StagingElementType elementType, ServiceProvider<F> serviceProvider);

    /**
     * Register a {@link HierarchicalServiceProvider} for a kind of staging element.
     *
     * @param elementType     the type of staging object supported by the function
     * @param serviceProvider the {@link HierarchicalServiceProvider} that will provide the information about the staging object
     * @param <F>             generic type for SPI
     */
    <F> void registerHierarchicalFunctionType(StagingElementType elementType,
                                              HierarchicalServiceProvider<F> serviceProvider);

    /**
     * Returns the type registered with the specified name.
     *
     * @param name the name to search for
     * @return the object, or {@code null} if not registered
     */
    StagingElementType getTypeByName(String name);

    /**
     * Returns the type registered with the specified plural.
     *
     * @param plural the plural to search for
     * @return the object, or {@code null} if not registered
     */
    StagingElementType getTypeByPlural(String plural);

    /**
     * Returns the function associated with the name.
     *
     * @param elementName the object name of the function to retrieve
     * @param <F>         generic type for SPI
     * @return the object, or {@code null} if not registered
     * @see StagingElementType#getName()
     * @see #registerFlatFunctionType(StagingElementType, ServiceProvider)
     */
    <F> ServiceProvider<F> getFlatProvider(String elementName);

    /**
     * Returns the function associated with the name.
     *
     * @param elementName the object name of the function to retrieve
     * @param <F>         generic type for SPI
     * @return the object, or {@code null} if not registered
     * @see StagingElementType#getName()
     * @see #registerHierarchicalFunctionType(StagingElementType, HierarchicalServiceProvider)
     */
    <F> HierarchicalServiceProvider<F> getHierarchicalProvider(String elementName);

    /**
     * Provides the list of staging element types registered at this moment.
     *
     * @return list of staging element types registered in this registry
     * @see StagingElementType
     */
    List<StagingElementType> getStagingTypes();
}
