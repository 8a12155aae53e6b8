/*
 * Applies a four-point merge inside a unit of work. It either adds the selected right-only
 * instances from an archive, or replays the spec's source changes one kind at a time. In the
 * second case, each change is applied only in forced mode or when its recorded decision is in the
 * apply state, and that decision's state is then changed. Additions and modifications fill a
 * shared data set map, which is loaded once they are all processed. Deletions run last. Value
 * modifications are ordered by data set depth, shallowest first.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AbstractUowMergeProcess;
import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.DcsHelper;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowError;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.service.ArchiveImportSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.SelectionSpecBridge;
import com.valbenia.service.comparison.DifferenceBetweenHomes;
import com.valbenia.service.comparison.DifferenceBetweenInstances;
import com.valbenia.service.comparison.ExtraInstance;
import com.valbenia.service.comparison.ExtraInstanceOnLeft;
import com.valbenia.service.comparison.ExtraInstanceOnRight;
import com.valbenia.service.comparison.merge.AbstractMergeSpec;
import com.valbenia.service.comparison.merge.FourPointsMergeSpec;
import com.valbenia.service.comparison.merge.decisions.MergeDecisionOnInstance;
import com.valbenia.service.comparison.merge.decisions.MergeDecisionState;
import com.valbenia.service.comparison.merge.decisions.MergeDecisions;
import com.valbenia.service.comparison.merge.decisions.MergeInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Merge process bound to a FourPointsMergeSpec. The base class supplies the merge decisions, the
 * procedure context and the add, modify and remove handlers called below.
 */
final class UowFourPointsMergeProcess extends AbstractUowMergeProcess
{
  /**
   * The FourPoints merge specification.
   */
  private final FourPointsMergeSpec mergeSpec;

  /**
   * The decisions go to the base class and may be null. Every compute step below then applies
   * nothing unless forced mode is available, which it is not without decisions.
   */
  public UowFourPointsMergeProcess(FourPointsMergeSpec aSpec,
                                   MergeDecisions mergeDecisions,
                                   ProcedureContextImpl context)
  { super(mergeDecisions, context);
    mergeSpec = aSpec;
  }

  @Override
  protected void maybeCloseHome(DspDataspace aDsp,
                                UnitOfWork unitOfWork) throws UowError
  {
    // Closes the given dataspace in the same unit of work only when the spec's close-source flag
    // is set, and otherwise does nothing.
    if (mergeSpec.isCloseSource())
    { RtaCloseHomeProcedure.uowCloseHome(aDsp,unitOfWork);
    }
  }

  @Override
  protected AbstractMergeSpec getMergeSpec()
  { return mergeSpec;
  }

  @Override
  public void executeMerge() throws OperationException
  { UnitOfWork unitOfWork = getProcedureContext().getUnitOfWork();
    // The lock on the target is checked before either branch runs, so it happens before any
    // instance is added, modified or removed.
    unitOfWork.checkNotLockedByAnotherUser(mergeSpec.getTargetRightPart());

    // A non-null import spec selects the archive path, which only handles right-only instances.
    // Otherwise creations, modifications, permissions, headers and deletions are all replayed.
    if (mergeSpec.getImportSpec()!=null)
    { executeMergeForImportArchive();
    }
    else
    { executeMerge_noArchiveImport();
    }
  }

  private void executeMergeForImportArchive() throws OperationException
  { ArchiveImportSpec importSpec = mergeSpec.getImportSpec();
    // A minimal archive combined with replace mode is rejected here, before any instance is added.
    if (RepositoryBridge.isMinimalArchive(mergeSpec.getSourceRightPart().getRepository())
     && importSpec.getMode().isReplace())
    { throw OperationException.createError("Cannot import a minimal archive in replace mode.");
    }

    // Instances chosen by the import spec from the source. A null result applies no filter, so
    // every right-only instance is added.
    Collection<AdaptationName> selection =
      SelectionSpecBridge.computeInstances(true, importSpec, mergeSpec.getSourceRightPart());

    DifferenceBetweenHomes diff = mergeSpec.getSourceChanges();

    // Handle extra instances
    List<ExtraInstanceOnRight> extrasInstancesOnRight = diff.getExtraInstancesOnRight();
    Map<CfContent, CfContent> importedDataSets = new HashMap<>();
    Map<AdaptationName, Adaptation> sourceInstances = new HashMap<>();
    Iterator<ExtraInstanceOnRight> ite = extrasInstancesOnRight.iterator();

    // No decisions are consulted on this path: every selected right-only instance is added.
    // Modifications and deletions are not replayed.
    while (ite.hasNext())
    { ExtraInstance extraInstance = ite.next();
      AdaptationName extraInstanceName = extraInstance.getExtraInstanceName();

      if (selection!=null && !selection.contains(extraInstanceName))
      { continue;
      }

      handleInstance_Add( extraInstance, importedDataSets);
      sourceInstances.put(extraInstanceName, extraInstance.getExtraInstance());
    }

    // Loads the data sets gathered during the additions, once every selected instance has been
    // handled.
    initializeDataSetForArchiveImport( importedDataSets);
  }
  
