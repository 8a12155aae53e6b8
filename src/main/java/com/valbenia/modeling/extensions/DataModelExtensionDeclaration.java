package com.valbenia.modeling.extensions;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.extensions.NewDataModelExtensionContext;

/**
 * Provide the necessary interface to define custom data model extensions.
 *
 */
@EBXAddonAPI
public interface DataModelExtensionDeclaration
{
    /**
     * Retrieve the unique key of the data model extension.
     *
     * @return the extension's key.
     */
    DataModelExtensionKey getExtensionKey();

    /**
     * Retrieve the schema location of the data model that describes the content of the data model
     * extension.
     *
     * @return the schema of the data model extension content.
     */
    SchemaLocation getDataModel();

    /**
     * Create a data model extension on demand.
     *
     * @param aContext the context in which the data model extension instance is created.
     * @return the newly create custom data model extension.
     */
    DataModelExtension newDataModelExtension(NewDataModelExtensionContext aContext);

    /**
     * Retrieve modeling settings exposed to UI components (human modeler user experience).
     *
     * @see DataModelExtensionModelingSettings
     * @return the settings to model the data model.
     */
    DataModelExtensionModelingSettings getModelingSettings();

    /**
     * Handle the data model compilation start.
     *
     * @param aContext an object providing the extension content, the repository and the
     *            registration of dataset extension builders for the issuing data model.
     */
    default void handleDataModelCompilationStart(DataModelContextOnCompilationStart aContext)
    {
        // Default implementation does nothing.
    }
}
