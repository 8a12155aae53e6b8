/*
 * Applies a recorded change set from the spec's source part onto its target part inside the
 * current unit of work, following per-item merge decisions. executeMerge makes three passes over
 * the change set: values, then access rights, then headers. Each pass sends datasets to add,
 * remove or modify handlers, and a modification goes on into the instance's own nodes and then
 * into its table records, which are added, removed and modified in that order. Every handler acts
 * only in forced mode or when its matching decision is in APPLY state, and it calls changeState on
 * that decision after acting. When an archive is imported, one map is shared by all passes and
 * then handed to a final initialization step.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AbstractUowMergeProcess;
import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.DcsChangeSet;
import com.daldador.adaptation.DcsDiffInstance;
import com.daldador.adaptation.DcsDiffInstances;
import com.daldador.adaptation.DcsDiffOccurrence;
import com.daldador.adaptation.DcsDiffTable;
import com.daldador.adaptation.DcsExtraOccurenceIterator;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowErrorCannotCreateSinceParentNotFound;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;
import com.valbenia.service.EndUserMergingException;
import com.valbenia.service.OperationException;
import com.valbenia.service.comparison.NodeDifference;
import com.valbenia.service.comparison.merge.AbstractMergeSpec;
import com.valbenia.service.comparison.merge.ChangeSetToOnePointMergeSpec;
import com.valbenia.service.comparison.merge.decisions.MergeDecisionOnInstance;
import com.valbenia.service.comparison.merge.decisions.MergeDecisionOnOccurrence;
import com.valbenia.service.comparison.merge.decisions.MergeDecisionOnValue;
import com.valbenia.service.comparison.merge.decisions.MergeDecisionState;
import com.valbenia.service.comparison.merge.decisions.MergeDecisions;
import com.valbenia.service.comparison.merge.decisions.MergeInstance;
import com.valbenia.service.comparison.merge.decisions.MergeOccurrence;
import com.valbenia.service.comparison.merge.decisions.MergeTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Merge process bound to one ChangeSetToOnePointMergeSpec. Its only own state is the spec; the
 * decisions and procedure context are held by the superclass and reached through getMergeDecisions
 * and getProcedureContext.
 */
final class UowChangeSetToOnePointMergeProcess extends AbstractUowMergeProcess
{
  /**
   * Supplies the change set, the source and target parts, and the archive-import flag. It is set
   * once in the constructor and read by every merge step.
   */
  private final ChangeSetToOnePointMergeSpec mergeSpec;

  /**
   * The decisions may be null. Each dataset-level handler checks for this and then returns without
   * writing anything, so a null value turns the whole merge into a no-op after the lock check.
   */
  protected UowChangeSetToOnePointMergeProcess(ChangeSetToOnePointMergeSpec aSpec, MergeDecisions decisions, ProcedureContextImpl context)
  {
    super(decisions, context);
    this.mergeSpec = aSpec;
  }

  @Override
  protected AbstractMergeSpec getMergeSpec()
  {
    return this.mergeSpec;
  }

  /**
   * Runs the whole merge. It needs a target part and no lock held by another user, and it applies
   * values before rights and headers.
   */
  @Override
  protected void executeMerge() throws OperationException
  {
    // Checked before anything else, because the lock check and every later lookup of target
    // datasets use the target part.
    if (this.mergeSpec.getTargetRightPart() == null)
    {
      throw new IllegalStateException("Target right home is undefined.");
    }
    // Fails the merge before any change is written if another user has locked the target part.
    getProcedureContext().getUnitOfWork().checkNotLockedByAnotherUser(this.mergeSpec.getTargetRightPart());
    // The map stays null unless an archive is imported. Handle_Add_Void therefore receives null in
    // the ordinary case and one shared HashMap otherwise.
    Map<CfContent, CfContent> mergedDataSets = null;
    if (this.mergeSpec.isImportingArchive())
    {
      mergedDataSets = new HashMap<>();
    }
    // Values go first, so datasets added or removed there are already settled when the rights and
    // header passes look them up in the target part. A modification whose dataset is still missing
    // from the target falls back to an add.
    mergeAllInstancesValues(mergedDataSets);
    mergeAllInstancesAccessRights(mergedDataSets);
    mergeAllInstancesHeader(mergedDataSets);
    if (this.mergeSpec.isImportingArchive())
    {
      // Called only after all three passes, so it gets the map after every add in any pass has had
      // the chance to use it.
      initializeDataSetForArchiveImport(mergedDataSets);
    }
  }