  private void executeMerge_noArchiveImport() throws OperationException
  { DifferenceBetweenHomes diff = mergeSpec.getSourceChanges();
    // Stays null unless an archive is being imported. In that case the handlers receive null and
    // the load step below is skipped.
    Map<CfContent,CfContent> importedDataSets = null;
    if (mergeSpec.isImportingArchive())
    { importedDataSets = new HashMap<>();
    }

    // Instances creations
    computeInstanceCreations(diff,importedDataSets);
    
    // Instances modifications
    computeInstanceModifications(diff,importedDataSets);
    
    // Access rights modifications
    computeAccessRightsModifications(diff,importedDataSets);

    // Header modifications
    computeHeaderModifications(diff,importedDataSets);

    // Load imported data sets
    if (mergeSpec.isImportingArchive())
    {
      // Runs after additions, value, permission and header modifications have all had the chance
      // to fill the map, and before any deletion.
      initializeDataSetForArchiveImport( importedDataSets);
    }
    
    // Instances deletions
    computeInstanceDeletions(diff);
  }
  
  /**
   * Removes left-only instances. With null decisions nothing is removed; in forced mode every one
   * is removed; otherwise only those whose delete decision is in the apply state. For example, in
   * forced mode with no recorded decision the instance is removed but no state is changed, since
   * no decision object exists.
   */
  private void computeInstanceDeletions(DifferenceBetweenHomes diff) throws OperationException
  {
    // Instances deletions
    MergeDecisions mergeDecisions = getMergeDecisions();
    List<ExtraInstanceOnLeft> extrasOnLeft = diff.getExtraInstancesOnLeft();
    Iterator<ExtraInstanceOnLeft> ite = extrasOnLeft.iterator();
    while (ite.hasNext())
    { ExtraInstance extraInstance = ite.next();
      boolean decided = false;
      MergeDecisionOnInstance decisionOnInstance = null;
      if (mergeDecisions!=null)
      { if (mergeDecisions.isInstanceRemoved(extraInstance.getExtraInstanceName()))
        { decisionOnInstance = mergeDecisions.getDeletedInstance(extraInstance.getExtraInstanceName());
          decided = (MergeDecisionState.APPLY.isSameAs(decisionOnInstance.getState()));
        }
        // Forced mode overrides a missing or non-apply decision. A decision that does exist still
        // has its state changed after the removal.
        decided = (mergeDecisions.isForcedMode() || decided);
      }
      if (decided)
      { handleInstance_Remove(extraInstance);
        if (decisionOnInstance!=null)
        { decisionOnInstance.changeState();
        }
      }
    }
  }
  
  /**
   * Uses the same gating as deletions, for header deltas keyed by the right-hand instance name.
   * The matched decision, which may be null in forced mode, is passed to the modify handler as
   * HEADER content.
   */
  private void computeHeaderModifications(DifferenceBetweenHomes diff,Map<CfContent,CfContent> mergedDataSets) throws OperationException
  {
    MergeDecisions mergeDecisions = getMergeDecisions();
    Collection<DifferenceBetweenInstances> deltasHeader = DcsHelper.getDeltaInstancesForHeader(diff);
    Iterator<DifferenceBetweenInstances> ite = deltasHeader.iterator();
    while (ite.hasNext())
    { DifferenceBetweenInstances deltaInstance = ite.next();
      boolean decided = false;
      MergeInstance mergeInstance = null;
      if (mergeDecisions!=null)
      { if (mergeDecisions.isHeaderModified(deltaInstance.getInstanceOnRightName()))
        { mergeInstance = mergeDecisions.getModifiedHeader(deltaInstance.getInstanceOnRightName());
          decided = (MergeDecisionState.APPLY.isSameAs(mergeInstance.getState()));
        }
        decided = (mergeDecisions.isForcedMode() || decided);
      }
      if (decided)
      { handleInstance_Modify(deltaInstance, mergeInstance, CfContentType.HEADER, mergedDataSets);
        if (mergeInstance!=null)
        { mergeInstance.changeState();
        }
      }
    }
  }
  
