/*
 * Public validation report for a dataspace that also exposes one report per dataset, looked up by
 * adaptation name or taken all at once as a map.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ValidationReport;

import java.util.Map;

@EBXPublicAPI
public interface DataspaceValidationReport extends ValidationReport {

  ValidationReport getDatasetValidationReport(AdaptationName adaptationName);

  Map<AdaptationName, ValidationReport> getAllValidationReports();
}
