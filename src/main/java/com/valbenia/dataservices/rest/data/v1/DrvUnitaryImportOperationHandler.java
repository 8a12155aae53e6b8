/*
 * Base for handlers that write data into a dataset by running a JSON import inside a procedure on
 * the dataset's home. executeInProcedure checks visibility and then permission, wraps the
 * subclass's ImportJSONSpec in an ImportSpec, copies its blocking-constraint setting onto the
 * procedure, and runs the import. Exactly one import result is accepted. The subclass then reads
 * interaction parameters from that result before the report is written and the response status is
 * set.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.dataservices.rest.DrvOperationHandler;
import com.valbenia.dataservices.rest.RestResponseFacade;
import com.valbenia.dataservices.rest.data.DrcRequestData;
import com.valbenia.dataservices.rest.data.DrcRequestDataUpdate;
import com.valbenia.dataservices.rest.json.exportz.DrjHelperForExternalReport;
import com.valbenia.dataservices.rest.json.importz.DrjHelperForExternalImport;
import com.valbenia.dataservices.rest.json.importz.ImportJSONSpec;
import com.valbenia.dataservices.rest.json.importz.ImportResults;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.ImportSpecBridge;
import com.valbenia.service.ProcedureContext;

abstract class DrvUnitaryImportOperationHandler<R extends DrcRequestData> extends DrvOperationHandler<R>
  {
  @Override
  protected final boolean isReadOnlyOperation()
    {
    return false;
    }

  @Override
  protected final AdaptationHome getHomeForProcedure(R aRequest)
    {
    return aRequest.getInstance().getHome();
    }

  protected abstract void checkOperationPermission(R aRequest, SessionImpl aSession);

  protected abstract ImportJSONSpec createImportJSONSpec(R aRequest);

  abstract void prepareInteractionParametersFrom(SessionImpl aSession, R aRequest, ImportResults aResults);

  @Override
  protected final void executeInProcedure(R aRequest, RestResponseFacade aResponse,
    ProcedureContext aProcedureContext) throws Exception
    {
    SessionImpl sessionImpl = (SessionImpl) aProcedureContext.getSession();
    checkOperationVisibility(aRequest, sessionImpl);
    checkOperationPermission(aRequest, sessionImpl);
    ImportSpec importSpec = new ImportSpec();
    ImportJSONSpec importJSONSpec = this.createImportJSONSpec(aRequest);
    ImportSpecBridge.setImportJSONSpec(importSpec, importJSONSpec);
    aProcedureContext.setExecutionInformation(
      "REST [" + aRequest.getOperation() + "] operation for scope '" + aRequest.getOperationScope() + "'.");
    boolean blockingConstraintsDisabled = importJSONSpec.isBlockingConstraintDisabled();
    // Blocking constraints are disabled for the whole procedure only when the JSON spec asks for
    // it.
    aProcedureContext.setBlockingConstraintsDisabled(blockingConstraintsDisabled);
    ImportResults results = DrjHelperForExternalImport.doImport(importSpec, aProcedureContext);
    int size = results.size();
    // Each unitary request must produce a single result; zero or several results throw
    // IllegalStateException before any report or status is written.
    if (size != 1)
      {
      throw new IllegalStateException("Unsupported import result size = " + size + "].");
      }
    prepareInteractionParametersFrom(sessionImpl, aRequest, results);
    boolean reportWritten = writeResponseReport(aRequest, aResponse, results);
    // The status is chosen after the report, knowing whether a report body was written.
    defineResponseStatus(aRequest, aResponse, results, reportWritten);
    }

  private boolean writeResponseReport(R aRequest, RestResponseFacade aResponse, ImportResults results)
    {
    if (results.isEmpty())
      {
      return false;
      }
    else if (aRequest instanceof DrcRequestDataUpdate
      && !((DrcRequestDataUpdate) aRequest).isValidateBeforeInsert())
      {
      return false;
      }
    else
      {
      // The exporter's return value says whether a report was written, and it is passed on to
      // defineResponseStatus.
      return DrjHelperForExternalReport.doExport(aRequest, aResponse, results);
      }
    }
  }