  /**
   * Same as the header step, but for permission deltas, which are applied as RIGHTS content.
   */
  private void computeAccessRightsModifications(DifferenceBetweenHomes diff,Map<CfContent,CfContent> mergedDataSets) throws OperationException
  {
    MergeDecisions mergeDecisions = getMergeDecisions();
    Collection<DifferenceBetweenInstances> deltasAccessRights = DcsHelper.getDeltaInstancesForPermissions(diff);
    Iterator<DifferenceBetweenInstances> ite = deltasAccessRights.iterator();
    while (ite.hasNext())
    { DifferenceBetweenInstances deltaInstance = ite.next();
      boolean decided = false;
      MergeInstance mergeInstance = null;
      if (mergeDecisions!=null)
      { if (mergeDecisions.isAccessRightsModified(deltaInstance.getInstanceOnRightName()))
        { mergeInstance = mergeDecisions.getModifiedAccessRights(deltaInstance.getInstanceOnRightName());
          decided = (MergeDecisionState.APPLY.isSameAs(mergeInstance.getState()));
        }
        decided = (mergeDecisions.isForcedMode() || decided);
      }
      if (decided)
      { handleInstance_Modify( deltaInstance, mergeInstance, CfContentType.RIGHTS, mergedDataSets);
        if (mergeInstance!=null)
        { mergeInstance.changeState();
        }
      }
    }
  }
  
  private void computeInstanceModifications(DifferenceBetweenHomes diff,Map<CfContent,CfContent> mergedDataSets) throws OperationException
  {
    MergeDecisions mergeDecisions = getMergeDecisions();
    // Works on a copy, so sorting does not reorder the list held by the difference object.
    List<DifferenceBetweenInstances> deltas = new ArrayList<>(diff.getDeltaInstances());
    // Sorts by ascending depth, so shallower data sets are modified before deeper ones.
    Collections.sort( deltas, COMPARATOR_BY_DEPTH);
    Iterator<DifferenceBetweenInstances> ite = deltas.iterator();
    while (ite.hasNext())
    { DifferenceBetweenInstances deltaInstance = ite.next();
      boolean decided = false;
      MergeInstance mergeInstance = null;
      if (mergeDecisions!=null)
      { if (mergeDecisions.isInstanceModified(deltaInstance.getInstanceOnRightName()))
        { mergeInstance = mergeDecisions.getModifiedInstances(deltaInstance.getInstanceOnRightName());
          decided = (MergeDecisionState.APPLY.isSameAs(mergeInstance.getState()));
        }
        decided = (mergeDecisions.isForcedMode() || decided);
      }
      if (decided)
      { handleInstance_Modify( deltaInstance, mergeInstance, CfContentType.VALUES,mergedDataSets);
        if (mergeInstance!=null)
        { mergeInstance.changeState();
        }
      }
    }
  }
  
  /**
   * Adds right-only instances under the same gating as deletions, passing the data set map, which
   * may be null, through to the add handler.
   */
  private void computeInstanceCreations(DifferenceBetweenHomes diff,Map<CfContent,CfContent> mergedDataSets) throws OperationException
  {
    MergeDecisions mergeDecisions = getMergeDecisions();
    List<ExtraInstanceOnRight> extrasOnRight = diff.getExtraInstancesOnRight();
    Iterator<ExtraInstanceOnRight> ite = extrasOnRight.iterator();
    while (ite.hasNext())
    { ExtraInstance extraInstance = ite.next();
      boolean decided = false;
      MergeDecisionOnInstance decisionOnInstance = null;
      if (mergeDecisions!=null)
      { if (mergeDecisions.isInstanceAdded(extraInstance.getExtraInstanceName()))
        { decisionOnInstance = mergeDecisions.getAddedInstance(extraInstance.getExtraInstanceName());
          decided = (MergeDecisionState.APPLY.isSameAs(decisionOnInstance.getState()));
        }
        decided = (mergeDecisions.isForcedMode() || decided);
      }
      if (decided)
      { handleInstance_Add( extraInstance, mergedDataSets);
        if (decisionOnInstance!=null)
        { decisionOnInstance.changeState();
        }
      }
    }
  }

  /**
   * Orders deltas by the depth of the left-hand content's data set. For example, depths 1 and 3
   * give 1 - 3 = -2, so the depth-1 delta sorts first. Equal depths give 0, and Collections.sort
   * is stable, so those deltas keep their original order.
   */
  private static final Comparator<DifferenceBetweenInstances> COMPARATOR_BY_DEPTH = new Comparator<DifferenceBetweenInstances>()
  {
    @Override
    public int compare(DifferenceBetweenInstances d1, DifferenceBetweenInstances d2)
    {
      // A null delta makes the sort throw rather than being placed at either end.
      if (d1==null || d2==null)
      { throw new IllegalArgumentException("Cannot compare with null difference");
      }

      DstDataset i1 = AdaptationBridge.toCfContent(d1.getContentOnLeft()).getDataset();
      DstDataset i2 = AdaptationBridge.toCfContent(d2.getContentOnLeft()).getDataset();
      int depth1= i1.getDepth();
      int depth2 = i2.getDepth();
      return depth1 - depth2;
    }
  };

}
