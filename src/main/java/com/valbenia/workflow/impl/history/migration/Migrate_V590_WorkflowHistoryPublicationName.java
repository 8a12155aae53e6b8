/*
 * Copies each legacy publication's name into its initialName column, first in the history dataset
 * and then in the execution dataset. getInstance resolves both branches and datasets. migrate()
 * checks that they exist and then runs two separate units of work; a failure in either becomes a
 * BootException that stops the rest. Legacy publications are the execution records whose
 * initialName is null. They are computed once and cached, so both units of work process the same
 * records, and history publications are matched to them through their home key.
 */
package com.valbenia.workflow.impl.history.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.boot.BootException;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.WorkflowHistoryHomeSpec;
import com.valbenia.workflow.impl.execution.WfiPaths;
import com.valbenia.workflow.impl.history.WfiHPaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Migration for legacy publications (without initial name): copies the publication name to the
 * initialName column of the publication tables, in both the execution and history datasets, in
 * order to keep the publication name after update.
 */
public final class Migrate_V590_WorkflowHistoryPublicationName {

  /**
   * Tracking text attached to both units of work.
   */
  private final String trackingInfo =
      _ProductInfo.getProductName(For.LOG)
          + ": migration of workflow publications for version 5.9.0 or higher.";

  private final AdaptationHome executionHome;
  private final Adaptation executionDataset;

  private final AdaptationHome historyHome;
  private final Adaptation historyDataset;

  /**
   * Filled lazily by getLegacyPublications() and never refreshed, so it reflects the execution
   * table as read during the first unit of work.
   */
  private List<Adaptation> legacyPublications;

  /**
   * Missing branches or datasets are stored as null rather than thrown, so construction never
   * fails; checkBeforeProcessing reports them when migrate() starts.
   */
  private Migrate_V590_WorkflowHistoryPublicationName(Repository aRepository) {
    this.executionHome = aRepository.lookupHome(WorkflowExecutionsHomeSpec.BRANCH);
    this.historyHome = aRepository.lookupHome(WorkflowHistoryHomeSpec.BRANCH);
    this.executionDataset =
        this.executionHome == null
            ? null
            : this.executionHome.findAdaptationOrNull(WorkflowExecutionsHomeSpec.INSTANCE);
    this.historyDataset =
        this.historyHome == null
            ? null
            : this.historyHome.findAdaptationOrNull(WorkflowHistoryHomeSpec.INSTANCE);
  }

  public static Migrate_V590_WorkflowHistoryPublicationName getInstance(Repository aRepository) {
    return new Migrate_V590_WorkflowHistoryPublicationName(aRepository);
  }

  public void migrate() throws BootException {

    checkBeforeProcessing();

    VM.log.kernelInfo(
        "Beginning migration of workflow modeling publication names for "
            + _ProductInfo.getProductName(For.LOG)
            + " 5.9.0 or higher");

    // History runs first, and its unit of work also fills the legacy publication cache; if it
    // fails, the execution dataset is left untouched.
    OperationException historyException =
        UnitOfWork.execute(this::executeHistoryProcedure, this.trackingInfo, this.historyHome);

    if (historyException != null) {
      throw new BootException(
          "An error occurred during the migration of the history for old publications",
          historyException);
    }

    // Runs only after the history step succeeds, and reuses the cached list instead of reading the
    // table again.
    OperationException executionException =
        UnitOfWork.execute(this::executeExecutionProcedure, this.trackingInfo,
            this.executionHome);

    if (executionException != null) {
      throw new BootException(
          "An error occurred during the migration of old publications", executionException);
    }
  }

  /**
   * Homes are checked before datasets, so a missing branch is reported instead of the dataset it
   * would contain.
   */
  private void checkBeforeProcessing() {

    if (this.executionHome == null) {
      throw new BootException("The workflow execution dataspace has not yet been initialized");
    }
    if (this.historyHome == null) {
      throw new BootException("The workflow history dataspace has not yet been initialized");
    }

    if (this.executionDataset == null) {
      throw new BootException("The workflow execution dataset has not yet been initialized");
    }
    if (this.historyDataset == null) {
      throw new BootException("The workflow history dataset has not yet been initialized");
    }
  }

