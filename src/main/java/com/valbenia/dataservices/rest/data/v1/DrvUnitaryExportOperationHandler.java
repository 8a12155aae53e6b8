/*
 * Base for read-only handlers that export one dataset, table, record or node inside a procedure on
 * the dataset's home. executeInProcedure fixes the order: visibility check, permission check, then
 * a chance for the subclass to answer a selector request. If the subclass does not answer, the
 * base records execution information and writes either a count from createCountDto or the
 * requested data, then replies OK.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.dataservices.rest.DrvOperationHandler;
import com.valbenia.dataservices.rest.RestResponseFacade;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelect;
import com.valbenia.dataservices.rest.dto.v1.CountDTO;
import com.valbenia.dataservices.rest.json.exportz.DrjResponseHelper;
import com.valbenia.rest.internal.serialization.response.ResponseContextFactory;
import com.valbenia.rest.internal.serialization.utils.RtkDataRequest;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;

abstract class DrvUnitaryExportOperationHandler<R extends DrcRequestDataSelect> extends DrvOperationHandler<R>
  {
  @Override
  protected final boolean isReadOnlyOperation()
    {
    return true;
    }

  protected abstract void checkOperationPermission(R aRequest, SessionImpl aSession);

  @Override
  protected AdaptationHome getHomeForProcedure(R aRequest)
    {
    return aRequest.getInstance().getHome();
    }

  @Override
  protected final void executeInProcedure(R aRequest, RestResponseFacade aResponse,
    ProcedureContext aProcedureContext)
    {
    SessionImpl sessionImpl = (SessionImpl) aProcedureContext.getSession();
    // Visibility is checked before permission, so a hidden target yields the visibility error even
    // when permission would also fail.
    checkOperationVisibility(aRequest, sessionImpl);
    checkOperationPermission(aRequest, sessionImpl);
    boolean isSelectorDone = handleSelectorOperation(aRequest, sessionImpl, aResponse);
    // A selector response is already written, so reply OK and skip the execution information and
    // generic output.
    if (isSelectorDone)
      {
      aResponse.ok();
      return;
      }

    final String operationName = aRequest.getOperation().toString();
    final String datasetName = aRequest.getCategory().toString();
    final String operationScope = aRequest.getOperationScope().toString();
    // The quoted middle value is the request category; for operation X, category Y and scope Z it
    // reads REST [X] 'Y' operation for scope 'Z'.
    aProcedureContext.setExecutionInformation(
      "REST [" + operationName + "] '" + datasetName + "' operation for scope '" + operationScope + "'.");
    if (aRequest.isCount())
      {
      DrjResponseHelper.setResponseContext(aResponse,
        ResponseContextFactory.INSTANCE.createFor(this.createCountDto(aRequest, sessionImpl)));
      }
    else
      {
      DrjResponseHelper.setResponseContext(aResponse,
        ResponseContextFactory.INSTANCE.createFor((RtkDataRequest) aRequest, sessionImpl));
      }
    aResponse.ok();
    }

  protected abstract boolean handleSelectorOperation(R anOperation, SessionImpl aSession,
    RestResponseFacade aResponse);

  abstract CountDTO createCountDto(R aRequest, Session aSession);
  }
