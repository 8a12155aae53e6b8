package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.adaptation.validation.PvrRootHomeSpec;
import com.daldador.adaptation.validation.PvrValidationDataspaceManager;
import com.daldador.adaptation.validation.ValidationBridge;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.ValidationProbeForTest;
import com.daldador.adaptation.validation.ValidationScope;
import com.daldador.adaptation.validation.ValidationScopeDataset;
import com.daldador.adaptation.validation.ValidationScopeTable;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.boot.VM;
import com.valbenia.addon.AddonAdaptationTableUtil;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.instance.HomeCloseSpec;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Stream;

/** Utility methods to manage the PVR persistence in the repository */
public final class PvrRepositoryManager {
  /** The path of the main table for a dataset (e.g. /) */
  static protected final String TABLE_PATH_FOR_DATASET = "/";

  /**
   * Dataspace at PvrAdministrationHomeSpec.BRANCH; the units of work that remove links for a
   * functional dataspace or dataset run against it.
   */
  private final DspDataspace administrationDataspace;
  /**
   * Dataset PvrAdministrationHomeSpec.DATASET inside the administration dataspace; the constructor
   * refuses to build a manager without it.
   */
  private final CfContent validationMetadata;
  private final CfRepository repository;
  /**
   * Wrapper over the links table of validationMetadata; every lookup, query and iteration of links
   * goes through it.
   */
  private final PvrFunctionalValidationLinks functionalLinks;

  /**
   * Query templates built on first use and never handed out directly: callers get copies with
   * their parameters set, so the cached template keeps no parameter values.
   */
  private CteQuery<Tuple> dataspaceQuery;
  private CteQuery<Tuple> datasetQuery;

  /**
   * States of a validation dataspace key in purgeMap: VISITING is set by the purge while it
   * records the dataspace as used, DELETING by a dataset removal before it deletes the dataspace,
   * and DELETED once that deletion has returned.
   */
  private enum PurgeState {
    DELETING,
    VISITING,
    DELETED
  }
  ;

  /** Contains currently running validations. */
  private final HashMap<PvrAbstractPersistenceScope, Boolean> runningValidations =
      new HashMap<>();

  /** Contains dataspaces already traversed in the persistence model. */
  private final ConcurrentMap<String, PurgeState> purgeMap = new ConcurrentHashMap<>();

  /**
   * Resolves the administration dataspace and its metadata dataset once; if the dataset is absent
   * the framework setup has not run, and construction stops with IllegalStateException.
   */
  public PvrRepositoryManager(CfRepository aRepository) {
    this.repository = aRepository;

    administrationDataspace = aRepository.lookupHome(PvrAdministrationHomeSpec.BRANCH);
    validationMetadata =
        administrationDataspace._findContentOrNull(
            PvrAdministrationHomeSpec.DATASET, CfContentType.VALUES);
    if (validationMetadata == null) {
      throw new IllegalStateException(
          "The validation framework has not been initialized correctly.");
    }

    // The links table is read from the metadata dataset at the path declared by
    // PvrFunctionalValidationLinks._TABLE.
    functionalLinks =
        new PvrFunctionalValidationLinks(
            validationMetadata.getTable(PvrFunctionalValidationLinks._TABLE.getPath()));
  }

  /** Debug function; does nothing outside the internal development environment. */
  public void debugTechnicalTablesOfValidation() {
    if (!VM.dev.isInternalDevelopmentEnvironment()) {
      return;
    }
  }

  /** Formats the content of a technical table as text, for debugging. */
  private static String debugTechnicalTable(
      AdaptationTable aTable, List<PvrSchema.PvrSchemaColumn> aColumnList) {
    int columnWidth = 40;
    StringBuilder sb = new StringBuilder();
    Request request = aTable.createRequest();
    request.setSortCriteria(null);
    try (RequestResult result = request.execute()) {
      sb.append("Debugging content of table ").append(aTable.getTablePath().getLastStep().format()).append("\n");
      sb.append("   ");
      for (PvrSchema.PvrSchemaColumn column : aColumnList) {
        String header = column.getStep().format();
        String padRight = "%-" + columnWidth + "s";
        String padLeft = "%" + (header.length() + (columnWidth - header.length()) / 2) + "s";
        header = String.format(padRight, String.format(padLeft, header));
        header = header.replaceAll(" ", "_");
        sb.append(header);
        sb.append(" | ");
      }
      sb.append("\n");
      String format = "%-" + columnWidth + "s";
      Adaptation record;
      while ((record = result.nextAdaptation()) != null) {
        sb.append("   ");
        for (PvrSchema.PvrSchemaColumn column : aColumnList) {
          sb.append(String.format(format, record.get(column.getPathInAdaptation())));
          sb.append(" | ");
        }
        sb.append("\n");
      }
    }
    return sb.toString();
  }


  /*
   * The following functions return queries to locate the dataspaces which are used for
   * validation of a dataspace or a dataspace and a dataset.
   */

  /**
   * Returns a query designed to retrieve all validation dataspaces of a given functional dataspace,
   * for any dataset.
   *
   * @see #iterateValidationDataspacesUsedByDataspace(HomeKey)
   * @return A pre-compiled query
   */
  public CteQuery<Tuple> getQueryForValidationDataspacesUsedByDataspace(
      HomeKey aFunctionalDataspaceKey) {
    // Lazy creation: the first call builds a query filtered on the functional dataspace column
    // only, and parameter 0 receives the dataspace key in its formatted form.
    if (dataspaceQuery == null) {
      dataspaceQuery =
          functionalLinks.createQueryWithFilter(PvrFunctionalValidationLinks.FUNCTIONAL_DATASPACE);
    }

    // Each call works on its own copy, so repeated callers set their own parameter without
    // changing the cached template.
    CteQuery<Tuple> query = CteQuery.copy(dataspaceQuery, false);
    query.setParameter(0, aFunctionalDataspaceKey.format());
    return query;
  }

