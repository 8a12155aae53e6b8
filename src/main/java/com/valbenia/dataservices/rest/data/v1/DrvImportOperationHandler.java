/*
 * Runs the shared REST import flow inside a write procedure on the request's dataspace home. It
 * checks table visibility and then the subclass's permission rule, wraps the subclass-built JSON
 * spec in an ImportSpec, and runs the import. The results then pass, in order, to
 * prepareInteractionParametersFrom, to the optional report writer and to defineResponseStatus,
 * which also learns whether a report was written. Subclasses supply the permission check, the JSON
 * spec and the interaction parameters.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.DsaDefaultViewUtils;
import com.valbenia.dataservices.rest.DrvOperationHandler;
import com.valbenia.dataservices.rest.RestResponseFacade;
import com.valbenia.dataservices.rest.data.DrcRequestDataInsert;
import com.valbenia.dataservices.rest.json.exportz.DrjHelperForExternalReport;
import com.valbenia.dataservices.rest.json.importz.DrjHelperForExternalImport;
import com.valbenia.dataservices.rest.json.importz.ImportJSONSpec;
import com.valbenia.dataservices.rest.json.importz.ImportResults;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.serialization.utils.VisibilityContext;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.ImportSpecBridge;
import com.valbenia.service.ProcedureContext;

abstract class DrvImportOperationHandler<R extends DrcRequestDataInsert>
    extends DrvOperationHandler<R> {

  @Override
  protected final boolean isReadOnlyOperation() {
    return false;
  }

  @Override
  protected final AdaptationHome getHomeForProcedure(final R aRequest) {
    return aRequest.getInstance().getHome();
  }

  @Override
  protected final void executeInProcedure(final R aRequest, final RestResponseFacade aResponse,
      final ProcedureContext aProcedureContext) throws Exception {
    final SessionImpl session = (SessionImpl) aProcedureContext.getSession();

    checkOperationVisibility(aRequest, session);
    // Both checks run before anything is imported, so a hidden table or a missing permission
    // changes no data.
    checkOperationPermission(aRequest, session);

    final ImportSpec importSpec = new ImportSpec();
    final ImportJSONSpec importJSONSpec = createImportJSONSpec(aRequest);
    // The JSON spec travels to the import through the generic ImportSpec.
    ImportSpecBridge.setImportJSONSpec(importSpec, importJSONSpec);

    aProcedureContext.setExecutionInformation("REST [" + aRequest.getOperation()
        + "] operation for scope '" + aRequest.getOperationScope() + "'.");

    // The blocking-constraint setting comes from the JSON spec built for this request.
    aProcedureContext.setBlockingConstraintsDisabled(importJSONSpec.isBlockingConstraintDisabled());

    final ImportResults results = DrjHelperForExternalImport.doImport(importSpec, aProcedureContext);
    prepareInteractionParametersFrom(session, aRequest, results);
    // Whether a report was written is passed on so the status can be chosen accordingly.
    final boolean reportWritten = writeResponseReport(aRequest, aResponse, results);
    defineResponseStatus(aRequest, aResponse, results, reportWritten);
  }

  abstract void prepareInteractionParametersFrom(SessionImpl aSession, R aRequest,
      ImportResults results);

  private boolean writeResponseReport(final R aRequest, final RestResponseFacade aResponse,
      final ImportResults results) {
    // No report is written unless the request asks for one, and the method then returns false.
    if (!aRequest.isIncludeResponseReport()) {
      return false;
    }
    return DrjHelperForExternalReport.doExport(aRequest, aResponse, results);
  }

  /** Abstract method, that need to be implemented by subclasses */
  protected abstract void checkOperationPermission(R aRequest, SessionImpl aSession);

  @Override
  protected final void checkOperationVisibility(final R aRequest, final SessionImpl aSession) {
    final AdaptationTable table = aRequest.getTable();
    // A hidden table answers 404 as if the node did not exist.
    if (DsaDefaultViewUtils.isHiddenForContext(aSession.getSource().getChannel(),
        (TNode) table.getTableNode(), VisibilityContext.CONTENT, aRequest)) {
      throw new LocalizedException(404,
          RestExecutionMessages.get_Error_NotFound_DatasetNode(table.getTablePath(),
              aRequest.getInstance().toPublicReference()));
    }
  }

  /**
   * Called once per execution, before the import runs, to describe what this request imports.
   */
  protected abstract ImportJSONSpec createImportJSONSpec(R aRequest);
}
