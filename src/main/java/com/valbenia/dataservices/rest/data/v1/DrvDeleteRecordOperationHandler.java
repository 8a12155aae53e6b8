/*
 * Deletes the single record the request addresses through the shared delete flow. hasBody returns
 * false, so executeInProcedure reads the record from getSelectedRecordsNoBody, and
 * getSelectedRecords wraps the same record with a null body. The conflict check compares the
 * request's data content against the record's last update time.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfContent;
import com.valbenia.dataservices.rest.data.DrcRequestDataDeleteRecord;
import com.valbenia.dataservices.rest.json.importz.DrjHelperForExternalImport;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class DrvDeleteRecordOperationHandler
    extends DrvDeleteOperationHandler<DrcRequestDataDeleteRecord> {
  static final DrvDeleteRecordOperationHandler SINGLETON = new DrvDeleteRecordOperationHandler();

  private DrvDeleteRecordOperationHandler() {
    super();
  }

  @Override
  protected String getLabelForLog(final String anOperation) {
    return "Record " + anOperation;
  }

  @Override
  protected Map<String, String> getContextForLog(final DrcRequestDataDeleteRecord aRequest) {
    final Map<String, String> context = new LinkedHashMap<>();
    context.put("dataspace", aRequest.getInstance().getHome().getKey().format());
    context.put("record", aRequest.getRecord().toPublicReference());
    return context;
  }

  @Override
  protected Iterable<DrvRecordAndBody> getSelectedRecords(
      final DrcRequestDataDeleteRecord aRequest) {
    // No row JSON exists for a single-record delete, so the body is null.
    return Collections.singletonList(DrvRecordAndBody.build(aRequest.getRecord(), null));
  }

  @Override
  protected void checkOperationConflict(final DrcRequestDataDeleteRecord aRequest) {
    final CfContent record = AdaptationBridge.toCfContent(aRequest.getRecord());
    DrjHelperForExternalImport.checkNotChangedSinceLastUpdateTime(aRequest, aRequest.getDataContent(), record);
  }

  @Override
  protected Iterable<Adaptation> getSelectedRecordsNoBody(
      final DrcRequestDataDeleteRecord aRequest) {
    return Collections.singletonList(aRequest.getRecord());
  }

  @Override
  protected boolean hasBody(final DrcRequestDataDeleteRecord aRequest) {
    return false;
  }

}