  /** See #getQueryForValidationDataspacesUsedByDataspace(HomeKey). Needs to be closed. */
  IteratorUtils.AutocloseIterator<PvrLink> iterateValidationDataspacesUsedByDataspace(
      HomeKey aFunctionalDataspaceKey) {
    // The returned iterator keeps the query result open until it is closed, which is why callers
    // use it in try-with-resources.
    CteQuery<Tuple> query = getQueryForValidationDataspacesUsedByDataspace(aFunctionalDataspaceKey);
    return functionalLinks.iterator(query, 0);
  }

  /**
   * Returns a query designed to retrieve the validation dataspaces of a given functional dataspace,
   * for a given dataset.
   *
   * <p>See #iterateValidationDataspacesUsedByDataset(HomeKey,AdaptationName).
   */
  public CteQuery<Tuple> getQueryForValidationDataspacesUsedByDataset(
      HomeKey aFunctionalDataspaceKey, AdaptationName aDatasetName) {
    // Same scheme as the dataspace query with two filters: parameter 0 is the formatted dataspace
    // key and parameter 1 the dataset's string name.
    if (datasetQuery == null) {
      datasetQuery =
          functionalLinks.createQueryWithFilter(
              PvrFunctionalValidationLinks.FUNCTIONAL_DATASPACE,
              PvrFunctionalValidationLinks.FUNCTIONAL_DATASET);
    }

    CteQuery<Tuple> query = CteQuery.copy(datasetQuery, false);
    query.setParameter(0, aFunctionalDataspaceKey.format());
    query.setParameter(1, aDatasetName.getStringName());
    return query;
  }

  /** See #getQueryForValidationDataspacesUsedByDataset(HomeKey,AdaptationName). Needs to be closed. */
  @SuppressWarnings("resource")
  IteratorUtils.AutocloseIterator<PvrLink> iterateValidationDataspacesUsedByDataset(
      HomeKey aFunctionalDataspaceKey, AdaptationName aDatasetName) {
    CteQuery<Tuple> query =
        getQueryForValidationDataspacesUsedByDataset(aFunctionalDataspaceKey, aDatasetName);
    return functionalLinks.iterator(query, 0);
  }

  /**
   * Adds or updates a new association between a functional scope (dataspace/dataset or
   * dataspace/dataset/table) and a dataspace which is used for validation purposes.
   *
   * @param  anUpdateOrNull Optional helper that cumulates the update of metadata. The caller is
   *     responsible for calling {@link
   *     PvrRepositoryMetadataUpdateProcedure#updateRepositoryMetaData()} to write the changes. If
   *     this parameter is null, then a new update procedure is created and it is started
   *     immediately.
   * @see #getAssociatedValidationDataspaceOrNull(ValidationScope)
   */
  public void updateAssociatedValidationDataspaceForDatasetOrTable(
      ValidationScope aScope,
      AdaptationHome aValidationDataspace,
      PvrRepositoryMetadataUpdateProcedure anUpdateOrNull) {
    // With a helper, the link is only queued and nothing is written until the caller runs
    // updateRepositoryMetaData; this lets several links be written together, as
    // copyValidationReports does.
    if (anUpdateOrNull != null) {
      anUpdateOrNull.registerLink(aScope, aValidationDataspace);
      return;
    }

    // Without a helper, a procedure holding this single link is created and written at once.
    anUpdateOrNull = new PvrRepositoryMetadataUpdateProcedure(this);
    anUpdateOrNull.registerLink(aScope, aValidationDataspace);
    anUpdateOrNull.updateRepositoryMetaData();
  }

  /**
   * Retrieves the associated validation dataspace for the given functional scope.
   *
   * @return A validation dataspace, or null if none
   * @see #updateAssociatedValidationDataspaceForDatasetOrTable(ValidationScope,
   *     AdaptationHome,PvrRepositoryMetadataUpdateProcedure)
   */
  public DspDataspace getAssociatedValidationDataspaceOrNull(ValidationScope aScope) {
    if (aScope == null) {
      return null;
    }

    // Any of these gives null: a scope with no link record, a record with no validation dataspace
    // key, a key that names no dataspace, or a scope without a dataset.
    PvrEntity entity = functionalLinks.lookupLink(aScope);
    if (entity == null) {
      return null;
    }
    String key = (String) entity.get(PvrFunctionalValidationLinks.VALIDATION_DATASPACE);
    if (key == null) {
      return null;
    }

    DspDataspace valDsp = repository.lookupHome(HomeKey.parse(key));
    DstDataset functionalDst = aScope.getDatasetOrNull();
    if (valDsp == null || functionalDst == null) {
      return null;
    }
    // A link is trusted only if the validation dataspace is a root one, or if the functional
    // dataset was not created after it. Example: a dataset created at 10:00 with a validation
    // dataspace created at 11:00 returns the dataspace; a dataset created at 12:00 against the
    // same dataspace returns null, since those reports predate the dataset.
    if (PvrRootHomeSpec.isRootOrRootSnapshot(valDsp)
        || !functionalDst.getAdaptation().getTimeOfCreation().after(valDsp.getCreationDate())) {
      return valDsp;
    }
    return null;
  }

  /**
   * Returns the time of the last modification of the association between the functional scope and
   * the validation dataspace.
   *
   * @see #updateAssociatedValidationDataspaceForDatasetOrTable(ValidationScope, AdaptationHome,
   *     PvrRepositoryMetadataUpdateProcedure)
   */
  public Date getTimeOfLinking(ValidationScope aScope) {
    if (aScope == null) {
      return null;
    }

    // Null when there is no scope, no link, or no record behind the link; otherwise the record's
    // last modification time is the time of linking.
    PvrEntity entity = functionalLinks.lookupLink(aScope);
    if (entity == null || entity.getRecord() == null) {
      return null;
    }

    return entity.getRecord().getTimeOfLastModification();
  }

