package com.valbenia.modeling.extensions;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dataset.extensions.DatasetExtensionBuilder;
import com.valbenia.instance.Repository;

/**
A context provided during the start of the {@link DataModel} compilation.
 */
@EBXAddonAPI
public interface DataModelContextOnCompilationStart
{
    /**
     * Retrieve the data model extension content attached to the current schema
     *
     * @return the data model extension content corresponding to the datamodel to compile
     */
    DataModelExtensionContent getExtensionContent();

    /**
     * Retrieve the current repository
     *
     * @return the current repository
     */
    Repository getRepository();

    /**
     * Add a new {@link DatasetExtensionBuilder} during the first phase of the data model compilation.
     * 
     * @param builder the builder which will be used on the provided datamodel
     */
    public void registerDatasetExtensionBuilder(DatasetExtensionBuilder builder);
}