  @SuppressWarnings("rawtypes")
  private void mergeAllInstancesValues(Map<CfContent, CfContent> mergedDataSets) throws OperationException
  {
    DcsChangeSet changeSet = this.mergeSpec.getChangeSet();
    // A null values diff means the change set holds no value changes, so this pass does nothing.
    DcsDiffInstances diffValues = changeSet.getDcsDiffHome().getDiffValues();
    if (diffValues == null)
    {
      return;
    }
    // Within the values pass, added datasets are handled first, then removed ones, then modified
    // ones.
    for (AdaptationReference instanceName : diffValues.getAddedInstanceNames())
    {
      mergeInstance_add(instanceName, mergedDataSets);
    }
    for (AdaptationName instanceName : diffValues.getRemovedInstanceNames())
    {
      mergeInstance_remove(instanceName);
    }
    for (DcsDiffInstance diffInstance : diffValues.getModifiedInstances())
    {
      mergeInstance_modify(diffInstance, CfContentType.VALUES, mergedDataSets);
    }
  }

  @SuppressWarnings("rawtypes")
  private void mergeAllInstancesAccessRights(Map<CfContent, CfContent> mergedDataSets) throws OperationException
  {
    DcsChangeSet changeSet = this.mergeSpec.getChangeSet();
    // Only modified instances are read from the rights diff. Added and removed datasets are not
    // looked at in this pass.
    DcsDiffInstances diffRights = changeSet.getDcsDiffHome().getDiffRights();
    if (diffRights == null)
    {
      return;
    }
    for (DcsDiffInstance diffInstance : diffRights.getModifiedInstances())
    {
      mergeInstance_modify(diffInstance, CfContentType.RIGHTS, mergedDataSets);
    }
  }

  @SuppressWarnings("rawtypes")
  private void mergeAllInstancesHeader(Map<CfContent, CfContent> mergedDataSets) throws OperationException
  {
    // Unlike the values pass, the header pass runs modifications before additions and has no
    // removal step.
    DcsDiffInstances diffHeaders = this.mergeSpec.getChangeSet().getDcsDiffHome().getDiffHeaders();
    if (diffHeaders == null)
    {
      return;
    }
    for (DcsDiffInstance diffInstance : diffHeaders.getModifiedInstances())
    {
      mergeInstance_modify(diffInstance, CfContentType.HEADER, mergedDataSets);
    }
    for (AdaptationReference instanceName : diffHeaders.getAddedInstanceNames())
    {
      mergeInstance_add(instanceName, mergedDataSets);
    }
  }