  /**
   * Finds the scope a validation dataspace is associated to.
   *
   * @return The scope, or null if the validation dataspace has no link.
   * @throws IllegalStateException if the linked functional dataset does not exist
   */
  public ValidationScope getAssociatedValidationScope(AdaptationHome aValidationDataspace) {
    // Reverse lookup by validation dataspace key; the link gives the functional dataspace, the
    // dataset name and an optional table path.
    PvrLink link = functionalLinks.lookupByValidationDataspaceKey(aValidationDataspace.getKey());
    if (link == null) {
      return null;
    }

    HomeKey funKey = link.getFunctionalDataspaceKey();
    AdaptationHome aHome = aValidationDataspace.getRepository().lookupHome(funKey);
    Adaptation dataset = aHome.findAdaptationOrNull(link.getFunctionalDatasetName());
    // A link whose dataset is missing fails instead of returning null; null is reserved for
    // dataspaces that have no link.
    if (dataset == null) {
      throw new IllegalStateException();
    }
    DstDataset dst = AdaptationBridge.getDataset(dataset);
    // A null table path means the link covers the whole dataset; otherwise the scope is that table
    // of the dataset.
    if (link.getFunctionalTablePath() == null) {
      return new ValidationScopeDataset(dst);
    } else {
      return new ValidationScopeTable(dst.getTable(link.getFunctionalTablePath()));
    }
  }

  /**
   * Returns true if the nearest snapshot in the ancestry of the dataspace contains no dataset, or
   * if there is no such snapshot.
   */
  private boolean hasStartedWithEmptyContent(AdaptationHome aDataspace) {
    // Walks up to the nearest snapshot: a snapshot answers by whether it has any root dataset, a
    // branch defers to its parent, and reaching a dataspace with no parent counts as empty.
    if (aDataspace.isVersion()) {
      return aDataspace.findAllRoots().isEmpty();
    }

    AdaptationHome parent = aDataspace.getParent();
    if (parent == null) { // This dataspace is the reference branch
      return true;
    }

    return hasStartedWithEmptyContent(parent);
  }

  /**
   * Reuses a validation report of a previously or currently running validation, if existing.
   *
   * @param aDataspaceKey Looks for persistence of the entity of the scope in this dataspace or
   *     its ancestors.
   */
  public PvrAbstractPersistenceScope searchBaseForValidationOrNull(
      HomeKey aDataspaceKey, ValidationScope validationScope) {
    // Climbs the ancestry one parent per iteration, capped at 10000 steps. It stops with null at a
    // missing or closed dataspace, at one whose content started empty (nothing can be inherited
    // from there), or at the top of the tree.
    int maxIterations = 10000; // Faulty implementation or corrupt data may lead to infinite loop
    for (int i = 0; i < maxIterations; i++) {
      if (aDataspaceKey == null) {
        return null;
      }

      DspDataspace dsp = repository.lookupHome(aDataspaceKey);
      if (dsp == null || !dsp.isOpen()) {
        return null;
      }

      if (hasStartedWithEmptyContent(dsp)) {
        return null;
      }

      // The starting dataspace is never loaded from, only its snapshots; from the first ancestor
      // on, the ancestor's own link is tried before its snapshots.
      if (i > 0) {
        PvrAbstractPersistenceScope persistence =
            loadScopeOrNull(aDataspaceKey, validationScope);
        if (persistence != null) {
          return persistence;
        }
      }

      // Cut-off for the snapshot search: the current time for the starting dataspace, so its
      // snapshots all qualify by age, and the visited dataspace's creation date for each ancestor.
      java.util.Date creationDate = (i == 0) ? (new java.util.Date()) : dsp.getCreationDate();
      PvrAbstractPersistenceScope persistence = searchBaseInChildren(validationScope, dsp, creationDate);
      if (persistence != null) {
        return persistence;
      }

      DspDataspace parent = dsp.getParent();
      // A parent that repeats the current key also ends the search, instead of looping until the
      // cap.
      if (parent == null || Objects.equals(parent.getKey(), aDataspaceKey)) {
        return null;
      }
      aDataspaceKey = parent.getKey();
    }

    return null;
  }

  /**
   * Searches the snapshots of a dataspace, from the last one, for a persisted validation report
   * of the given functional scope.
   */
  private PvrAbstractPersistenceScope searchBaseInChildren(
      ValidationScope validationScope, DspDataspace dsp, java.util.Date cutOffDate) {
    // Snapshots are scanned from the end of the list back to the start, and the first one with a
    // resolvable report wins.
    List<AdaptationHome> versionChildren = dsp.getVersionChildren();
    int i = versionChildren.size();
    while (i-- > 0) {
      AdaptationHome v = versionChildren.get(i);

      if (!v.isOpen()) {
        continue;
      }

      // Not before means a snapshot created exactly at the cut-off is skipped as well as later
      // ones.
      if (!v.getCreationDate().before(cutOffDate)) {
        continue;
      }

      if (hasStartedWithEmptyContent(v)) {
        continue;
      }

      // Snapshots that are themselves used by validation hold reports, not functional content, so
      // they are not searched.
      if (((DspDataspace) v).isUsedByValidation()) {
        continue;
      }

      PvrAbstractPersistenceScope persistence = loadScopeOrNull(v.getKey(), validationScope);
      if (persistence != null) {
        return persistence;
      }
    }
    return null;
  }

  private PvrAbstractPersistenceScope loadScopeOrNull(
      HomeKey aDataspaceKey, ValidationScope validationScope) {
    // A report counts as persisted in a dataspace only when the links table resolves a link for
    // that dataspace and scope; the persistence scope is then resolved from that dataspace.
    PvrLink valDsplink = functionalLinks.resolveLink(aDataspaceKey, validationScope);
    if (valDsplink != null) {
      DspDataspace funDsp = repository.lookupHome(aDataspaceKey);
      if (funDsp == null) {
        return null;
      }
      return PvrAbstractPersistenceScope.resolvePersistenceScope(validationScope, funDsp);
    }
    return null;
  }

  /** Returns the table of functional validation links. */
  protected PvrFunctionalValidationLinks getFunctionalValidationLinks() {
    return functionalLinks;
  }

  protected final DspDataspace getAdministrationDataspace() {
    return administrationDataspace;
  }

  /** Resets the persisted model. */
  public static void resetForRepositoryReuse(CfRepository aRepositoryForReuse) {
    resetValidationMetadata(aRepositoryForReuse);
  }

