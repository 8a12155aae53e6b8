package com.daldador.adaptation.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.DcsHelper;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.adaptation.validation.persistence.PvrAction;
import com.daldador.adaptation.validation.persistence.PvrActionCleanValidationReport;
import com.daldador.adaptation.validation.persistence.PvrLink;
import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.adaptation.validation.persistence.PvrRepositoryMetadataUpdateProcedure;
import com.daldador.base.misc.Logger;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.thread.ReadWriteLockSequence;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.dependency.validation.VdpDependencyInterDataset;
import com.daldador.base.validation.ValidationReportInternal;
import com.daldador.base.validation.ValidationResultImpl;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.Path;
import com.valbenia.schema.businessObjects.MainEntity;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;
import com.valbenia.service.comparison.DifferenceBetweenHomes;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * This class provides a manager of runtime validation on datasets and tables for a given {@link DstDataset}.
 */
public final class DatasetValidationManagerImpl extends PvrAbstractPersistenceScope implements DatasetValidationManager
{
  /** Link to the dataset */
  private final DstDataset dataset;

  /**
   * Construct a validation manager
   *
   * @param aDataset
   *          a dataset.
   */
  public DatasetValidationManagerImpl(DstDataset aDataset)
  {
    super(new ValidationScopeDataset(aDataset));
    this.dataset = aDataset;
  }

  /**
   * Returns the dataset.
   *
   * @return the dataset.
   */
  @Override
  public DstDataset getDataset()
  {
    return dataset;
  }

  /**
   * This method loads the severe errors of the dataset in the result.
   */
  private ValidationReportInternal getSevereErrorReport()
  {
    return DatasetValidationManager.getSevereErrorReport(dataset);
  }

  /**
   * Computes the validation report for the whole assigned dataset.
   */
  @Override
  public ValidationReportInternal getValidationReport(ValidationSpec aSpec)
  {
    // Severe errors take precedence; a dataset forbidden to validate yields an empty report, not
    // an error.
    if (dataset.hasSevereError())
    {
      return getSevereErrorReport();
    }
    if (isForbiddenToValidateDataset(dataset))
    {
      return IteratorValidationReport.empty();
    }
    return getValidationReport_core(aSpec);
  }

  /**
   * Computes the validation report of a given node in the dataset.
   *
   * @param aContainer
   *          the container from which the node is retrieved.
   *
   * @see ValidationManager#getValidationReportForNode(CfContent, TNode, ValidationSpec)
   */
  @Override
  public ValidationReportInternal getValidationReportForNode(CfContent aContainer,
                                                             TNode aNode,
                                                             ValidationSpec aSpec)
  {
    if (dataset.hasSevereError())
    {
      return getSevereErrorReport();
    }
    if (isForbiddenToValidateDataset(dataset))
    {
      return IteratorValidationReport.empty();
    }
    ValidationReportInternal report = getValidationReportForNode_core(aContainer, aNode, aSpec);
    // Node reports pass through checkDatasetActivation; the whole-dataset report from
    // getValidationReport_core does not.
    return ValidationHelper.checkDatasetActivation(report, dataset, aSpec);
  }

  /**
   * Validates the records of the given business object, starting from its main entity.
   *
   * @param aMainEntity
   *          the started entry point.
   * @param aSpec
   *          the validation spec.
   * @return the validation report.
   */
  @Override
  public ValidationReport getValidationReportForBusinessObject(MainEntity aMainEntity,
                                                                ValidationSpec aSpec)
  {
    if (dataset.hasSevereError())
    {
      return getSevereErrorReport();
    }
    if (isForbiddenToValidateDataset(dataset))
    {
      return IteratorValidationReport.empty();
    }

    // Each record's report is cast to ValidationReportInternal; another type throws
    // ClassCastException.
    Function<Adaptation, ValidationReportInternal> validateRecordFunction = (record -> (ValidationReportInternal) record
        .getValidationReport(aSpec));

    ValidationResultImpl validationResult = getValidationReportForBusinessObject_core(aMainEntity, validateRecordFunction, aSpec);
    return ValidationHelper.checkDatasetActivation(validationResult, dataset, aSpec);
  }

