/*
 * Combines the validation reports of several datasets into one dataspace report. The constructor
 * keeps the given map for per-dataset lookups and builds one combined report from its values.
 * Every ValidationReport query, plus the extra counts and the highest severity, is answered by
 * that combined report. The combined report is built only once, from the entries present at
 * construction, while lookups keep reading the stored map.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationName;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.CombinedValidationReport;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.service.ValidationReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@EBXInternalAPI
public final class DataspaceValidationReportImpl implements DataspaceValidationReport {

  /**
   * Kept as given, not copied: getAllValidationReports returns this same map object.
   */
  private final Map<AdaptationName, ValidationReport> reportsMap;
  private final ValidationReportInternal combinedValidationReport;

  public DataspaceValidationReportImpl(Map<AdaptationName, ValidationReport> reportsMap) {
    this.reportsMap = reportsMap;
    List<ValidationReportInternal> reports = new ArrayList<>();
    // Each value must be a ValidationReportInternal, or the cast throws ClassCastException during
    // construction; an empty map yields a combined report over an empty list.
    this.reportsMap.forEach((k, v) -> reports.add((ValidationReportInternal) v));
    this.combinedValidationReport = CombinedValidationReport.create(reports);
  }

  @Override
  public ValidationReport getDatasetValidationReport(AdaptationName adaptationName) {
    // Returns what Map.get returns for the name, which is null for a name with no entry.
    return this.reportsMap.get(adaptationName);
  }

  @Override
  public Map<AdaptationName, ValidationReport> getAllValidationReports() {
    return this.reportsMap;
  }

  @Override
  public boolean hasConstraintsWithTooManyMessages() {
    return this.combinedValidationReport.hasConstraintsWithTooManyMessages();
  }

  @Override
  public int countItemsOfSeverity(Severity aSeverity) {
    return this.combinedValidationReport.countItemsOfSeverity(aSeverity);
  }

  @Override
  public boolean hasSkippedValidation() {
    return this.combinedValidationReport.hasSkippedValidation();
  }

  @Override
  public ValidationItemsIterator getItemsOfSeverity(Severity aSeverity) {
    return this.combinedValidationReport.getItemsOfSeverity(aSeverity);
  }

  @Override
  public ValidationItemsIterator getItemsOfSeverityOrMore(Severity aSeverity) {
    return this.combinedValidationReport.getItemsOfSeverityOrMore(aSeverity);
  }

  @Override
  public ValidationItemsIterator getTooManyMessagesItems() {
    return this.combinedValidationReport.getTooManyMessagesItems();
  }

  @Override
  public boolean hasItems() {
    return this.combinedValidationReport.hasItems();
  }

  @Override
  public boolean hasItemsOfSeverity(Severity aSeverity) {
    return this.combinedValidationReport.hasItemsOfSeverity(aSeverity);
  }

  @Override
  public boolean hasItemsOfSeverityOrMore(Severity aSeverity) {
    return this.combinedValidationReport.hasItemsOfSeverityOrMore(aSeverity);
  }

  @Override
  public boolean hasTooManyItemsOfSeverity(Severity aSeverity) {
    return this.combinedValidationReport.hasTooManyItemsOfSeverity(aSeverity);
  }

  @Override
  public boolean hasTooManyItemsOfConstraint(SchemaFacet aFacet) {
    return this.combinedValidationReport.hasTooManyItemsOfConstraint(aFacet);
  }

  /**
   * Counts across all datasets at once, since the combined report spans every map value given at
   * construction.
   */
  public int countAll() {
    return this.combinedValidationReport.countAll();
  }

  public int countItemsOfSeverityOrMore(Severity aSeverity) {
    return this.combinedValidationReport.countItemsOfSeverityOrMore(aSeverity);
  }

  public Severity getHigherSeverity() {
    return this.combinedValidationReport.getHigherSeverity();
  }
}
