/*
 * Runs the shared REST delete flow inside a write procedure on the request's dataspace home: it
 * checks that the table is visible, applies the request's blocking-constraint and
 * execution-information settings, then handles each selected record and reports counts. Subclasses
 * choose the records through hasBody and one of two selectors, and supply a conflict check. What
 * happens to a record depends on its definition mode: it may be deleted, occulted, returned to
 * inherit, or left alone. The three tallies go into a DeleteDTO that becomes the response context.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.dataservices.DsaDefaultViewUtils;
import com.valbenia.dataservices.rest.DrvOperationHandler;
import com.valbenia.dataservices.rest.RestResponseFacade;
import com.valbenia.dataservices.rest.data.DrcRequestDataDelete;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.dataservices.rest.json.exportz.DeleteDTO;
import com.valbenia.dataservices.rest.json.exportz.DrjResponseHelper;
import com.valbenia.dataservices.rest.json.importz.DrjHelperForExternalImport;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.serialization.response.ResponseContextFactory;
import com.valbenia.rest.internal.serialization.utils.VisibilityContext;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.SessionPermissions;

abstract class DrvDeleteOperationHandler<R extends DrcRequestDataDelete>
    extends DrvOperationHandler<R> {

  @Override
  protected final boolean isReadOnlyOperation() {
    return false;
  }

  @Override
  protected final AdaptationHome getHomeForProcedure(final R aRequest) {
    return aRequest.getInstance().getHome();
  }

  protected abstract Iterable<Adaptation> getSelectedRecordsNoBody(R aRequest);

  protected abstract Iterable<DrvRecordAndBody> getSelectedRecords(R aRequest);

  protected abstract boolean hasBody(R aRequest);

  protected abstract void checkOperationConflict(R aRequest);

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
   * Per-request tallies; executeInProcedure creates a fresh report for each run, so the counts
   * start at zero.
   */
  static class DrvDeleteReport {
    int deletedCount;
    int occultedCount;
    int inheritedCount;

    DrvDeleteReport() {
      super();
      this.deletedCount = 0;
      this.occultedCount = 0;
      this.inheritedCount = 0;
    }
  }

  @Override
  protected final void executeInProcedure(final R aRequest, final RestResponseFacade aResponse,
      final ProcedureContext aProcedureContext) {

    final SessionImpl session = (SessionImpl) aProcedureContext.getSession();

    checkOperationVisibility(aRequest, session);

    aProcedureContext.setBlockingConstraintsDisabled(aRequest.isBlockingConstraintDisabled());
    aProcedureContext.setExecutionInformation("REST [" + aRequest.getOperation()
        + "] data operation for scope '" + aRequest.getOperationScope() + "'.");

    final DrvDeleteReport report = new DrvDeleteReport();
    // With a body, each row's JSON is passed so the update-time check can use it; without a body
    // it receives null.
    if (hasBody(aRequest)) {
      for (final DrvRecordAndBody recordJSON : getSelectedRecords(aRequest)) {
        deleteRecord(aRequest, aProcedureContext, recordJSON.getRecord(), recordJSON.getBody(),
            report);
      }
    } else {
      for (final Adaptation record : getSelectedRecordsNoBody(aRequest)) {
        deleteRecord(aRequest, aProcedureContext, record, null, report);
      }
    }
    DrjResponseHelper.setResponseContext(aResponse, ResponseContextFactory.INSTANCE
        .createFor(new DeleteDTO(report.deletedCount, report.inheritedCount, report.occultedCount)));
  }

  private void deleteRecord(final R aRequest, final ProcedureContext aProcedureContext,
      final Adaptation record, final DrjJSONElement recordJSON, final DrvDeleteReport aReport) {
    final SessionPermissions sessionPermission = aProcedureContext.getSession().getPermissions();
    final boolean isInheritIfInOccultingMode = aRequest.isInheritIfInOccultingMode();

    try {
      final CfOccurrence occurrence = AdaptationBridge.toCfOccurrence(record);
      // The conflict check runs before any change to this record, so a stale record fails before
      // it is deleted or occulted.
      DrjHelperForExternalImport.checkNotChangedSinceLastUpdateTime(aRequest, recordJSON,
          occurrence);
      final DefinitionMode defMode = record.getOccurrenceDefinitionMode();
      // DELETE
      if (defMode != null
          && (defMode.isRoot() || defMode.isOcculting() && occurrence.getParent() == null)) {
        DrvRecordOperationHelper.checkPermissionToDeleteRecord(aRequest, occurrence,
            sessionPermission);
        aProcedureContext.doDelete(record.getAdaptationName(), false);
        aReport.deletedCount++;
      }
      // OCCULT
      if (defMode != null && (defMode.isInherit() || defMode.isOverwriting())) {
        DrvRecordOperationHelper.checkPermissionToOccult(occurrence, sessionPermission);
        if (defMode.isOverwriting()) {
          aProcedureContext.doOccult(record);
        } else {
          aProcedureContext.doDelete(record.getAdaptationName(), false);
        }
        aReport.occultedCount++;
      }
      // INHERIT
      if (defMode != null && defMode.isOcculting() && occurrence.getParent() != null
          && isInheritIfInOccultingMode) {
        DrvRecordOperationHelper.checkPermissionToDeleteRecord(aRequest, occurrence,
            sessionPermission);
        aProcedureContext.doDelete(record.getAdaptationName(), false);
        aReport.inheritedCount++;
      }
    } catch (final Exception ex) {
      // LocalizedException keeps its status; any other exception is handed to
      // throwOrNotForDeleteContext along with the record and the operation.
      if (ex instanceof LocalizedException) {
        throw (LocalizedException) ex;
      }
      DrjHelperForExternalImport.throwOrNotForDeleteContext(ex, record, aRequest.getOperation());
    }
  }

}