  /**
   * Indicates whether a dataset has been fully validated.
   * <p>
   * <b>WARNING:</b> If the validation has been aborted, this method returns false. You can make your own app-specific test
   * with {@link DatasetValidationManager#validationHasBeenAborted()}
   * </p>
   *
   * @return true if the dataset has been validated and false otherwise.
   */
  @Override
  public boolean hasDatasetBeenValidated()
  {
       // Order matters: no validation dataspace means false; a validated root snapshot means true
       // without consulting persistence; no functional snapshot means false.
       if (!getDataspaceManager().hasValidationDataspace())
      return false;
    if (getDataspaceManager().isValidatedRootSnapshot())
      return true;
    if (getLastFunctionalSnapshotOrNull() == null)
      return false;
    return !getPersistenceManagerForReadOnly().needsFullValidation();
  }

  /**
   * Indicates whether a dataset has been partially validated. This means a complete validation has been done for the dataset,
   * the validation has been aborted, or some validations have been executed or aborted on some tables.
   *
   * @return true if the dataset has been partially validated.
   */
  @Override
  public boolean hasDatasetBeenPartiallyValidated()
  {
    // True if fully validated, aborted, or any single table was validated or aborted. A dataset
    // with no tables and no dataset-level result gives false.
    if (hasDatasetBeenValidated())
      return true;

    if (validationHasBeenAborted())
      return true;

    for (TblTableInTransaction table : dataset.getTables())
    {
      TblTable tab = table.getAdaptationTable();
      if (AdaptationTableBridge.hasBeenValidated(tab))
      {
        return true;
      }
      else if (AdaptationTableBridge.hasValidationBeenAborted(tab))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Resets the internal references and cache. This method uses a lock to prevent the interruption of another running
   * validation thread and thus corrupt the validation manager. The flag aResetChildren specifies if the reference and
   * cache of all child datasets (if existing) should be reset down to the lowest depth.
   *
   * @param aResetChildren
   *          if true the reset is recursive down to the child datasets.
   * @param aLogger
   *          the logger passed on to the reset of the child datasets.
   */
  @Override
  public void resetValidationReportForDataset(boolean aResetChildren, Logger aLogger)
  {
    VM.log.validationInfo("Resetting validation report for dataset " + dataset.toStringId());
    // All persistence scopes are locked together before anything is changed. If locking fails,
    // IllegalStateException is thrown and nothing is reset.
    List<PvrAbstractPersistenceScope> pvrScopes = collectPersistenceScopes();

    // Assigned inside the try so the finally block releases the locks on every exit, including
    // during child recursion.
    ReadWriteLockSequence lockSequence = null;
    try
    {
      lockSequence = prepareLocks(pvrScopes);
      if (!lock(lockSequence, null))
      {
        throw new IllegalStateException("Locks could not be acquired");
      }

      Repository repository = getFunctionalDataspace().getRepository();
      PvrRepositoryManager pvrRepo = ValidationHelper.getRepositoryManager(repository);
      PvrRepositoryMetadataUpdateProcedure pvrUpdate = new PvrRepositoryMetadataUpdateProcedure(pvrRepo);
      PvrActionDispatcher dispatcher = new PvrActionDispatcher(null);
      Query<Tuple> query = pvrRepo.getQueryForValidationDataspacesUsedByDataset(getFunctionalDataspace().getKey(),
          dataset.getReference());
      try (QueryResult<Tuple> result = query.getResult())
      {
        for (Tuple tuple : result)
        {
          PvrLink link = PvrLink.newEntity(tuple);
          HomeKey tableValDspKey = link.getValidationDataspaceKey();
          Path tablePath = link.getFunctionalTablePath();
          // Links without a functional table path are ignored.
          if (tablePath == null)
          {
            continue;
          }
          AdaptationHome valDsp = repository.lookupHome(tableValDspKey);
          // A missing validation dataspace is logged and skipped instead of aborting the reset.
          if (valDsp == null)
          {
            VM.log.validationError(
                "Validation dataspace of table " + tablePath + " in dataset " + dataset + " could not be found");
            continue;
          }
          // For a root, root snapshot or version, the link is deleted; otherwise a clean action is
          // queued for every collected scope.
          if (PvrRootHomeSpec.isRootOrRootSnapshot(valDsp) || valDsp.isVersion())
          {
            pvrUpdate.deleteLink(new ValidationScopeDataset(repository, link.getFunctionalDataspaceKey(),
                link.getFunctionalDatasetName()));
          }
          else
          {
            for (PvrAbstractPersistenceScope persistence : pvrScopes)
            {
              PvrAction resetAction = new PvrActionCleanValidationReport(persistence, true);
              dispatcher.getActionContainer(persistence).add(resetAction);
            }
          }
        }
      }
      // Link metadata is updated before the queued clean actions run. Caches are cleared only
      // afterwards, so no cached report outlives the reset.
      pvrUpdate.updateRepositoryMetaData();
      dispatcher.execute();
      // flush cached validation report
      getDataspaceManager().clearCache();
      for (PvrAbstractPersistenceScope scope : pvrScopes)
      {
        scope.clearCache();
      }
      ValidationProbeForTest.registerStatus(getScope());
      if (!aResetChildren)
      {
        return;
      }
      Collection<DstDataset> children = dataset.getChildren();
      for (DstDataset child : children)
      {
        // Children are always reset recursively with true, covering the whole subtree while this
        // dataset's locks are still held.
        child.vfrGetValidation().resetValidationReportForDataset(true, aLogger);
      }
    }
    finally
    {
      if (lockSequence != null)
      {
        lockSequence.unlock();
      }
    }
  }

  /**
   * Indicates whether a dataset content and schema has unknown constraints.
   *
   * @return true if the dataset schema contains unknown constraints and false otherwise
   */
  @Override
  public boolean hasUnknownConstraints()
  {
    try
    {
      // An UnavailableContentError is reported as no unknown constraint.
      TNodeRootForInstance root = dataset.getRootNode();
      return root.getValidationDependencies().hasUnknownConstraint();
    }
    catch (UnavailableContentError e)
    {
      // content unavailable: no unknown constraint reported
    }
    return false;
  }

  /**
   * Checks if there are obsolete elements in the dataset.
   * <p>
   * The elements of a dataset are: <b>existing</b> tables, adaptations<b>added</b> to tables, adaptations<b>updated</b> in
   * tables and all <b>leaf nodes</b> (terminal value) of the datamodel.
   *
   * <ul>
   * <li>New elements could not have been validated.</li>
   * <li>Updated adaptations or terminal value nodes could have generated new validation items.</li>
   * <li>Removed elements in the dataset and removed adaptations in tables could still have generated existing validation
   * items.</li>
   * </ul>
   *
   * <br>
   * If this method returns true then at least one of the elements above (new, removed, updated) has been found in the dataset.
   * <br>
   * If this method returns false then the dataset could be considered up to date whatever the period since the last
   * validation. The content of the last validation is still valid in this case.
   * </p>
   *
   * @return true if there are obsolete elements in the dataset
   */
  @Override
  public boolean hasObsoleteElementsInDataset()
  {
    boolean datasetHasBeenValidated = hasDatasetBeenValidated();
    // A dataset never fully validated is always considered obsolete.
    if (!datasetHasBeenValidated)
    {
      return true;
    }
    AdaptationName datasetKey = dataset.getReference();

    //
    // --- Create the set of all terminal nodes of the dataset
    //
    Set<TNode> datasetNodes = getTerminalDatasetNodes();

    // Computes the difference between the last functional snapshot and the current dataspace
    AdaptationHome lastFunctionalSnapshot = getLastFunctionalSnapshotOrNull();
    if (lastFunctionalSnapshot == null)
    {
      return true; // no snapshot to compare with
    }
    // Diff between the last functional snapshot and the current dataspace, reused for the dataset
    // nodes and the inter-dataset check.
    DifferenceBetweenHomes homeDiff = DcsHelper.compareHomes(lastFunctionalSnapshot, dataset.getDataspace(), true);

    // Has the dataset node changed (new, updated, removed)
    if (ValidationHelper.hasChangesInDatasetForNodes(homeDiff, datasetKey, datasetNodes))
    {
      return true;
    }

    // Now for each table verify there are added OR updated OR removed adaptations records
    for (TblTableInTransaction table : dataset.getTables())
    {
      if (null == table)
      {
        continue;
      }
      AdaptationHome snapshotForTable = getLastFunctionalSnapshotOrNull();
      DifferenceBetweenHomes homeDiffForTable = DcsHelper.compareHomes(snapshotForTable, dataset.getDataspace(), true);
      Path tablePath = table.getTablePath();
      if (ValidationHelper.hasChangesInTable(homeDiffForTable, datasetKey, tablePath))
      {
        return true;
      }

    }

    // now test for any update or removed record in any data-context @ref (dependencies)
    TNode datasetRoot = dataset.getRootNode();

    Map<AdaptationReference, Collection<VdpDependencyInterDataset>> interDatasetCollector = new HashMap<>();

    // Any inter-dataspace dependency makes the dataset obsolete without comparing the target.
    boolean hasInterDataspaceDependencies = ValidationHelper.getReverseDependenciesFromNodeAndDescendants(null,
        interDatasetCollector, datasetRoot, true);

    if (hasInterDataspaceDependencies)
    {
      return true;
    }

    // No inter-dataset dependency left to check, so the dataset is up to date.
    if (interDatasetCollector.isEmpty())
    {
      return false;
    }

    Map<AdaptationReference, Set<TNode>> nodesCollector = new HashMap<>();
    // Prepare the target key and the target nodes for the inter dataset verification
    for (Map.Entry<AdaptationReference, Collection<VdpDependencyInterDataset>> entry : interDatasetCollector.entrySet())
    {
      Set<TNode> nodes = new HashSet<>();
      nodesCollector.put(entry.getKey(), nodes);
      for (VdpDependencyInterDataset dep : entry.getValue())
      {
        // a node below a terminal value is replaced by its terminal value node
        TNode sourceNode = dep.getTargetNode();
        // Matches the granularity of getTerminalDatasetNodes, which collects terminal value nodes,
        // not their descendants.
        if (sourceNode.isContextTerminalDescendant())
        {
          sourceNode = sourceNode.getTerminalValueNode();
        }
        nodes.add(sourceNode);
      }
    }
    if (ValidationHelper.hasChangesInAnyDatasetsForNodes(homeDiff, nodesCollector))
    {
      return true;
    }
    return false;
  }

  private Set<TNode> getTerminalDatasetNodes()
  {
    TNode schemaRoot = dataset.getRootNode();
    // The schema root's first child is taken as the dataset root; an empty child array throws
    // ArrayIndexOutOfBoundsException.
    TNode datasetRoot = schemaRoot.getChildren()[0];
    Set<TNode> datasetNodes = new HashSet<>();
    for (TNodeChild child : datasetRoot.getChildren())
    {
      // Tables are skipped here because each table is compared separately in
      // hasObsoleteElementsInDataset.
      if (child.isTableNode())
      {
        continue;
      }
      collectTerminalNodes(child, datasetNodes);
    }
    return datasetNodes;
  }

  /**
   * Recursion stops at a terminal value, so nodes below it are never collected.
   */
  private static void collectTerminalNodes(TNode aNode, Set<TNode> aCollector)
  {
    if (aNode.isTerminalValue())
    {
      aCollector.add(aNode);
      return;
    }
    for (TNodeChild child : aNode.getChildren())
    {
      collectTerminalNodes(child, aCollector);
    }
  }

  @Override
  protected DspDataspace getFunctionalDataspace()
  {
    return dataset.getDataspace();
  }

  @Override
  public String toString()
  {
    return new OToString(this)
                .appendKeyValue("scope", getScope().getCompiledObjectStringForLog())
                .finish();
  }

  /**
   * Indicates whether a validation is cancelled.
   *
   * @return true if the validation was cancelled and false otherwise.
   */
  @Override
  public boolean validationHasBeenAborted()
  {
       // Same order as hasDatasetBeenValidated, except a validated root snapshot means not
       // aborted.
       if (!getDataspaceManager().hasValidationDataspace())
      return false;
    if (getDataspaceManager().isValidatedRootSnapshot())
      return false;
    if (getLastFunctionalSnapshotOrNull() == null)
      return false;
    return getPersistenceManagerForReadOnly().validationHasBeenAborted();
  }


} // --- end of class
