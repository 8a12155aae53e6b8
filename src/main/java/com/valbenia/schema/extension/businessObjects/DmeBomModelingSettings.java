/*
 * Supplies the modeling settings of the BOM data model extension: a label and description taken
 * from UiMessages, null for both the information provider and the event handler, and a publication
 * policy that blocks errors. The class keeps no per-instance state, so the one instance in
 * SINGLETON serves every caller.
 */
package com.valbenia.schema.extension.businessObjects;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.modeling.extensions.DataModelExtensionEventHandler;
import com.valbenia.modeling.extensions.DataModelExtensionInformationProvider;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;

@EBXReflection
public final class DmeBomModelingSettings implements DataModelExtensionModelingSettings
{

    /**
     * Built once when the class loads; with no instance fields, every caller can share this
     * object.
     */
    protected static final DmeBomModelingSettings SINGLETON = new DmeBomModelingSettings();

    @Override
    public UserMessage getLabel()
    {
        return UiMessages.get_Model_Extensions_Bom_Dataset_Label();
    }

    @Override
    public UserMessage getDescription()
    {
        return UiMessages.get_Model_Extensions_Bom_Dataset_Description();
    }

    @Override
    public DataModelExtensionInformationProvider getInformationProvider(DataModelExtensionInformationProvider.ModelingContext aContext)
    {
        return null;
    }

    @Override
    public DataModelExtensionEventHandler getEventHandler()
    {
        return null;
    }

    @Override
    public PublicationPolicy getDataModelPublicationPolicy()
    {
        // The same policy constant is returned for every data model, with no dependence on
        // context.
        return PublicationPolicy.BLOCK_ERRORS;
    }

}
