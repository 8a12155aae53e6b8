/*
 * Turns one import result into the per-record entry of an insert or update response. The
 * constructor sets each field from the request type and the result. An error fills code and a
 * localized message; otherwise code is set only for upsert or filter-based massive requests.
 * Foreign key, label and details are filled only for successful multiple-record or massive
 * requests that asked for them, and validation items become record-level or table-level entries.
 * Fields left unset stay null.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.valbenia.build.EBXReflection;
import com.valbenia.dataservices.rest.data.DrcFilteredRequest;
import com.valbenia.dataservices.rest.data.DrcRequestData;
import com.valbenia.dataservices.rest.data.DrcRequestDataInsert;
import com.valbenia.dataservices.rest.data.DrcRequestDataInsertMultipleRecords;
import com.valbenia.dataservices.rest.data.IncludeLabelOptions;
import com.valbenia.dataservices.rest.json.importz.ImportResult;
import com.valbenia.dataservices.rest.json.importz.ImportResultError;
import com.valbenia.rest.internal.serialization.utils.ValidationReport;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.json.bind.annotation.JsonbPropertyOrder;

@JsonbPropertyOrder({"code","message","foreignKey","label","details","validation"})
@EBXReflection
public final class ReportImportDTO extends ReportDTO {

  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public Integer code;
  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public String message;
  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public String foreignKey;
  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public String label;
  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public String details;
  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public List<ReportValidationDTO> validation;

  public ReportImportDTO() {}

  ReportImportDTO(DrcRequestData aRequest, ImportResult anImportResult, Locale aLocale) {

    // A filtered request counts here only when it is a massive operation, and that lets a
    // successful result still report its operation code.
    boolean isRequestOnFilter = (aRequest instanceof DrcFilteredRequest) && ((DrcFilteredRequest)aRequest).isMassiveOperation();
    // The error branch is tested first, so an error's code is used and any operation code is never
    // set. The message is formatted in the request locale.
    if (anImportResult.hasError()) {
      ImportResultError error = anImportResult.getError();
      code = error.getCode();
      message = error.getMessage().formatMessage(aLocale);
    } else if (((aRequest instanceof DrcRequestDataInsert) && ((DrcRequestDataInsert)aRequest).isUpdateOrInsert()) || isRequestOnFilter) {
      // update or insert can be a create or an update operation, so only return the operation code.
      code = anImportResult.getCode();
    }
    if (aRequest instanceof DrcRequestDataInsertMultipleRecords) {
      DrcRequestDataInsertMultipleRecords insertOrUpdateRequest = (DrcRequestDataInsertMultipleRecords)aRequest;
      // Errored results never get foreignKey, label or details, even when the request asked for
      // them. Requests that are neither multiple-record nor massive skip them too.
      if (!anImportResult.hasError() && (insertOrUpdateRequest.isMultipleRecordRequest() || insertOrUpdateRequest.isMassiveOperation())) {
        if (insertOrUpdateRequest.isIncludeForeignKey()) {
          foreignKey = anImportResult.getForeignKey().format();
        }
        // The label is included when YES is greater than or equal to the requested label option,
        // as that method compares them.
        if (IncludeLabelOptions.YES.isGreaterOrEquals(insertOrUpdateRequest.getIncludeLabel())) {
          label = anImportResult.getLabel();
        }
        if (insertOrUpdateRequest.isIncludeDetails()) {
          details = anImportResult.getDetails();
        }
      }
    }
    ValidationReport validationReport = anImportResult.getValidationReport();
    // Without a validation report, validation stays null. Otherwise each item maps in order to a
    // record entry on a table occurrence node or a table entry elsewhere, without row index or
    // user code.
    if (validationReport != null) {
      validation = validationReport.getItems().stream().map(item -> item.getFacet().getSchemaNode().isTableOccurrenceNode() ? new ReportValidationDTO.ReportRecordValidationDTO(item, aLocale) : new ReportValidationDTO.ReportTableValidationDTO(item, aLocale)).collect(Collectors.toList());
    }
  }
}