  /**
   * Decides whether to create one dataset in the target, and creates any missing ancestors first.
   * The decision is searched among added, modified, access-rights and header decisions in that
   * order, and the first match wins. Only an added-instance decision is kept in mergeItem. For
   * example, an instance found only as modified with state APPLY gets decided set to true, but
   * mergeItem stays null.
   */
  private void mergeInstance_add(AdaptationReference instanceName, Map<CfContent, CfContent> mergedDataSets) throws OperationException
  {
    boolean decided = false;
    MergeDecisionOnInstance mergeItem = null;
    MergeDecisions mergeDecisions = getMergeDecisions();
    // Without decisions nothing is added, not even in forced mode.
    if (mergeDecisions == null)
    {
      return;
    }
    if (mergeDecisions.isInstanceAdded(instanceName))
    {
      mergeItem = mergeDecisions.getAddedInstance(instanceName);
      decided = mergeItem.getState().equals(MergeDecisionState.APPLY);
    }
    else if (mergeDecisions.isInstanceModified(instanceName))
    {
      MergeInstance mergeInstance = mergeDecisions.getModifiedInstances(instanceName);
      decided = mergeInstance.getState().equals(MergeDecisionState.APPLY);
    }
    else if (mergeDecisions.isAccessRightsModified(instanceName))
    {
      MergeInstance mergeInstance = mergeDecisions.getModifiedAccessRights(instanceName);
      decided = mergeInstance.getState().equals(MergeDecisionState.APPLY);
    }
    else if (mergeDecisions.isHeaderModified(instanceName))
    {
      MergeInstance mergeInstance = mergeDecisions.getModifiedHeader(instanceName);
      decided = mergeInstance.getState().equals(MergeDecisionState.APPLY);
    }
    // Forced mode overrides every decision, including a missing one.
    if ((getMergeDecisions().isForcedMode()) || (decided))
    {
      // The dataset to copy is read from the source part. If it is absent there, no target change
      // is possible and the merge stops with an error.
      DstDataset toAdd = this.mergeSpec.getSourceRightPart().lookupDataset(instanceName);
      if (toAdd == null)
      {
        throw OperationException.createError("Trying to add a null adaptation");
      }
      // A parent must exist in the target before its child can be created. When it is missing, the
      // parent is added first by recursion, so a chain of missing ancestors is created from the
      // top down.
      if (toAdd.getParent() != null)
      {
        AdaptationReference parent = toAdd.getParent().getReference();
        // The parent is looked up by its reference in the target dataspace. Only a missing parent
        // triggers the checks below.
        Adaptation targetInstanceParent = getTargetDataspace().findAdaptationOrNull(parent);
        if (targetInstanceParent == null)
        {
          // The parent is added only if its own decision is APPLY or APPLIED. Any other state
          // refuses the child with an error. For example, if the parent's decision is still
          // pending, the child cannot be created.
          if (mergeDecisions.isInstanceAdded(parent))
          {
            if ((mergeDecisions.getAddedInstance(parent).getState().equals(MergeDecisionState.APPLY)) || (mergeDecisions.getAddedInstance(parent).getState().equals(MergeDecisionState.APPLIED)))
            {
              mergeInstance_add(parent, mergedDataSets);
              mergeDecisions.getAddedInstance(parent).changeState();
            }
            else
            {
              throw OperationException.createError("Unable to add instance " + instanceName.getStringName() + "since you decide not to add parent " + parent.getStringName());
            }
          }
          else if (mergeDecisions.isInstanceModified(parent))
          {
            if ((!mergeDecisions.getModifiedInstances(parent).getState().equals(MergeDecisionState.APPLY)) && (!mergeDecisions.getModifiedInstances(parent).getState().equals(MergeDecisionState.APPLIED)))
            {
              throw OperationException.createError("Unable to add instance " + instanceName.getStringName() + "since you decide not to add parent " + parent.getStringName());
            }
            mergeInstance_add(parent, mergedDataSets);
            mergeDecisions.getModifiedInstances(parent).changeState();
          }
          else if (mergeDecisions.isHeaderModified(parent))
          {
            if ((!mergeDecisions.getModifiedHeader(parent).getState().equals(MergeDecisionState.APPLY)) && (!mergeDecisions.getModifiedHeader(parent).getState().equals(MergeDecisionState.APPLIED)))
            {
              throw OperationException.createError("Unable to add instance " + instanceName.getStringName() + "since you decide not to add parent " + parent.getStringName());
            }
            mergeInstance_add(parent, mergedDataSets);
            mergeDecisions.getModifiedHeader(parent).changeState();
          }
          else if (mergeDecisions.isAccessRightsModified(parent))
          {
            if ((!mergeDecisions.getModifiedAccessRights(parent).getState().equals(MergeDecisionState.APPLY)) && (!mergeDecisions.getModifiedAccessRights(parent).getState().equals(MergeDecisionState.APPLIED)))
            {
              throw OperationException.createError("Unable to add instance " + instanceName.getStringName() + "since you decide not to add parent " + parent.getStringName());
            }
            mergeInstance_add(parent, mergedDataSets);
          }
        }
      }
      // If a dataset with the same name already exists in the target, the add-versus-add path
      // handles the clash. Otherwise the dataset is created, and the archive map is passed along.
      DstDataset targetInstance = getTargetDataspace().lookupDataset(instanceName);
      if (targetInstance != null)
      {
        handleInstance_Add_Add(toAdd, targetInstance);
      }
      else
      {
        handleInstance_Add_Void(toAdd, mergedDataSets);
      }
      // Only an added-instance decision is marked here. Decisions matched through the modified,
      // rights or header branches keep their state.
      if (mergeItem != null)
      {
        mergeItem.changeState();
      }
    }
  }