  /** Truncates the table of functional validation links. */
  private static void resetValidationMetadata(CfRepository aRepositoryForReuse) {
    // Empties the links table; it returns without action when the administration dataset or its
    // table does not exist yet, so it can run on a repository where validation was never
    // installed.
    DspDataspace adminValidationBranch =
        aRepositoryForReuse.lookupHome(PvrAdministrationHomeSpec.BRANCH);
    Adaptation pvrAdministrationDst =
        adminValidationBranch.findAdaptationOrNull(PvrAdministrationHomeSpec.DATASET);
    if (pvrAdministrationDst == null) {
      // Hasn't been created yet
      return;
    }

    AdaptationTable functionalValidationLinkTable =
        pvrAdministrationDst.getTable(PvrFunctionalValidationLinks._TABLE.getPath());
    if (functionalValidationLinkTable == null) {
      // Hasn't been created yet
      return;
    }
    AddonAdaptationTableUtil.truncateTable(functionalValidationLinkTable);
  }

  /** Removes the links to the validation dataspaces of a functional dataspace. */
  public void removeValidationDataspacesForFunctionalHome(HomeKey aKey) throws OperationException {
    // Link record names are gathered while the iterator is open and deleted after it is closed, in
    // the same procedure. Only the link records are deleted here; the validation dataspaces
    // themselves are not touched.
    Procedure proc =
        aContext -> {
          setupProcedureContext(aContext);
          List<AdaptationName> list = new ArrayList<>();
          try (IteratorUtils.AutocloseIterator<PvrLink> it =
              iterateValidationDataspacesUsedByDataspace(aKey)) {
            TblTableInTransaction tttLinks =
                AdaptationTableBridge.getTableImpl(functionalLinks.getTable());
            while (it.hasNext()) {
              list.add(it.next().getAdaptationName(functionalLinks, tttLinks));
            }
          }
          for (AdaptationName adaptName : list) {
            aContext.doDelete(adaptName, false);
          }
        };

    // A failed unit of work is logged and not rethrown.
    OperationException ex = UnitOfWork.execute(proc, "", administrationDataspace);
    if (ex != null) {
      VM.log.validationError(
          "Unable to delete validation dataspaces for " + aKey.format(),
          ex);
    }
  }

  /** Removes all validation dataspaces for a functional dataset, and their links. */
  public void removeValidationDataspacesForFunctionalDataset(DspDataspace aHome, AdaptationName aDataset)
      throws OperationException {

    // Two steps: while the dataset's links are read, each linked validation dataspace except root
    // ones is deleted right away with a system session; the link records are then deleted together
    // in one unit of work on the administration dataspace.
    List<AdaptationName> toDelete = new ArrayList<>();
    try (IteratorUtils.AutocloseIterator<PvrLink> it =
        iterateValidationDataspacesUsedByDataset(aHome.getKey(), aDataset)) {

      SessionImpl session = SessionImpl.createSessionForSystem(aHome.getRepository());
      TblTableInTransaction tttLinks =
          AdaptationTableBridge.getTableImpl(functionalLinks.getTable());

      while (it.hasNext()) {
        PvrLink link = it.next();
        toDelete.add(link.getAdaptationName(functionalLinks, tttLinks));

        HomeKey valDspKey = link.getValidationDataspaceKey();
        if (!PvrRootHomeSpec.isRootOrRootSnapshot(valDspKey)) {
          // putIfAbsent marks the key DELETING unless it already has a state. If a purge has it as
          // VISITING, the dataspace stays, since the purge counts it as used. For no previous
          // state, DELETING or DELETED, it is closed and deleted; a null lookup is ignored by
          // closeAndDeleteDataspace.
          PurgeState state = purgeMap.putIfAbsent(valDspKey.format(), PurgeState.DELETING);
          if (state != PurgeState.VISITING) {
            DspDataspace validationDataspace = repository.lookupHome(valDspKey);
            closeAndDeleteDataspace(validationDataspace, session);
            // DELETED replaces DELETING once the deletion returns; collectUsedDataspaces does not
            // treat DELETED specially and simply looks the dataspace up.
            purgeMap.put(valDspKey.format(), PurgeState.DELETED);
          }
        }
      }
    }

    Procedure proc =
        aContext -> {
          setupProcedureContext(aContext);
          for (AdaptationName recordName : toDelete) {
            aContext.doDelete(recordName, false);
          }
        };

    // The dataspace deletions above have already happened apart from this unit of work, whose
    // failure is only logged.
    OperationException ex = UnitOfWork.execute(proc, "", administrationDataspace);
    if (ex != null) {
      VM.log.validationError(
          "Unable to delete validation dataspaces for "
              + aHome.getKey().format()
              + " dataset "
              + aDataset.getStringName(),
          ex);
    }
  }

  /** Wrapper of {@link #closeAndDeleteDataspace(CfRepository, DspDataspace, Session)} */
  public void closeAndDeleteDataspace(DspDataspace aDataspace, SessionImpl aSession)
      throws OperationException {
    // Uses this manager's repository.
    closeAndDeleteDataspace(this.repository, aDataspace, aSession);
  }

  /**
   * Closes and deletes the dataspace.
   *
   * <p>Automatically destroys the children if there are any.
   */
  public static void closeAndDeleteDataspace(CfRepository aRepository, DspDataspace aDataspace, Session aSession)
      throws OperationException {
    // Null is ignored. The subtree is handled depth first, so each dataspace is closed and deleted
    // after all its descendants. Closing is skipped for a closed dataspace and deletion for a
    // deleted one, so a partly removed tree can be passed again.
    if (aDataspace == null) {
      return;
    }

    for (DspDataspace child : aDataspace.getChildren()) {
      closeAndDeleteDataspace(aRepository, child, aSession);
    }

    if (aDataspace.isOpen()) {
      HomeCloseSpec spec = new HomeCloseSpec(aSession, aDataspace);
      aRepository.closeHome(spec);
    }

    if (!aDataspace.isDeleted()) {
      aRepository.deleteHome(aDataspace, aSession);
    }
  }

