/*
 * Declares the built-in "businessObjects" data model extension: its key, the schema in the root
 * module that defines its content, and its modeling settings. When an extension instance is
 * created, each item of severity INFO or higher from the extension dataset's validation report is
 * copied into the context as a message, and the extension is then built from that context.
 */
package com.valbenia.schema.extension.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionDeclarationAdvanced;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionKeyBridge;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.businessObjects.DmeBomExtension;
import com.valbenia.schema.extensions.NewDataModelExtensionContext;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItemIterator;

@EBXReflection 
public final class DmeBomDeclaration extends DataModelExtensionDeclarationAdvanced
{
	/**
	 * Shared instance; the declaration holds no per-call state, since every method reads only
	 * constants or its argument.
	 */
	public static final DmeBomDeclaration SINGLETON = new DmeBomDeclaration();
	public static final DataModelExtensionKey KEY = DataModelExtensionKeyBridge.forBuiltInName("businessObjects");

	/**
	 * The schema path is resolved inside the root module rather than the module of the data model
	 * being extended.
	 */
	private static final SchemaLocation SCHEMA_LOCATION = SchemaName.forPathInModule("/WEB-INF/ebx/schemas/businessObjects/businessObjects_1.0.xsd", ModuleName.ROOT_NAME);

	@Override
	public SchemaLocation getDataModel()
	{
		return SCHEMA_LOCATION;
	}

	@Override
	public DataModelExtension newDataModelExtension(NewDataModelExtensionContext aContext)
	{
		Adaptation extensionDataset = aContext.getExtensionContent().getExtensionDataset();
		ValidationReport validationReport = extensionDataset.getValidationReport();

		// Try-with-resources closes the item iterator on both the normal return and an exception
		// thrown while building the extension.
		try (ValidationReportItemIterator items = validationReport.getItemsOfSeverityOrMore(Severity.INFO))
		{
			while (items.hasNext())
			{
				aContext.addMessage(items.nextItem().getMessage());
			}

			// Messages are copied before the extension is built, so they reach the context even
			// when the dataset has validation items.
			return DmeBomExtension.createFromContext(aContext);
		}
	}

	@Override	
	@EBXInternalAPI
	public DataModelExtensionKey getExtensionKey()
	{
		return KEY;
	}

	@Override
	public DataModelExtensionModelingSettings getModelingSettings()
	{
		return DmeBomModelingSettings.SINGLETON;
	}
}
