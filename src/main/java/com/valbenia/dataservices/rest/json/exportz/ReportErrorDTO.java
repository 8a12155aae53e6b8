/*
 * Builds an error report from a set of import results by flattening every validation item of every
 * result into one errors list. The constructor copies the total count and the partial-list flag,
 * then takes one of three paths by result size. No results gives an empty list, one result gives
 * entries without a row index, and several results tag each entry with its result's zero-based
 * position. createReportValidationItems turns each item into a record-level or table-level error
 * entry, depending on the item's schema node.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.daldador.base.validation.ValidationItem;
import com.valbenia.build.EBXReflection;
import com.valbenia.dataservices.rest.json.importz.ImportResult;
import com.valbenia.dataservices.rest.json.importz.ImportResults;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.json.bind.annotation.JsonbPropertyOrder;

@JsonbPropertyOrder({"code","errors"})
@EBXReflection
public final class ReportErrorDTO extends ReportDTO {

  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public Integer code;
  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public int count;
  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public boolean isPartialList;
  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public List<ReportValidationDTO> errors;

  public ReportErrorDTO() {
  }

  public ReportErrorDTO(Integer aCode, String anUserCode, ImportResults importResults, Locale aLocale) {
    code = aCode;
    count = importResults.getCount();
    isPartialList = importResults.isPartialList();
    List<ReportValidationDTO> errors;
    if (importResults.isEmpty()) {
      errors = Collections.emptyList();
    } else if (importResults.size() == 1) {
      // A single result passes null as the row index, so its entries carry no reference to a
      // specific row.
      errors = createReportValidationItems(importResults.get(0), anUserCode, null, aLocale);
    } else {
      List<ReportValidationDTO> accumulator = new ArrayList<>();
      // Entries keep result order, then item order. For example, three results where only result 1
      // has two items give two entries, both with rowIndex 1.
      IntStream.range(0, importResults.size()).mapToObj(row -> createReportValidationItems(importResults.get(row), anUserCode, row, aLocale)).forEach(accumulator::addAll);
      errors = accumulator;
    }
    this.errors = errors;
  }

  private static List<ReportValidationDTO> createReportValidationItems(ImportResult anImportResult, String anUserCode, Integer aRowNumber, Locale aLocale) {
    List<ValidationItem> validationItems = anImportResult.getValidationReport().getItems();
    return validationItems.stream().map(validationItem -> {
      // Items on a table occurrence node become record entries with pathInRecord, and any other
      // node gives a table entry with pathInDataset. Both variants receive the same row index and
      // user code.
      return validationItem.getFacet().getSchemaNode().isTableOccurrenceNode() ? new ReportErrorValidationDTO.ReportErrorRecordValidationDTO(validationItem, aLocale, aRowNumber, anUserCode) : new ReportErrorValidationDTO.ReportErrorTableValidationDTO(validationItem, aLocale, aRowNumber, anUserCode);
    }).collect(Collectors.toList());
  }

}