  /** Sets the security and performance options of a Procedure created to manage the metadata. */
  protected static void setupProcedureContext(ProcedureContext aContext) {
    // Metadata procedures run with every privilege, without blocking constraints and with both
    // database and regular history off, so these technical edits are neither limited by user
    // rights nor recorded in history.
    aContext.setAllPrivileges(true);
    aContext.setBlockingConstraintsDisabled(true);
    aContext.setDatabaseHistoryActivation(false);
    aContext.setHistoryActivation(false);
  }

  /** Creates the dataspace PvrRootHomeSpec.BRANCH and the root snapshot for the given repository. */
  public static void installRootValidationBranch(CfRepository aRepository)
      throws OperationException {
    // Order: create the root branch if missing, then set up its metadata. If that reports an
    // obsolete model, delete every validation dataspace and the root, recreate the root and set up
    // again. Finally make sure the empty-report snapshot exists with a completed status.
    DspDataspace rootValidationDataspace = aRepository.lookupHome(PvrRootHomeSpec.BRANCH);
    SessionImpl session = SessionImpl.createSessionForSystem(aRepository);

    if (rootValidationDataspace == null) {
      rootValidationDataspace = createRootValidationDataspace(aRepository, session);
    }

    boolean needReset = setupRootMetadata(rootValidationDataspace);
    if (needReset) {
      VM.log.validationWarn(
          "A schema change of the persistent validation reports has been detected. All validation reports will be reset.");
      deleteValidationDataspaces(aRepository, session);
      rootValidationDataspace = createRootValidationDataspace(aRepository, session);
      // A freshly created root must not ask for a reset a second time; if it does, installation
      // stops.
      boolean needResetAfterDelete = setupRootMetadata(rootValidationDataspace);
      if (needResetAfterDelete) {
        throw new IllegalStateException("Installation of the PVR metadata failed.");
      }
    }

    DspDataspace emptyReport = aRepository.lookupHome(PvrRootHomeSpec.SNAPSHOT_EMPTY_REPORT);
    // An existing empty-report snapshot whose stored status is not VALIDATION_COMPLETED is
    // deleted, and rebuilt below.
    if (emptyReport != null) {
      if (PvrDataspaceImpl.getValidationDataspaceStatus(
              emptyReport, PersistenceScopeDataset.instance())
          != PvrDatasetImpl.ValidationStatus.VALIDATION_COMPLETED) {
        aRepository.deleteHome(emptyReport, session);
        emptyReport = null;
      }
    }
    if (emptyReport == null) {
      createRootSnapshot(
          PvrRootHomeSpec.SNAPSHOT_EMPTY_REPORT,
          PvrDatasetImpl.ValidationStatus.VALIDATION_COMPLETED,
          rootValidationDataspace,
          aRepository,
          session);
    }
  }

  private static DspDataspace createRootValidationDataspace(
      CfRepository aRepository, SessionImpl session) throws OperationException {
    // Create a fixed-key dataspace as anchor of the validation persistence model
    HomeCreationSpec spec = new HomeCreationSpec();
    // The root branch has a fixed key, hangs under the reference branch, is owned by
    // administrators, starts with empty content and is flagged as used by validation.
    spec.setKey(PvrRootHomeSpec.BRANCH);
    spec.setParent(aRepository.getReferenceBranch());
    spec.setOwner(Profile.ADMINISTRATOR);
    HomeCreationSpecBridge.setStartWithEmptyContent(true, spec);
    HomeCreationSpecBridge.setUsedByValidation(spec);

    return aRepository.createHome(spec, session);
  }

  private static void deleteValidationDataspaces(CfRepository aRepository, Session aSession)
      throws OperationException {
    // Links go first, then every non-root leaf below the root branch is purged with no cut-off and
    // no used keys, then the root itself.
    resetValidationMetadata(aRepository);

    DspDataspace rootValidationDataspace = aRepository.lookupHome(PvrRootHomeSpec.BRANCH);
    purgeValidationDataspaces(
        rootValidationDataspace, Collections.emptySet(), aRepository, null, aSession);

    try {
      // Closing the root validation dataspace is allowed only inside this window; the finally
      // block turns it off again even if the deletion throws.
      ValidationBridge.allowClosingOfRootValidationDataspace(true);
      closeAndDeleteDataspace(aRepository, rootValidationDataspace, aSession);
    } finally {
      ValidationBridge.allowClosingOfRootValidationDataspace(false);
    }
  }

  /** Returns true if the metadata needs to be reset. */
  private static boolean setupRootMetadata(DspDataspace rootValidationDataspace)
      throws OperationException {
    // Returns false at once when the metadata dataset exists and uses the current model. With an
    // obsolete model the dataset is deleted first; createAndInit then builds it in both the
    // obsolete and the missing case, and true is returned only for the obsolete case.
    Adaptation metadata =
        rootValidationDataspace.findAdaptationOrNull(
            PvrSchemaBuilderForValidationReportMetadata.METADATA_DATASET);
    boolean needReset = false;
    if (metadata != null) {
      needReset = PvrMetadata.isUsingObsoleteDataModel(metadata);
      if (!needReset) {
        return false;
      }

      // Remove the dataset of metadata
      OperationException ex = UnitOfWork.execute(
              ctx -> tryDelete(PvrSchemaBuilderForValidationReportMetadata.METADATA_DATASET, ctx),
              "Reset root validation dataspace",
              rootValidationDataspace);
      // Failures of these units of work are rethrown, so installation does not continue on
      // half-built metadata.
      if (ex != null) {
        throw ex;
      }
    }

    Procedure proc = ctx -> PvrMetadata.createAndInit(ctx);
    OperationException ex = UnitOfWork.execute(
            proc,
            "Initialize root validation dataspace",
            rootValidationDataspace);
    if (ex != null) {
      throw ex;
    }
    return needReset;
  }

  private static void tryDelete(AdaptationName dsetName, ProcedureContext ctx)
      throws ConstraintViolationException, OperationException {
    // A dataset that is not there is skipped instead of failing the delete.
    Adaptation dset = ctx.getAdaptationHome().findAdaptationOrNull(dsetName);
    if (dset == null) {
      return;
    }
    ctx.doDelete(dsetName, false);
  }

