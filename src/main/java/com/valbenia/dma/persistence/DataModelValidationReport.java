/*
 * Bundles a data model's own validation report with one report per model extension. The combined
 * result is handed to the lazy base class, while each report stays reachable on its own. The
 * constructor merges them through CombinedValidationReport, model report first, and keeps the map
 * for per-extension lookup. hasErrorsBlockingPublication walks the model's declared extensions and
 * applies each one's publication policy to decide whether errors stop publication.
 */
package com.valbenia.dma.persistence;

import com.daldador.adaptation.validation.LazyValidationReport;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.CombinedValidationReport;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.datamodelextension.DmeExtensionHolder;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.service.ValidationReport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@EBXInternalAPI
public final class DataModelValidationReport extends LazyValidationReport {
	
	
	
	private final DmpModel model;
	
	/**
	 * Keyed by extension key and read one entry at a time by getExtensionValidationReport.
	 */
	private final Map<DataModelExtensionKey, ValidationReportInternal> extensionsReports;
	
	private final ValidationReport modelReport;
	
	
	
	

	protected DataModelValidationReport(final DmpModel aModel, final ValidationReportInternal aModelReport,
			final Map<DataModelExtensionKey, ValidationReportInternal> someExtensionReports) {
		// The combined report must be built inside the super call, before any field is set;
		// someExtensionReports is dereferenced here, so a null map fails at construction.
		super(collectReports(aModelReport, someExtensionReports.values()));
		this.model = aModel;
		this.modelReport = aModelReport;
		this.extensionsReports = someExtensionReports;
	}
	
	private static ValidationReportInternal collectReports(final ValidationReportInternal aModelReport,
			final Collection<ValidationReportInternal> values) {
		// Capacity is the extension count plus one for the model report, which goes first.
		final ArrayList<ValidationReportInternal> list = new ArrayList<ValidationReportInternal>(values.size() + 1);
		list.add(aModelReport);
		list.addAll(values);
		return CombinedValidationReport.create(list);
	}
	
	
	
	
	
	public ValidationReport getExtensionValidationReport(final DataModelExtensionKey aKey) {
		// Null when no report is stored for the key.
		return this.extensionsReports.get(aKey);
	}
	
	public ValidationReport getDataModelReport() {
		return this.modelReport;
	}
	

	
	
	protected DmpModel getModel() {
		return model;
	}




	/**
	 * Returns true if the model has any error for this report.
	 * It checks for unmanaged model extension validation errors and model errors.
	 * It does not check for the self dependency of model extensions.
	 */
	public boolean hasErrorsBlockingPublication() {
		// Any model item of ERROR or higher blocks at once, before extensions are looked at.
		if (this.modelReport.hasItemsOfSeverityOrMore(Severity.ERROR)) {
			return true;
		}
		if (this.extensionsReports == null) {
			return false;
		}
		
		// Only the model's declared extensions are visited, so a stored report whose key is not
		// declared is never checked here.
		final List<DmeExtensionHolder> dataModelExtensions = this.model.getDataModelExtensions();
		
		for (DmeExtensionHolder extension : dataModelExtensions) {
			final ValidationReport extensionReport = this.getExtensionValidationReport(extension.getKey());
			if (extensionReport == null) {
				continue;
			}
			// A FATAL item blocks whatever the extension's policy.
			if (extensionReport.hasItemsOfSeverity(Severity.FATAL)) {
				return true;
			}
			// ERROR items block unless the extension has modeling settings with a non-null policy
			// other than BLOCK_ERRORS.
			if (extensionReport.hasItemsOfSeverity(Severity.ERROR)) {
				
				final DataModelExtensionModelingSettings modelingSettings = extension.getDeclaration().getModelingSettings();
				
				if (modelingSettings == null) {
					// Non managed extension => always refuse
					return true;
				}
				final DataModelExtensionModelingSettings.PublicationPolicy policy = modelingSettings.getDataModelPublicationPolicy();
				if (policy == null) {
					// No policy defined => block
					return true;
				}
				if (DataModelExtensionModelingSettings.PublicationPolicy.BLOCK_ERRORS == policy) {
					return true;
				}
					
			}
		}
		
		// Reached when no check blocked, e.g. an extension with ERROR items whose policy is not
		// BLOCK_ERRORS.
		return false;
	}

	

	
	/**
	 * Unlike hasErrorsBlockingPublication, this checks every stored extension report, declared or
	 * not, and ignores both the model report and the policies.
	 */
	public boolean hasExtensionsWithItemsOfSeverityOrMore(final Severity aSeverity) {
		if (this.extensionsReports == null) {
			return false;
		}
		for (ValidationReportInternal report : this.extensionsReports.values()) {
			if (report.hasItemsOfSeverityOrMore(aSeverity)) {
				return true;
			}
		}
		return false;
	}
	
	
	
	
	
	
	
	
	
}