  @Override
  protected void maybeCloseHome(DspDataspace aDsp, UnitOfWork unitOfWork)
  {
    /* Explicitly overriding to do nothing. */
  }

  /**
   * Deletes one dataset from the target when forced mode is on or its removed-instance decision is
   * APPLY. Any other decision kind is ignored.
   */
  private void mergeInstance_remove(AdaptationName instanceName) throws OperationException
  {
    boolean decided = false;
    MergeDecisionOnInstance mergeItem = null;
    MergeDecisions mergeDecisions = getMergeDecisions();
    if (mergeDecisions == null)
    {
      return;
    }
    if (mergeDecisions.isInstanceRemoved(instanceName))
    {
      mergeItem = mergeDecisions.getDeletedInstance(instanceName);
      decided = mergeItem.getState().equals(MergeDecisionState.APPLY);
    }
    if ((getMergeDecisions().isForcedMode()) || (decided))
    {
      // A dataset already gone from the target is skipped, and its decision state is then left as
      // it is.
      if (getTargetDataspace().findAdaptationOrNull(instanceName) != null)
      {
        getProcedureContext().doDelete(instanceName, false);
        if (mergeItem != null)
        {
          mergeItem.changeState();
        }
      }
    }
  }

  /**
   * Merges one modified dataset for the given content type: values, rights or header. Both the
   * source and target content are resolved by the name on the left of the diff. Decisions are
   * fetched per content type, so value and rights decisions for one dataset stay separate.
   */
  private void mergeInstance_modify(DcsDiffInstance diffInstance, CfContentType contentType, Map<CfContent, CfContent> mergedDataSets) throws OperationException
  {
    if (VM.log.kernelIsDebug())
    {
      VM.log.kernelDebug("We shall proceed with modification on " + diffInstance.getAdaptationNameOnLeft().getStringName());
    }
    MergeDecisions mergeDecisions = getMergeDecisions();
    if (mergeDecisions == null)
    {
      return;
    }
    CfContent sourceRight = AdaptationBridge.getDataset(this.mergeSpec.getSourceRightPart().findAdaptationOrNull(diffInstance.getAdaptationNameOnLeft())).getAdaptation(contentType);
    CfContent targetRight = null;
    if (this.mergeSpec.getTargetRightPart() == null)
    {
      return;
    }
    Adaptation tmpRight = this.mergeSpec.getTargetRightPart().findAdaptationOrNull(diffInstance.getAdaptationNameOnLeft());
    // If the target lacks this dataset, the modification becomes an add, and the add itself checks
    // the decisions again.
    if (tmpRight != null)
    {
      targetRight = AdaptationBridge.getDataset(tmpRight).getAdaptation(contentType);
      // May be null. The node and table steps below then act only in forced mode.
      MergeInstance mergeInstances = mergeDecisions.getModifiedInstanceForContentType(diffInstance.getAdaptationNameOnLeft(), contentType);
      // Instance-level nodes are merged before the dataset's tables.
      mergeInstance_modify_instanceNodes(diffInstance, sourceRight, targetRight, mergeInstances);
      mergeInstance_modify_tables(diffInstance, contentType, sourceRight, targetRight, mergeInstances);
    }
    else
    {
      mergeInstance_add(diffInstance.getAdaptationNameOnLeft(), mergedDataSets);
    }
  }