  /** Sets the given validation status in the parent dataspace, then creates a snapshot of it. */
  private static void createRootSnapshot(
      HomeKey aSnapshotKey,
      PvrDatasetImpl.ValidationStatus aValidationStatus,
      DspDataspace aParent,
      CfRepository aRepository,
      SessionImpl aSession)
      throws OperationException {
    // The status is written into the parent before the snapshot is created, so the snapshot
    // captures it. In the other order the snapshot would lack VALIDATION_COMPLETED, and
    // installRootValidationBranch would delete and rebuild it on every run.
    Procedure proc =
        ctx ->
            PvrMetadata.setValidationStatus(
                aValidationStatus, ctx, PersistenceScopeDataset.instance(), false);

    OperationException ex =
        UnitOfWork.execute(
            proc,
            "Initialize root validation dataspace",
            aParent);
    if (ex != null) {
      throw ex;
    }

    HomeCreationSpec spec = new HomeCreationSpec();
    spec.setKey(aSnapshotKey);
    spec.setParent(aParent);
    spec.setOwner(Profile.ADMINISTRATOR);
    HomeCreationSpecBridge.setUsedByValidation(spec);
    aRepository.createHome(spec, aSession);
  }

  /**
   * Removes obsolete functional validation links, then deletes unused validation dataspaces and
   * validation snapshots created before the cut-off date (one day ago by default).
   *
   * <p>Runtime exceptions are logged, rethrown or ignored depending on the validation settings.
   */
  public void purge() throws OperationException {
    // The probe hears START before and END in finally, whatever the outcome. Runtime exceptions
    // follow the purge setting: LOG logs and returns, THROW rethrows, and any other value drops
    // them silently; OperationException passes through unchanged.
    try {
      PvrRepositoryManagerProbeForTests.notify(PvrRepositoryManagerProbeForTests.PurgePhase.START);
      purge_core();
    }
    catch (RuntimeException ex) {
      switch (VM.getSettingsForValidation().getPurgeExceptionHandling()) {
      case LOG:
        VM.log.validationError("An exception occurred during the purge of persisted validation reports.", ex);
        return;
      case THROW:
        throw ex;
      default:
        return;
      }
    }
    finally {
      PvrRepositoryManagerProbeForTests.notify(PvrRepositoryManagerProbeForTests.PurgePhase.END);
    }
  }

  private void purge_core()  throws OperationException {
    Date cutOffDate;
    // A cut-off date set by tests replaces the default of one day before now; dataspaces and
    // snapshots created after the cut-off are kept.
    if (ValidationProbeForTest.getPurgeCutoffDate() != null) {
      cutOffDate = ValidationProbeForTest.getPurgeCutoffDate();
    } else {
      cutOffDate = Date.from(Instant.now().minus(1, ChronoUnit.DAYS));
    }

    // Find all dataspaces used in functional links or by running validations
    Set<String> usedDataspaces = new HashSet<>();

    PvrRepositoryManagerProbeForTests.notify(PvrRepositoryManagerProbeForTests.PurgePhase.PHASE1);
    // Phase 1 collects the formatted keys of every dataspace that must survive, first from running
    // validations and then from each link record. Links whose scope no longer resolves, or whose
    // validation dataspace is gone, are queued for removal.
    analyzeRunningValidations(usedDataspaces);
    // Stream.Builder allows a single build(), so every link is added here before the procedure
    // below builds the stream.
    Stream.Builder<AdaptationName> linksToRemove = Stream.builder();

    // Find all used links and extract the dataspace keys
    Request req = functionalLinks.getTable().createRequest();
    try (RequestResult result = req.execute()) {
      Adaptation a;
      while ((a = result.nextAdaptation()) != null) {
        PvrLink link = PvrLink.newEntity(a);

        try {
          analyzeLink(link, usedDataspaces, linksToRemove);
        }
        catch (RuntimeException ex) {
          // Wraps the failure with the link so the record being analyzed is named; it then reaches
          // the exception handling in purge.
          throw new RuntimeException("An error occurred while analyzing " + link, ex);
        }
      }
    }

    PvrRepositoryManagerProbeForTests.notify(PvrRepositoryManagerProbeForTests.PurgePhase.PHASE2);
    // Phase 2 deletes the queued link records in one unit of work on the home of the metadata
    // dataset; a failure is rethrown and ends the purge before any dataspace is deleted.
    Procedure proc =
        ctx -> {
          Iterator<AdaptationName> it = linksToRemove.build().iterator();
          while (it.hasNext()) {
            ctx.doDelete(it.next(), true);
          }
        };
    OperationException ex =
        UnitOfWork.execute(
            proc,
            "Removing obsolete entries from functional validation links table",
            validationMetadata.getHome());
    if (ex != null) {
      throw ex;
    }

    {
      // Delete all validation dataspaces which are not used
      SessionImpl session = SessionImpl.createSessionForSystem(repository);
      // Validation dataspaces below the root branch, and validation snapshots anywhere under the
      // reference branch, are deleted when their keys are not in usedDataspaces and they are older
      // than the cut-off.
      DspDataspace rootValDsp = repository.lookupHome(PvrRootHomeSpec.BRANCH);
      purgeValidationDataspaces(rootValDsp, usedDataspaces, repository, cutOffDate, session);

      // Purge the old PVR snapshots
      purgeFunctionalSnapshots(repository.getReferenceBranch(), usedDataspaces, cutOffDate, session);
   }
  }

  private void analyzeRunningValidations(Set<String> usedDataspaces) {
    List<PvrAbstractPersistenceScope> running;
    // The keys are copied under the lock, so validations that start or end meanwhile do not
    // disturb the loop; each running scope and every one of its sub-scopes add the dataspaces they
    // need.
    synchronized (runningValidations) {
      running = new ArrayList<>(runningValidations.keySet());
    }

    for (PvrAbstractPersistenceScope pvrScope : running) {
      List<PvrAbstractPersistenceScope> pvrSubscopes = pvrScope.collectPersistenceScopes();
      for (PvrAbstractPersistenceScope subscope : pvrSubscopes) {
        subscope.updateUsedDataspacesForConcurrentValidation(usedDataspaces);
      }
    }
  }