  /**
   * Indexes every history publication by its home value; if two publications share a home, the one
   * read last replaces the earlier one in the map.
   */
  private Map<String, Adaptation> getHistoryPublicationsByHomekeys() {
    Map<String, Adaptation> historyPublicationsHomeKeys = new HashMap<>();
    AdaptationTable publicationInHistory =
        this.historyDataset.getTable(WfiHPaths._Publication.getPathInSchema());
    RequestResult requestResultForHistory = publicationInHistory.createRequest().execute();
    try {
      for (Adaptation publication = requestResultForHistory.nextAdaptation();
           publication != null;
           publication = requestResultForHistory.nextAdaptation()) {
        historyPublicationsHomeKeys.put(
            publication.getString(WfiHPaths._Publication._Home), publication);
      }
    } catch (RepositoryAccessException aE) {
      // Repository access errors escape as unchecked exceptions, and the finally block still
      // closes the request result.
      throw new EbxRuntimeException(aE);
    } finally {
      requestResultForHistory.close();
    }

    return historyPublicationsHomeKeys;
  }

  private List<Adaptation> getLegacyPublications() {
    if (this.legacyPublications != null) {
      return this.legacyPublications;
    }

    this.legacyPublications = new ArrayList<>();
    AdaptationTable processPublishedTable =
        this.executionDataset.getTable(WfiPaths._ProcessPublished.getPathInSchema());
    RequestResult requestResult = processPublishedTable.createRequest().execute();
    try {
      for (Adaptation publication = requestResult.nextAdaptation();
           publication != null;
           publication = requestResult.nextAdaptation()) {
        // A publication counts as legacy only while initialName is unset; records that already
        // have one are skipped.
        if (publication.get(WfiPaths._ProcessPublished._InitialName) == null) {
          this.legacyPublications.add(publication);
        }
      }
    } catch (RepositoryAccessException aE) {
      throw new EbxRuntimeException(aE);
    } finally {
      requestResult.close();
    }

    return this.legacyPublications;
  }

  /**
   * Sets initialName to the current name for each legacy publication, with all privileges. A
   * publication whose name is null is not modified, even though the value is staged in its
   * context.
   */
  private void executeExecutionProcedure(ProcedureContext aContext) throws Exception {
    aContext.setAllPrivileges(true);

    List<Adaptation> legacyPublications = getLegacyPublications();
    for (Adaptation publication : legacyPublications) {
      ValueContextForUpdate vc = aContext.getContext(publication.getAdaptationName());
      String publicationName = publication.getString(WfiPaths._ProcessPublished._Name);
      vc.setValue(publicationName,WfiPaths._ProcessPublished._InitialName);
      if (publicationName != null) {
        aContext.doModifyContent(publication, vc);
      }
    }
  }

  /**
   * For each legacy publication, finds the history publication whose home equals the legacy
   * record's home key and writes the legacy name into its initialName, even when that name is
   * null. Legacy publications without a matching history record are skipped.
   */
  private void executeHistoryProcedure(ProcedureContext aContext) throws Exception {

    aContext.setAllPrivileges(true);

    List<Adaptation> legacyPublications = getLegacyPublications();
    Map<String, Adaptation> historyPublicationsHomeKeys = getHistoryPublicationsByHomekeys();
    for (Adaptation aLegacyPublication : legacyPublications) {
      String publicationName = aLegacyPublication.getString(WfiPaths._ProcessPublished._Name);
      String snapshotKey = aLegacyPublication.getString(WfiPaths._ProcessPublished._HomeKey);

      if (historyPublicationsHomeKeys.containsKey(snapshotKey)) {
        Adaptation historyPublication = historyPublicationsHomeKeys.get(snapshotKey);
        ValueContextForUpdate valueContextHistory =
            aContext.getContext(historyPublication.getAdaptationName());
        valueContextHistory.setValue(
            publicationName,
            WfiHPaths._Publication._InitialName);
        aContext.doModifyContent(historyPublication, valueContextHistory);
      }
    }
  }
}
