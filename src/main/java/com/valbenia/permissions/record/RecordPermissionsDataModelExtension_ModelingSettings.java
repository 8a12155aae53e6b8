/*
 * Supplies the extension's label and description for the modeling UI. It returns the information
 * provider only for table nodes and defines no event handler.
 */
package com.valbenia.permissions.record;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.dsl.EditorRecordPermissionsMessages;
import com.valbenia.modeling.extensions.DataModelExtensionEventHandler;
import com.valbenia.modeling.extensions.DataModelExtensionInformationProvider;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.schema.SchemaNode;

final class RecordPermissionsDataModelExtension_ModelingSettings implements DataModelExtensionModelingSettings
{

    @Override
    public UserMessage getLabel()
    {
        return EditorRecordPermissionsMessages.get_Record_Permissions_Extension_Label();
    }

    @Override
    public UserMessage getDescription()
    {
        return EditorRecordPermissionsMessages.get_Record_Permissions_Extension_Description();
    }

    @Override
    public DataModelExtensionInformationProvider getInformationProvider(final DataModelExtensionInformationProvider.ModelingContext aContext)
    {
        // For a null or non-table node this returns null, so the provider's branch for non-table
        // nodes is not reached through this method.
        final SchemaNode node = aContext.getNodeOrNull();
        if (node != null && node.isTableNode())
        {
            return RecordPermissionsDataModelExtensionInformationProvider.SINGLETON;
        }
        return null;
    }

    @Override
    public DataModelExtensionEventHandler getEventHandler()
    {
        // Returning null means the extension defines no event handler.
        return null;
    }

}
