package com.valbenia.dataservices.rest.json.exportz;

import com.valbenia.dataservices.rest.RestResponseFacade;
import com.valbenia.dataservices.rest.data.DrcRequestData;
import com.valbenia.dataservices.rest.json.importz.ImportResult;
import com.valbenia.dataservices.rest.json.importz.ImportResults;
import com.valbenia.rest.internal.serialization.response.ResponseContextFactory;

import java.util.Locale;
import java.util.stream.Collectors;

/**
 * The aim of this helper is to provide a way to modify the report to fit with specific consumer requirements.
 */
public final class DrjHelperForExternalReport {

  private DrjHelperForExternalReport() {
  }

  /**
   * This method allows the caller to fill the response of an insert or update request.
   *
   * @see ImportResults
   * @see ImportResult
   * @see DrcRequestData
   *
   * @return <code>true</code> once <code>aResult</code> has been exported.
   * @throws IllegalStateException when the operation is neither an insert nor an update.
   */
  public static boolean doExport(DrcRequestData aRequestData, RestResponseFacade aResponse, ImportResults aResult) {
    switch (aRequestData.getOperation()) {
    case INSERT :
    case UPDATE :
      Locale locale = aRequestData.getLocale();
      ReportDTO report;
      // Exactly one result is sent as a bare ReportImportDTO. Zero or several results go into a
      // ReportMultipleDTO, so an empty result set yields an empty rows list.
      if (aResult.size() == 1) {
        report = new ReportImportDTO(aRequestData, aResult.get(0), locale);
      } else {
        // Count and partial flag come from the result set itself, not from the number of rows
        // built here.
        report = new ReportMultipleDTO<>(aResult.stream().map(importResult -> new ReportImportDTO(aRequestData, importResult, locale)).collect(Collectors.toList()), aResult.getCount(), aResult.isPartialList());
      }
      // Fails with IllegalArgumentException if the response already writes to its output stream.
      DrjResponseHelper.setResponseContext(aResponse, ResponseContextFactory.INSTANCE.createFor(report));
      return true;
    // Any other operation is rejected; the message lists category, version, operation and scope
    // for diagnosis.
    default :
      throw new IllegalStateException("Illegal report: category [" + aRequestData.getCategory() + "] version [" + aRequestData.getCategoryVersion() + "]  operation [" + aRequestData.getOperation() + "] scope [" + aRequestData.getOperationScope() + "]");
    }

  }

}