  /**
   * Collects one NodeDifference per changed value path that is forced or decided APPLY. The target
   * value is on the left and the source value on the right. For example, a path with an APPLY
   * decision that exists in both schemas yields a difference of the target value and the source
   * value. A path that is missing from either schema is dropped without a message.
   */
  private void mergeInstance_modify_instanceNodes(DcsDiffInstance diffInstance, Adaptation sourceRight, Adaptation targetRight, MergeInstance mergeInstances)
      throws OperationException
  {
    List<NodeDifference> nodes = new ArrayList<>();
    for (Path value : diffInstance.getValuePaths())
    {
      boolean decided = false;
      if (mergeInstances != null)
      {
        if (mergeInstances.valueExists(value))
        {
          MergeDecisionOnValue mergeItem = mergeInstances.getValue(value);
          if (mergeItem.getState().equals(MergeDecisionState.APPLY))
          {
            decided = true;
          }
        }
      }
      if ((getMergeDecisions().isForcedMode()) || (decided))
      {
        Path leftPath = value;
        Path rightPath = value;
        // The schema lookup guards the value read. Reading a path the schema does not define is
        // avoided by skipping the path.
        if (targetRight.getSchemaNode().getNode(leftPath, true, true) == null)
        {
          continue;
        }
        Object leftValue = targetRight.getValueWithoutResolution(leftPath);
        if (sourceRight.getSchemaNode().getNode(leftPath, true, true) == null)
        {
          continue;
        }
        Object rightValue = sourceRight.getValueWithoutResolution(leftPath);
        NodeDifference node = new NodeDifference(leftValue, leftPath, rightValue, rightPath);
        nodes.add(node);
      }
    }
    // With no differences, nothing is written and no decision changes state.
    if (nodes.isEmpty())
    {
      return;
    }
    // The per-value decisions are passed on so performModifications can consult them. The map is
    // null when this dataset has no decisions, which only happens here in forced mode.
    Map<Path, MergeDecisionOnValue> decisionsValues = null;
    if (mergeInstances != null)
    {
      decisionsValues = mergeInstances.getValues();
    }
    performModifications(targetRight, sourceRight, nodes, decisionsValues);
    // With no decisions there is nothing to mark as applied.
    if (mergeInstances == null)
    {
      return;
    }
    // Only paths that were actually handed to performModifications get their decision marked.
    // Skipped paths keep their state.
    Iterator<NodeDifference> ite = nodes.iterator();
    while (ite.hasNext())
    {
      NodeDifference nodeDifference = ite.next();
      MergeDecisionOnValue mergeItem = mergeInstances.getValue(nodeDifference.getLeftValuePath());
      if (mergeItem != null)
      {
        mergeItem.changeState();
      }
    }
  }

  /**
   * For each table diff, records are merged only in forced mode or when the dataset's decisions
   * list the table as modified. The steps then run in a fixed order: additions, removals,
   * modifications.
   */
  @SuppressWarnings("unchecked")
  private void mergeInstance_modify_tables(DcsDiffInstance diffInstance, CfContentType contentType, CfContent sourceRight, CfContent targetRight, MergeInstance mergeInstances)
      throws OperationException, EndUserMergingException
  {
    MergeDecisions mergeDecisions = getMergeDecisions();
    Iterator<?> ite = diffInstance.diffTablesIterator();
    while (ite.hasNext())
    {
      DcsDiffTable diffTable = (DcsDiffTable) ite.next();
      if ((mergeDecisions.isForcedMode()) || ((mergeInstances != null) && (mergeInstances.isTableModified(diffTable.getPathOnLeft()))))
      {
        MergeTable mergeTables = null;
        // Stays null when there are no dataset decisions. Each record step then acts only in
        // forced mode.
        if (mergeInstances != null)
        {
          mergeTables = mergeInstances.getModifiedTable(diffTable.getPathOnLeft());
        }
        mergeRecords_add(sourceRight, targetRight, mergeDecisions, diffTable, mergeTables);
        mergeRecords_remove(targetRight, mergeDecisions, diffTable, mergeTables);
        mergeRecords_modify(contentType, sourceRight, targetRight, mergeDecisions, diffTable, mergeTables);
      }
    }
  }

