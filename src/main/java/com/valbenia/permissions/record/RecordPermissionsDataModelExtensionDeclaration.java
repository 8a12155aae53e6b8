/*
 * Declares the record-permissions extension. It provides the extension key, the XSD in the manager
 * module that defines the extension dataset, a factory for extension instances bound to one data
 * model, and modeling settings built lazily. The private constructor and SINGLETON give a single
 * shared declaration.
 */
package com.valbenia.permissions.record;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.schema.extensions.NewDataModelExtensionContext;

public final class RecordPermissionsDataModelExtensionDeclaration
        implements
            DataModelExtensionDeclaration
{
    /**
     * Path of the definition XSD within the module, resolved by getDataModel against the manager
     * module name.
     */
    private static final String RECORD_PERMISSION_DEFINITION_XSD = "/WEB-INF/ebx/schemas/recordPermissionsDefinition_1.0.xsd";

    public static final RecordPermissionsDataModelExtensionDeclaration SINGLETON = new RecordPermissionsDataModelExtensionDeclaration();

    private DataModelExtensionModelingSettings settings;

    private RecordPermissionsDataModelExtensionDeclaration()
    {
        // NOOP
    }

    @Override
    @EBXInternalAPI
    public DataModelExtensionKey getExtensionKey()
    {
        return RecordPermissionsDataModelExtension.KEY;
    }

    @Override
    public SchemaName getDataModel()
    {
        return SchemaName.forPathInModule(RECORD_PERMISSION_DEFINITION_XSD, ModuleName.MANAGER_NAME);
    }

    @Override
    public DataModelExtension newDataModelExtension(final NewDataModelExtensionContext aContext)
    {
        // Each call creates a new extension bound to the data model and extension dataset taken
        // from the context.
        return RecordPermissionsDataModelExtension.build(aContext);
    }

    @Override
    public DataModelExtensionModelingSettings getModelingSettings()
    {
        // Settings are created on the first call and the same object is returned afterwards.
        if (this.settings == null)
        {
            this.settings = new RecordPermissionsDataModelExtension_ModelingSettings();
        }
        return this.settings;
    }
}
