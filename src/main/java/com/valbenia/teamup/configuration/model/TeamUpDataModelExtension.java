/*
 * Carries one TeamUpConfigurationManager, built from the extension dataset when the extension is
 * created. In setup it stores that manager in the schema's extensions holder, where the static
 * lookups of TeamUpConfigurationManager find it.
 */
package com.valbenia.teamup.configuration.model;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.valbenia.build.EBXReflection;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionKeyBridge;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.extensions.NewDataModelExtensionContext;

@EBXReflection
public final class TeamUpDataModelExtension implements DataModelExtension {
    /**
     * The same key that TeamUpDataModelExtensionDeclaration reports as its extension key.
     */
    public static final DataModelExtensionKey KEY = DataModelExtensionKeyBridge.forBuiltInName("TeamUp");
    private final TeamUpConfigurationManager teamUpConfigurationManager;

    public TeamUpDataModelExtension(DataModel dataModel, Adaptation extensionDataset) {
        this.teamUpConfigurationManager = new TeamUpConfigurationManager(extensionDataset);
    }

    /**
     * Factory called by the declaration; it takes the data model and the extension dataset from
     * the context.
     */
    public static DataModelExtension build(NewDataModelExtensionContext aContext) {
        DataModel dataModel = aContext.getDataModelContext().getDataModel();
        Adaptation extensionDataset = aContext.getExtensionContent().getExtensionDataset();
        return new TeamUpDataModelExtension(dataModel, extensionDataset);
    }

    @Override
    public void setup(SetupContext aContext) {
        DataModel dataModel = aContext.getDataModelContext().getDataModel();
        // For a data model that isn't a Schema nothing is stored, so static lookups on its
        // datasets return null or false.
        if (dataModel instanceof Schema) {
            SchemaExtensionsHolder extensions = ((Schema) dataModel).getExtensions();
            extensions.setTeamUpConfigurationManager(this.teamUpConfigurationManager);
        }
    }
}