  /**
   * Handles records present on both sides of the diff, each identified by its XPath key predicate.
   * There are three cases. A record missing from the target is created from the source. A record
   * missing from the source makes the target record inherit. A record on both sides gets a
   * field-by-field merge, like the instance nodes.
   */
  @SuppressWarnings("unchecked")
  private void mergeRecords_modify(CfContentType contentType, CfContent sourceRight, CfContent targetRight, MergeDecisions mergeDecisions, DcsDiffTable diffTable, MergeTable mergeTables)
      throws OperationException, EndUserMergingException
  {
    TblTableInTransaction tableTarget = AdaptationTableBridge.getTableImpl(targetRight.getTable(diffTable.getPathOnLeft()));
    TblTableInTransaction tableSource = AdaptationTableBridge.getTableImpl(sourceRight.getTable(diffTable.getPathOnLeft()));
    Iterator<DcsDiffOccurrence> ite = diffTable.getDeltaOccurrencesIterator();
    while (ite.hasNext())
    {
      DcsDiffOccurrence complexDiff = ite.next();
      // modifications
      String keyPredicate = complexDiff.getXPathPredicateOnLeft();
      if (VM.log.kernelIsDebug())
      {
        VM.log.kernelDebug("Modification of = " + keyPredicate);
      }
      MergeOccurrence modOcc = null;
      // The occurrence decision is read only when the table decisions list this predicate. In
      // forced mode without decisions, modOcc stays null.
      if ((mergeDecisions.isForcedMode()) || ((mergeTables != null) && (mergeTables.isModifiedOccurrence(keyPredicate))))
      {
        if ((mergeTables != null) && (mergeTables.isModifiedOccurrence(keyPredicate)))
        {
          modOcc = mergeTables.getModifiedOccurrence(keyPredicate);
        }
        List<NodeDifference> nodesTables = new ArrayList<>();
        CfOccurrence modOccTarget = complexDiff.lookupRecord(tableTarget, true);
        CfOccurrence modOccSource = complexDiff.lookupRecord(tableSource, true);
        if (modOccTarget == null)
        {
          // Only VALUES content creates records. For rights or header content, a record missing
          // from the target is left alone, and so is one missing from both sides.
          if ((modOccSource != null) && (CfContentType.VALUES == contentType))
          {
            try
            {
              // A failure caused by a missing parent becomes an EndUserMergingException that names
              // the source record and dataset content and keeps the original error as its cause.
              handleOccurrence_Add(modOccSource, tableTarget.getAdaptationTable());
            }
            catch (UowErrorCannotCreateSinceParentNotFound error)
            {
              EndUserMergingException mergeException = new EndUserMergingException(CompilationMessages.get_Uow_EndUserMerge_CannotCreateOccurrenceSinceParentNotMerged(Severity.ERROR,
                  modOccSource, sourceRight), error);
              throw mergeException;
            }

            if (VM.log.kernelIsDebug())
            {
              VM.log.kernelDebug("Add succeeded for " + keyPredicate);
            }
          }
        }
        else if (modOccSource == null)
        {
          // A target record with no counterpart in the source is not removed outright. It goes
          // through the inheriting path, which needs the source dataset to be a child.
          handleOccurrence_SetAsInheriting(modOccTarget, tableSource);
        }
        else
        {
          for (Path value : complexDiff.getModifiedPaths())
          {
            boolean decided = false;
            // In forced mode the value decisions are not read. Otherwise a path with no value
            // decision stays undecided and is skipped.
            if ((modOcc != null) && (!mergeDecisions.isForcedMode()))
            {
              MergeDecisionOnValue mergeItem = modOcc.getModifiedValue(value);
              if (mergeItem != null)
              {
                decided = mergeItem.getState().equals(MergeDecisionState.APPLY);
              }
            }
            if ((mergeDecisions.isForcedMode()) || (decided))
            {
              Path leftPath = value;
              Path rightPath = value;
              // Paths absent from either record's schema are skipped, as at instance level.
              if (modOccTarget.getSchemaNode().getNode(leftPath, true, true) == null)
              {
                continue;
              }
              Object leftValue = modOccTarget.getValueWithoutResolution(leftPath);
              if (modOccSource.getSchemaNode().getNode(rightPath, true, true) == null)
              {
                continue;
              }
              Object rightValue = modOccSource.getValueWithoutResolution(rightPath);
              NodeDifference node = new NodeDifference(leftValue, leftPath, rightValue, rightPath);
              nodesTables.add(node);
            }
          }
          if (VM.log.kernelIsDebug())
          {
            VM.log.kernelDebug("modOccTarget = " + modOccTarget);
          }
          // performModifications runs only when at least one path survived the filters above.
          if (nodesTables.size() > 0)
          {
            Map<Path, MergeDecisionOnValue> decisionsValues = null;
            if (modOcc != null)
            {
              decisionsValues = modOcc.getValues();
            }
            performModifications(modOccTarget, modOccSource, nodesTables, decisionsValues);
            Iterator<NodeDifference> nodesIterator = nodesTables.iterator();
            // The loop tests modOcc on every turn, so in forced mode without an occurrence
            // decision no value is marked.
            while (nodesIterator.hasNext() && (modOcc != null))
            {
              NodeDifference nodeDifference = nodesIterator.next();
              MergeDecisionOnValue mergeItem = modOcc.getModifiedValue(nodeDifference.getLeftValuePath());
              if (mergeItem != null)
              {
                mergeItem.changeState();
              }
            }
          }
        }
      }
    }
  }

