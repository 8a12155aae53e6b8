/*
 * Declares the script function data model extension as one shared instance. Its key is the same
 * KEY that ScriptFunctionDataModelExtension.from looks up. Its metadata data model is an XSD in
 * the manager module. Each new extension instance comes from
 * ScriptFunctionDataModelExtension.build, using the context's data model and extension dataset.
 * The modeling settings supply localized label and description and route element creation and
 * deletion to the event handler. That handler adds or removes default scripts in the metadata
 * table, and publication of a data model with errors is blocked.
 */
package com.valbenia.schema.script.function;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.dsl.EditorScriptFunctionMessages;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionEventHandler;
import com.valbenia.modeling.extensions.DataModelExtensionInformationProvider;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.schema.extensions.NewDataModelExtensionContext;

/**
 * Script function {@link DataModelExtensionDeclaration DataModelExtensionDeclaration} implementation
 * 
 */
@EBXInternalAPI
public final class ScriptFunctionDataModelExtensionDeclaration implements DataModelExtensionDeclaration {
	/**
	 * getDataModel resolves this path inside the manager module. The schema defines the function
	 * table that the extension and event handler read, keyed by field path.
	 */
	private static final String DEFINITION_XSD = "/WEB-INF/ebx/schemas/scriptFunctionDefinition_1.0.xsd";

	/**
	 * Single instance of {@link ScriptFunctionDataModelExtensionDeclaration}.
	 */
	public static final ScriptFunctionDataModelExtensionDeclaration SINGLETON = new ScriptFunctionDataModelExtensionDeclaration();

	private ScriptFunctionDataModelExtensionDeclaration() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@EBXInternalAPI
	public DataModelExtensionKey getExtensionKey() {
		return ScriptFunctionDataModelExtension.KEY;
	}

	@Override
	public DataModelExtensionModelingSettings getModelingSettings() {
		// Each call returns a new stateless anonymous object, so callers may keep or discard it
		// freely.
		return new DataModelExtensionModelingSettings() {

			@Override
			public UserMessage getLabel() {
				return EditorScriptFunctionMessages.get_Script_Function_Extension_Label();
			}

			@Override
			public UserMessage getDescription() {
				return EditorScriptFunctionMessages.get_Script_Function_Extension_Description();
			}

			@Override
            public DataModelExtensionInformationProvider getInformationProvider(DataModelExtensionInformationProvider.ModelingContext aContext) {
				return null;
			}

			@Override
			public DataModelExtensionEventHandler getEventHandler() {
				return ScriptFunctionDataModelExtensionEventHandler.SINGLETON;
			}

			@Override
			public PublicationPolicy getDataModelPublicationPolicy() {
				return PublicationPolicy.BLOCK_ERRORS;
			}
		};
	}

	@Override
	public SchemaName getDataModel() {
		// SchemaName pairs the XSD path with ModuleName.MANAGER_NAME, so the definition is looked
		// up in that module rather than in the module of the data model being extended.
		return SchemaName.forPathInModule(DEFINITION_XSD, ModuleName.MANAGER_NAME);
	}

	@Override
	public DataModelExtension newDataModelExtension(NewDataModelExtensionContext aContext) {
		return ScriptFunctionDataModelExtension.build(aContext);
	}
}
