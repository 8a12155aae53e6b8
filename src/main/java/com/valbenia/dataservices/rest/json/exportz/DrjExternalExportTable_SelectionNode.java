/*
 * Builds the row-selection and row-count contexts for an export whose rows come from a field's
 * selection link rather than from a whole table. Both methods resolve the link against the
 * request's record, take the resulting table and query, and pass them to the base-class builders.
 * The field request goes in the third argument and null in the fourth. Each method then closes the
 * selection result it opened.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.rest.RestException_Checked;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectField;
import com.valbenia.dataservices.rest.utils.DrvTableCountContext;
import com.valbenia.dataservices.rest.utils.DrvTableSelectContext;

final class DrjExternalExportTable_SelectionNode extends DrjExternalExportTable_Abstract<DrcRequestDataSelectField> {

  protected DrjExternalExportTable_SelectionNode(DrcRequestDataSelectField rq, SessionImpl session) {
    super(rq, session);
  }

  @Override
  protected DrvTableSelectContext getTableContext() throws RestException_Checked {
    DrcRequestDataSelectField request = getRequest();
    TNode tNode = request.getTNode();
    CfContent ctx = AdaptationBridge.toCfContent(request.getRecord());
    // The selection is evaluated against the record's content, so the exported rows can differ
    // from one record to the next.
    RequestResult requestResult = tNode.getSelectionLink().getSelectionResult(ctx);
    AdaptationTable table = requestResult.getTable();
    try {
      // The finally block closes the selection result whether building succeeds or throws, so it
      // is never held open past this call.
      return buildTableContext(table, requestResult.getRequest(), request, null);
    } finally {
      requestResult.close();
    }
  }

  @Override
  protected DrvTableCountContext getTableCountContext() throws RestException_Checked {
    DrcRequestDataSelectField request = getRequest();
    TNode tNode = request.getTNode();
    CfContent ctx = AdaptationBridge.toCfContent(request.getRecord());
    // The selection is evaluated again here rather than shared with getTableContext, so a count
    // and a select each open and close their own result.
    RequestResult requestResult = tNode.getSelectionLink().getSelectionResult(ctx);
    AdaptationTable table = requestResult.getTable();
    try {
      return buildTableCountContext(table, requestResult.getRequest(), request, null);
    } finally {
      requestResult.close();
    }
  }
}