  /**
   * Makes a target record follow its parent's data instead of holding its own definition. It is
   * only valid when the source table's dataset has a parent.
   */
  private void handleOccurrence_SetAsInheriting(Adaptation modOccTarget, TblTableInTransaction tableSource) throws OperationException
  {
    DstDataset dataset = tableSource.getContainer();
    // A root dataset has nothing to inherit from, so this case is treated as an illegal state
    // rather than an ordinary merge error.
    if (dataset.getParent() == null)
    {
      throw new IllegalStateException("When handling record" + modOccTarget.toPublicReference() + ": instance " + dataset + " should be a child dataset.");
    }

    // A record already in inherit mode needs no deletion.
    if (modOccTarget.getOccurrenceDefinitionMode().isInherit())
    {
      /* Record already inherits: nothing to delete. */
      return;
    }
    getProcedureContext().doDelete(modOccTarget.getAdaptationName(), false);
  }

  /**
   * Deletes target records that the diff lists as extra on the left, matching each one by its key
   * predicate. A predicate with no matching record in the target deletes nothing.
   */
  @SuppressWarnings("unchecked")
  private void mergeRecords_remove(CfContent targetRight, MergeDecisions mergeDecisions, DcsDiffTable diffTable, MergeTable mergeTables) throws OperationException
  {
    Path pathTable = diffTable.getPathOnLeft();
    TblTableInTransaction tableTarget = AdaptationTableBridge.getTableImpl(targetRight.getTable(pathTable));
    DcsExtraOccurenceIterator removedValues = diffTable.getExtraOnLeftIterator();
    while (removedValues.hasNext())
    {
      String keyPredicate = removedValues.nextPredicate();
      // The outer test lets through forced mode or predicates that have a deletion decision. The
      // inner test further requires that decision to be APPLY unless forced.
      if ((mergeDecisions.isForcedMode()) || ((mergeTables != null) && mergeTables.isDeletedOccurrence(keyPredicate)))
      {
        if (VM.log.kernelIsDebug())
        {
          VM.log.kernelDebug("Remove : " + keyPredicate);
        }
        MergeDecisionOnOccurrence mergeItem = null;
        boolean decided = false;
        if ((mergeTables != null) && (mergeTables.isDeletedOccurrence(keyPredicate)))
        {
          mergeItem = mergeTables.getDeletedOccurence(keyPredicate);
          if (mergeItem != null)
          {
            decided = mergeItem.getState().equals(MergeDecisionState.APPLY);
          }
        }
        if ((mergeDecisions.isForcedMode()) || (decided))
        {
          if (VM.log.kernelIsDebug())
          {
            VM.log.kernelDebug("Remove for " + keyPredicate);
          }

          // The record is looked up in the target table, because that is where the deletion
          // happens.
          Adaptation extraOcc = tableTarget.getAdaptationTable().lookupFirstRecordMatchingPredicate(false, keyPredicate, false);

          if (VM.log.kernelIsDebug())
          {
            VM.log.kernelDebug("removeOcc = " + extraOcc + " xpath " + keyPredicate);
          }

          if (extraOcc != null)
          {
            handleOccurrence_Remove(extraOcc.getAdaptationName());
            if (VM.log.kernelIsDebug())
            {
              VM.log.kernelDebug("Removed succeded for " + keyPredicate);
            }
          }
        }
        // The decision is marked whenever one exists, whether or not it was APPLY and whether or
        // not a record was found and deleted.
        if (mergeItem != null)
        {
          mergeItem.changeState();
        }
      }
    }
  }

