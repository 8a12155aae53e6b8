/*
 * Exports every row of one table. Both methods pass the request's table and a fresh query created
 * from it to the base-class builders. They put null in the third argument and the table request in
 * the fourth, the reverse of the selection-link variant.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.dataservices.rest.RestException_Checked;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectTable;
import com.valbenia.dataservices.rest.utils.DrvTableCountContext;
import com.valbenia.dataservices.rest.utils.DrvTableSelectContext;

final class DrjExternalExportTable_Standard extends DrjExternalExportTable_Abstract<DrcRequestDataSelectTable> {
  protected DrjExternalExportTable_Standard(DrcRequestDataSelectTable rq, SessionImpl session) {
    super(rq, session);
  }

  @Override
  protected final DrvTableSelectContext getTableContext() throws RestException_Checked {
    AdaptationTable table = getRequest().getTable();
    // A new query is created on each call and nothing is closed afterwards, unlike the
    // selection-link path, which must close its selection result.
    return buildTableContext(table, table.createRequest(), null, getRequest());
  }

  @Override
  protected final DrvTableCountContext getTableCountContext() throws RestException_Checked {
    AdaptationTable table = getRequest().getTable();
    return buildTableCountContext(table, table.createRequest(), null, getRequest());
  }
}
