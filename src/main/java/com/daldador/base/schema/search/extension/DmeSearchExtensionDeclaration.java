/*
 * Declares the search extension to the modeling platform by naming its data model, key and
 * modeling settings, and builds an extension for each new context. newDataModelExtension copies
 * the extension dataset's validation messages of INFO severity or higher into the context, then
 * has DmeSearchExtension parse the content.
 */
package com.daldador.base.schema.search.extension;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.schema.extensions.NewDataModelExtensionContext;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItem;
import com.valbenia.service.ValidationReportItemIterator;

/**
 * Declaration of the search data model extension.
 *
 */
public final class DmeSearchExtensionDeclaration implements DataModelExtensionDeclaration {
	
	public static final DmeSearchExtensionDeclaration SINGLETON = new DmeSearchExtensionDeclaration();
	
	/**
	 * Stays null until getModelingSettings first runs; the same instance is returned afterwards.
	 */
	private DmeSearchExtensionModelingSettings settings;
	
	private DmeSearchExtensionDeclaration() {
		super();
	}
	
	@Override
	public SchemaName getDataModel() {
		// The data model comes from the search schema builder, registered under the root module.
		return SchemaName.forJavaBuilder(DmeSearchSchemaBuilder.getSingleton(), ModuleName.ROOT_NAME);
	}

	@Override
	public DataModelExtension newDataModelExtension(NewDataModelExtensionContext aContext) {
		final Adaptation extensionDataset = aContext.getExtensionContent().getExtensionDataset();
        final ValidationReport validationReport = extensionDataset.getValidationReport();
        // Try-with-resources closes the iterator once the extension has been built, even if
        // building it throws.
        try (ValidationReportItemIterator items = validationReport.getItemsOfSeverityOrMore(Severity.INFO)) {
            while (items.hasNext()) {
                final ValidationReportItem item = items.nextItem();
                aContext.addMessage(item.getMessage());
            }
            
			// Messages are copied first, so they reach the context before parsing starts.
			return DmeSearchExtension.createFromContext(aContext);
		}

	}

	@EBXInternalAPI
	@Override
	public DataModelExtensionKey getExtensionKey() {
		return DmeSearchExtension.KEY;
	}
	
	@Override
	public DataModelExtensionModelingSettings getModelingSettings() {
		if(settings == null){
            settings = new DmeSearchExtensionModelingSettings();
        }
		return settings;
	}

}
