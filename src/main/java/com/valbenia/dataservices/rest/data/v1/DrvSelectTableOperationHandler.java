/*
 * Handles read requests on a table through the unitary export flow. The table must be visible in
 * the content context for the session's channel and readable under the request category's
 * permission rules. A count runs the table query with the request's filtering, sorting and view
 * settings and returns its size. The shared SINGLETON is also used by the record handler for its
 * visibility check.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.DsaDefaultViewUtils;
import com.valbenia.dataservices.rest.RestResponseFacade;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectTable;
import com.valbenia.dataservices.rest.dto.v1.CountDTO;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.serialization.serializer.TableContextHelper;
import com.valbenia.rest.internal.serialization.utils.VisibilityContext;
import com.valbenia.service.Session;

import java.util.LinkedHashMap;
import java.util.Map;

final class DrvSelectTableOperationHandler extends DrvUnitaryExportOperationHandler<DrcRequestDataSelectTable>
  {
  protected static final DrvSelectTableOperationHandler SINGLETON = new DrvSelectTableOperationHandler();

  private DrvSelectTableOperationHandler()
    {
    super();
    }

  @Override
  protected String getLabelForLog(String anOperation)
    {
    return "Table " + anOperation;
    }

  @Override
  protected Map<String, String> getContextForLog(DrcRequestDataSelectTable aRequest)
    {
    Map<String, String> context = new LinkedHashMap<>();
    context.put("dataspace", aRequest.getInstance().getHome().getKey().format());
    context.put("table", aRequest.getTable().toPublicReference());
    return context;
    }

  @Override
  protected void checkOperationPermission(DrcRequestDataSelectTable aRequest, SessionImpl aSession)
    {
    SessionPermissionsImpl sessionPermissionsImpl = aSession.getPermissionsImpl();
    aRequest.getCategory().checkTableAccessPermission(sessionPermissionsImpl, aRequest.getTable(), aRequest);
    }

  @Override
  protected void checkOperationVisibility(DrcRequestDataSelectTable aRequest, SessionImpl aSession)
    {
    AdaptationTable requestedTable = aRequest.getTable();
    // Visibility is judged for the channel of the session's source, in the content context, with
    // the request passed along.
    if (DsaDefaultViewUtils.isHiddenForContext(aSession.getSource().getChannel(),
      (TNode) requestedTable.getTableNode(), VisibilityContext.CONTENT, aRequest))
      {
      // A hidden table is reported as not found (404) rather than forbidden, naming the table path
      // and the dataset.
      throw new LocalizedException(404,
        RestExecutionMessages.get_Error_NotFound_DatasetNode(requestedTable.getTablePath(),
          aRequest.getInstance().toPublicReference()));
      }
    }

  @Override
  protected boolean handleSelectorOperation(DrcRequestDataSelectTable aRequest, SessionImpl aSession,
    RestResponseFacade aResponse)
    {
    // Tables have no selector form, so every request goes through the base class's count or
    // export.
    return false;
    }

  @Override
  CountDTO createCountDto(DrcRequestDataSelectTable aRequest, Session aSession)
    {
    // The query is built from the request's filter, view, history mode, sort and pagination
    // settings, then executed. Try-with-resources closes the RequestResult once its size has been
    // read.
    AdaptationTable table = aRequest.getTable();
    // Create the table context
    try (RequestResult requestResult = TableContextHelper.buildTableContextFromTable(table,
      aRequest.getPaginationConfig(), aRequest.getPageAction(), table.createRequest(), aRequest.getCategory(),
      aRequest.getOperationScope(), aSession, aRequest.getLocale(), aRequest.isIncludeOcculting(), aRequest.getFilter(),
      aRequest.getHistoryMode(), aRequest.getMetadata(), aRequest.getViewPublication(), aRequest.getViewId(),
      aRequest.getSortByRelevancy(), aRequest.getSortPriority(), aRequest.getSort(), aRequest.getSortOnLabel())
      .getRequest().execute())
      {
      return new CountDTO(requestResult.getSize());
      }
    }
  }
