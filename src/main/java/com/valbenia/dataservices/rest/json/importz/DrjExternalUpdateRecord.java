/*
 * Applies a JSON update request to one existing record. It checks that the record was not modified
 * since the client's last-known update time, then handles an "INHERIT" request on its own.
 * Otherwise it fills a value context from the JSON body and passes it to doModify.
 */
package com.valbenia.dataservices.rest.json.importz;

import com.daldador.adaptation.AdaptationBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.dataservices.rest.data.DrcRequestDataUpdateRecord;
import com.valbenia.dataservices.rest.json.DrjJSONObject;
import com.valbenia.dataservices.rest.utils.DrjJSONCollector;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

final class DrjExternalUpdateRecord extends DrjExternalUpdateAbstract<DrcRequestDataUpdateRecord> {

  DrjExternalUpdateRecord(DrcRequestDataUpdateRecord aRequest, ProcedureContext aContext) {
    super(aRequest, aContext);
    // Nothing to do
  }

  @Override
  protected ImportResult doImportInternal() {
    CfOccurrence record = AdaptationBridge.toCfOccurrence(getRequest().getRecord());

    DrjJSONObject recordContent = getRequest().getDataContent().getAsJsonObject();
    // Runs before anything is written, so a stale lastUpdateDate or metadata update time throws a
    // 409 and leaves the record untouched.
    DrjHelperForExternalImport.checkNotChangedSinceLastUpdateTime(
        getRequest(), getRequest().getDataContent(), record);

    // Identify if the whole record definition mode is "INHERIT"
    NodeContext rootNodeContext =
        NodeContextWithSession.createRecordRootNode_RecordView(
            record, getSession(), getRequest().getOperationScope());
    if (DrjHelperForExternalImport.isFieldOrRecordInherit(recordContent)
        && DrjHelperForExternalImport.canFieldOrRecordBeInherit(rootNodeContext)) {
      // Only an occurrence in DEFINE_OVERWRITE mode is deleted; any other inheritable occurrence
      // is left as is, but the request is still reported as updated.
      if (DefinitionMode.DEFINE_OVERWRITE
          == rootNodeContext.getContent().getOccurrenceDefinitionMode()) {
        doDeleteRecord(record);
      }
      return ImportResult.createUpdated(null);
    }

    ValueContextForUpdate valueContext = getProcedureContext().getContext(record.getAdaptationName());

    boolean isDelta = getRequest().isByDelta();
    // Only a full (non-delta) update calls fillUnsetValues before the JSON is collected; a delta
    // update skips that call.
    if (!isDelta) {
      fillUnsetValues(valueContext, rootNodeContext);
    }
    DrjJSONCollector.collectRecordRequest(
        getRequest().getCategory().isCompact(), valueContext, rootNodeContext, recordContent);

    return doModify(record, valueContext);
  }

  @Override
  protected ImportResults doMultipleImportInternal() {
    return null;
  }
}