  /**
   * Copies records that the diff lists as extra on the right from the source table into the target
   * table. A predicate already present in the target goes to the add-versus-add path instead of a
   * second create.
   */
  @SuppressWarnings("unchecked")
  private void mergeRecords_add(CfContent sourceRight, CfContent targetRight, MergeDecisions mergeDecisions, DcsDiffTable diffTable, MergeTable mergeTables)
      throws OperationException, EndUserMergingException
  {
    Path pathTable = diffTable.getPathOnLeft();
    TblTable tableSource = sourceRight.getTable(pathTable);
    AdaptationTable tableTarget = targetRight.getTable(pathTable);
    DcsExtraOccurenceIterator addedValues = diffTable.getExtraOnRightIterator();
    while (addedValues.hasNext())
    {
      String keyPredicate = addedValues.nextPredicate();
      if (VM.log.kernelIsDebug())
      {
        VM.log.kernelDebug("Add : " + keyPredicate);
      }
      // The gate here has the same two stages as in the removal step: first the presence of an
      // added-occurrence decision or forced mode, then APPLY unless forced.
      if ((mergeDecisions.isForcedMode()) || ((mergeTables != null) && (mergeTables.isAddedOccurrence(keyPredicate))))
      {
        MergeDecisionOnOccurrence mergeItem = null;
        boolean decided = false;
        if ((mergeTables != null) && (mergeTables.isAddedOccurrence(keyPredicate)))
        {
          mergeItem = mergeTables.getAddedOccurrence(keyPredicate);
          if (mergeItem != null)
          {
            decided = mergeItem.getState().equals(MergeDecisionState.APPLY);
          }
        }
        if ((mergeDecisions.isForcedMode()) || (decided))
        {
          if (VM.log.kernelIsDebug())
          {
            VM.log.kernelDebug("Add for " + keyPredicate);
          }

          // The record must exist in the source, since the diff lists it there. Its absence is
          // reported as an internal error.
          CfOccurrence extraOcc = (CfOccurrence) tableSource.lookupFirstRecordMatchingPredicate(false, keyPredicate, true);

          if (VM.log.kernelIsDebug())
          {
            VM.log.kernelDebug("extraOcc = " + extraOcc);
          }

          if (extraOcc == null)
          {
            throw OperationException.createError("Internal Error : We shall have the occurrence we want to add");
          }

          // The same predicate is matched against the target to tell a plain create apart from a
          // clash with a record that already exists.
          Adaptation recordOnTarget = tableTarget.lookupFirstRecordMatchingPredicate(false, keyPredicate, false);
          if (recordOnTarget != null)
          {
            handleOccurrence_Add_Add(extraOcc, AdaptationBridge.toCfOccurrence(recordOnTarget));
          }
          else
          {
            try
            {
              // A failure caused by a missing parent is wrapped for the end user, as in the
              // modification step.
              handleOccurrence_Add(extraOcc, tableTarget);
            }
            catch (UowErrorCannotCreateSinceParentNotFound error)
            {
              EndUserMergingException mergeException = new EndUserMergingException(CompilationMessages.get_Uow_EndUserMerge_CannotCreateOccurrenceSinceParentNotMerged(Severity.ERROR,
                  extraOcc, sourceRight), error);
              throw mergeException;
            }

          }
          if (VM.log.kernelIsDebug())
          {
            VM.log.kernelDebug("Add succeeded for " + keyPredicate);
          }
        }
        // Marked whenever the decision exists, even when its state was not APPLY and nothing was
        // copied.
        if (mergeItem != null)
        {
          mergeItem.changeState();
        }
      }
    }
  }
}
