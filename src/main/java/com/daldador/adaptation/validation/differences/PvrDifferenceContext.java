/*
 * Binds a dataset, an optional table path and a diff step to the visitor's snapshots, and builds
 * validation scopes on demand. The previous and next scopes come from the visitor's old and new
 * source snapshots and are cached once built. The persistence is resolved from a new scope on the
 * functional dataspace on each call. The notify context is the plan context of the previous scope,
 * cached after its first lookup.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.adaptation.validation.ValidationScope;
import com.daldador.adaptation.validation.ValidationScopeDataset;
import com.daldador.adaptation.validation.ValidationScopeTable;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.schema.Path;

final class PvrDifferenceContext
{
  private final PvrDifferenceVisitor differenceVisitor;
  final AdaptationReference datasetName;
  /**
   * Null selects a dataset scope, otherwise a table scope inside the dataset.
   */
  final Path tablePathOrNull;
  final PvrTaskPlaner.PvrStep step;

  private ValidationScope prevScope;
  private ValidationScope nextScope;
  private PvrScopePlanContext notifyContext;
  
  public PvrDifferenceContext(PvrDifferenceVisitor pvrDifferenceVisitor, AdaptationReference aDatasetName, Path aTablePath, PvrTaskPlaner.PvrStep aStep)
  {
    differenceVisitor=pvrDifferenceVisitor;
    datasetName=aDatasetName;
    tablePathOrNull=aTablePath;
    step=aStep;
  }
  
  public ValidationScope getNextScope()
  {
    if (nextScope!=null) return nextScope;
    DspDataspace home=differenceVisitor.getNewSourceSnapshotOrNull();
    nextScope=createScope(home);
    return nextScope;
  }

  public ValidationScope getPrevScope()
  {
    if (prevScope!=null) return prevScope;
    DspDataspace home=differenceVisitor.getPreviousSourceSnapshotOrNull();
    // With no previous snapshot, null is returned and prevScope stays unset, so later calls ask
    // the visitor again.
    if (home==null) return null;
    prevScope=createScope(home);
    return prevScope;
  }

  private ValidationScope createScope(DspDataspace home)
  {
    if (tablePathOrNull==null) return new ValidationScopeDataset(home, datasetName);
    return new ValidationScopeTable(home, datasetName,tablePathOrNull);
  }

  public PvrAbstractPersistenceScope getPersistence()
  {
    // The scope is rebuilt on each call instead of being cached.
    DspDataspace home=(DspDataspace)differenceVisitor.getFunctionalDataspace();
    ValidationScope funScope=createScope(home);
    return differenceVisitor.getPlanContext().getScopePlanContext(funScope).getPersistence();
  }

  public PvrScopePlanContext getNotifyCtx()
  {
    if (notifyContext!=null) return notifyContext;
    // getPrevScope may return null, which is passed to getScopePlanContext as is.
    notifyContext=differenceVisitor.getPlanContext().getScopePlanContext(getPrevScope());
    return notifyContext;
  }
  
}