  private void analyzeLink(
      PvrLink aLink, Set<String> usedDataspaces, Stream.Builder<AdaptationName> toRemove) {
    // A link is kept only if its scope resolves in the repository and its validation dataspace is
    // found or is being deleted by another caller; otherwise its record name is queued for
    // removal.
    ValidationScope scope = aLink.resolve(repository);
    if (scope != null) {
      String aKeyStr = (String) aLink.get(PvrFunctionalValidationLinks.VALIDATION_DATASPACE);
      HomeKey aKey = HomeKey.parse(aKeyStr);
      boolean dspExists = collectUsedDataspaces(repository, aKey, usedDataspaces);
      if (dspExists) {
        return;
      }
    }

    // Delete obsolete links
    toRemove.add(aLink.getRecord().getAdaptationName());
  }

  private boolean collectUsedDataspaces(
      CfRepository arepository, HomeKey aKey, Set<String> usedDataspaces) {
    // Marks the key VISITING unless it already has a state. A key in DELETING is reported as
    // existing, so the purge does not queue its link; the dataset removal that set DELETING
    // deletes that link itself.
    PurgeState state = purgeMap.putIfAbsent(aKey.format(), PurgeState.VISITING);
    if (state == PurgeState.DELETING) {
      return true;
    }

    DspDataspace valDsp = repository.lookupHome(aKey);
    if (valDsp == null) {
      return false;
    }

    // Keeps both the validation dataspace key and the snapshot key built from the same name.
    usedDataspaces.add(aKey.format());
    usedDataspaces.add(HomeKey.forVersionName(aKey.getName()).format());

    AdaptationReference ref = PvrSchemaBuilderForValidationReportMetadata.METADATA_DATASET;
    Adaptation metadata = valDsp.findAdaptationOrNull(ref);
    // Without metadata nothing more can be learned, but the dataspace exists, so true keeps the
    // link and a warning is logged.
    if (metadata == null) {
      VM.log.validationWarn("No metadata found for validation dataspace "
              + aKey.format()
              + " ("
              + valDsp.getDescription(Locale.getDefault())
              + ") during purge.");
      return true;
    }

    PvrMetadataForScope metadataTable = new PvrMetadataForScope(metadata);

    try (IteratorUtils.AutoIterator<PvrMetadataForScope.PvrMetadataEntity> it =
        metadataTable.iterator()) {
      while (it.hasNext()) {
        PvrMetadataForScope.PvrMetadataEntity entry = it.next();

        PvrDatasetImpl.ValidationStatus stat = entry.getValidationStatus();
        // A missing status is treated as UNSET, which goes to the default branch and adds nothing.
        stat = (stat == null) ? PvrDatasetImpl.ValidationStatus.UNSET : stat;

        HomeKey lastValidationSnapshot = entry.getLastValidationSnapshot();
        // COMPLETED keeps the last validation snapshot and the dependency snapshots recorded for
        // this scope in the validation dataspace. ABORTED keeps the last snapshot, then, like
        // STARTED, keeps the previous validation snapshot and the dependencies recorded in it. Any
        // other status keeps nothing more.
        switch (stat) {

        case VALIDATION_COMPLETED:
          if (lastValidationSnapshot != null) {
            usedDataspaces.add(lastValidationSnapshot.format());
          }
          updateUsedSnapshots(valDsp, entry.getScopeKey(), usedDataspaces);
          continue;

        case VALIDATION_ABORTED:
          if (lastValidationSnapshot != null) {
            usedDataspaces.add(lastValidationSnapshot.format());
          }
          // fallthrough
        case VALIDATION_STARTED:
          break;

        default:
          continue;
        }

        // Reached only for STARTED and ABORTED, since the other cases continue the loop.
        HomeKey prevSnapshotKey = entry.getPrevValidationSnapshot();
        if (prevSnapshotKey == null) {
          continue;
        }

        usedDataspaces.add(prevSnapshotKey.format());
        // The previous snapshot's key is kept even when that snapshot cannot be found; its
        // dependencies are read only when it exists.
        DspDataspace prevSnapshot = arepository.lookupHome(prevSnapshotKey);
        if (prevSnapshot != null) {
          updateUsedSnapshots(prevSnapshot, entry.getScopeKey(), usedDataspaces);
        }
      }
    }
    return true;
  }

  private void updateUsedSnapshots(
      DspDataspace valDsp, String scopeKey, Set<String> usedSnapshots) {
    // Adds the key of every snapshot listed for the scope key in the dataspace's snapshot
    // metadata; without a metadata dataset nothing is added.
    AdaptationReference ref = PvrSchemaBuilderForValidationReportMetadata.METADATA_DATASET;
    Adaptation metadata = valDsp.findAdaptationOrNull(ref);
    if (metadata == null) {
      return;
    }

    PvrMetadataForSnapshots metadataTable = new PvrMetadataForSnapshots(metadata);
    try (IteratorUtils.AutoIterator<PvrMetadataForSnapshots.PvrDependencySnapshot> it =
        metadataTable.iteratorForScopeKey(scopeKey)) {
      while (it.hasNext()) {
        PvrEntity entry = it.next();
        String keyStr = (String) entry.get(PvrMetadataForSnapshots.SNAPSHOT_KEY);
        usedSnapshots.add(keyStr);
      }
    }
  }

  /**
   * Deletes, children first, the validation dataspaces which have no children, are not used, are
   * not root dataspaces and were created before the cut-off date (if any).
   */
  private static void purgeValidationDataspaces(
      DspDataspace aDataspace,
      Set<String> usedDsp,
      CfRepository aRepository,
      Date cutOffDate,
      Session aSession) {
    // Post-order: children are purged first, so a parent whose children were all deleted becomes a
    // leaf and can go in the same pass. Example: root > A > B, neither used and both older than
    // the cut-off; B is deleted, then A has no children and is deleted too.
    for (DspDataspace child : aDataspace.getChildren()) {
      purgeValidationDataspaces(child, usedDsp, aRepository, cutOffDate, aSession);
    }

    if (aDataspace.isDeleted()) {
      return; // Can happen that a dataspace already purged is a child of another one in this loop
    }

    // A dataspace that still has children after its subtree was processed is kept.
    if (!aDataspace.getChildren().isEmpty()) {
      return;
    }
    if (usedDsp.contains(aDataspace.getKey().format())) {
      return;
    }
    if (PvrRootHomeSpec.isRootOrRootSnapshot(aDataspace.getKey())) {
      return;
    }

    // A null cut-off, as passed by deleteValidationDataspaces, deletes regardless of age; a
    // creation exactly at the cut-off counts as old, since after() is then false.
    if (cutOffDate != null) {
      if (aDataspace.getCreationDate().after(cutOffDate)) {
        return;
      }
    }

    // A failed deletion is logged and the walk goes on with the remaining dataspaces.
    try {
      closeAndDeleteDataspace(aRepository, aDataspace, aSession);
    } catch (OperationException e) {
      VM.log.validationError("Unable to delete dataspace " + aDataspace.getKey().format(), e);
    }
  }

  private void purgeFunctionalSnapshots(
      DspDataspace aDataspace, Set<String> theUsedSnapshots, Date aCutOffDate, SessionImpl aSession) {
    // The root validation branch and its snapshots are not entered at all; that subtree is handled
    // by purgeValidationDataspaces.
    if (PvrRootHomeSpec.isRootOrRootSnapshot(aDataspace)) {
      return;
    }

    for (DspDataspace child : aDataspace.getChildren()) {
      purgeFunctionalSnapshots(child, theUsedSnapshots, aCutOffDate, aSession);
    }

    if (aDataspace.isDeleted()) {
      return; // Can happen that a dataspace already purged is a child of another one in this loop
    }

    // Only snapshots that are flagged as used by validation, absent from the used set, without
    // children and created no later than the cut-off are deleted.
    if (!aDataspace.isVersion()) {
      return;
    }
    if (theUsedSnapshots.contains(aDataspace.getKey().format())) {
      return;
    }
    if (!aDataspace.isUsedByValidation()) {
      return;
    }
    if (!aDataspace.getChildren().isEmpty()) {
      return;
    }
    if (aDataspace.getCreationDate().after(aCutOffDate)) {
      return;
    }

    try {
      closeAndDeleteDataspace(aDataspace, aSession);
    } catch (OperationException e) {
      VM.log.validationError("Unable to delete dataspace " + aDataspace.getKey().format(), e);
    }
  }

  /**
   * Creates copies of the validation dataspaces for a copied dataset.
   */
  public static void copyValidationReports(
      Adaptation aSrcDataset, Adaptation aDstDataset, boolean allowUsingLastValidationSnapshot)
      throws OperationException {

    // Each link of the source dataset in its dataspace is copied: the validation dataspace it
    // points to becomes the parent of a new validation dataspace for the matching scope in the
    // destination dataset. The new links are queued and written together once the loop ends.
    CfContent srcInstance = AdaptationBridge.toCfContent(aSrcDataset);
    CfContent dstInstance = AdaptationBridge.toCfContent(aDstDataset);

    DspDataspace home = srcInstance.getHome();
    CfRepository repository = RepositoryBridge.getCfRepository(home.getRepository());
    PvrRepositoryManager pvrRepo = ValidationHelper.getRepositoryManager(repository);
    PvrRepositoryMetadataUpdateProcedure repositoyMetadataUpdateProcedure =
        new PvrRepositoryMetadataUpdateProcedure(pvrRepo);

    if (VM.log.validationIsDebug()) {
      VM.log.validationDebug("Copying validation reports for "
              + aDstDataset
              + " from "
              + ValidationHelper.toLogStr(aSrcDataset));
    }

    Query<Tuple> query =
        pvrRepo.getQueryForValidationDataspacesUsedByDataset(
            home.getKey(), aSrcDataset.getAdaptationName());
    try (QueryResult<Tuple> result = query.getResult()) {
      for (Iterator<Tuple> functionalLinksIterator = result.iterator();
          functionalLinksIterator.hasNext(); ) {
        PvrLink link = PvrLink.newEntity(functionalLinksIterator.next());
        HomeKey valDspKey = link.getValidationDataspaceKey();
        DspDataspace parentValidationDataspace =
            repository.lookupHome(valDspKey);
        // Links whose validation dataspace no longer exists are skipped.
        if (parentValidationDataspace == null) {
          continue;
        }

        // Maps the link's scope, the whole dataset or one of its tables, onto the destination
        // dataset.
        ValidationScope dstScope = link.resolveInOtherDatasetOrNull(dstInstance.getDataset());

        DspDataspace dstValDsp =
            PvrValidationDataspaceManager.createValidationDataspaceForScope(
                dstScope, parentValidationDataspace, false, repository);

        repositoyMetadataUpdateProcedure.registerLink(dstScope, dstValDsp);
      }
      // Runs while the query result is still open; if the loop throws first, nothing is written,
      // since the links were only queued.
      repositoyMetadataUpdateProcedure.updateRepositoryMetaData();
      pvrRepo.debugTechnicalTablesOfValidation();
    }
  }

  public CfRepository getRepository() {
    return repository;
  }

  /**
   * Running scopes are kept as map keys, with TRUE as a placeholder, under the map's own lock;
   * analyzeRunningValidations reads a copy so the purge keeps their dataspaces.
   */
  public void registerValidationStart(PvrAbstractPersistenceScope persistence) {
    synchronized (runningValidations) {
      runningValidations.put(persistence, Boolean.TRUE);
    }
  }

  /**
   * The scope is dropped only if it equals one that was registered; a scope never removed keeps
   * its dataspaces out of every later purge.
   */
  public void registerValidationEnd(PvrAbstractPersistenceScope persistence) {
    synchronized (runningValidations) {
      runningValidations.remove(persistence);
    }
  }
}
