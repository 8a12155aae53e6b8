/*
 * Holds one dataset or table met during difference processing and derives validation scopes for it
 * from the visitor's snapshots. The new and previous scopes are built lazily on first request and
 * then cached. Both go through createScope, which builds a dataset scope when no table path is set
 * and a table scope otherwise. The persistence is looked up again on every call against the
 * functional dataspace. The notification context is cached after the first call and comes from the
 * plan context of the previous scope.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.adaptation.validation.ValidationScope;
import com.daldador.adaptation.validation.ValidationScopeDataset;
import com.daldador.adaptation.validation.ValidationScopeTable;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.schema.Path;

final class ScopeInfo {
   private final PvrDifferenceVisitor differenceVisitor;
   final AdaptationName datasetName;
   final Path tablePath;
   final PvrTaskPlaner.PvrStep step;
   private ValidationScope prevScope;
   private ValidationScope newScope;
   private PvrScopePlanContext notifyContext;

   public ScopeInfo(PvrDifferenceVisitor pvrDifferenceVisitor, AdaptationName aDatasetName, Path aTablePath,
         PvrTaskPlaner.PvrStep aStep) {
      this.differenceVisitor = pvrDifferenceVisitor;
      this.datasetName = aDatasetName;
      this.tablePath = aTablePath;
      this.step = aStep;
   }

   public ValidationScope getNewScope() {
      if (this.newScope != null) {
         return this.newScope;
      }
      DspDataspace home = this.differenceVisitor.getNewSourceSnapshotOrNull();
      this.newScope = this.createScope(home);
      return this.newScope;
   }

   public final ValidationScope getPrevScope() {
      if (this.prevScope != null) {
         return this.prevScope;
      }
      DspDataspace home = this.differenceVisitor.getPreviousSourceSnapshotOrNull();
      // With no previous snapshot there is no previous scope. The null is not cached, so a later
      // call asks the visitor again.
      if (home == null) {
         return null;
      }
      this.prevScope = this.createScope(home);
      return this.prevScope;
   }

   private ValidationScope createScope(DspDataspace home) {
      if (this.tablePath == null) {
         // The cast expects the stored name to also be an AdaptationReference; any other type
         // throws ClassCastException.
         return new ValidationScopeDataset(home, (AdaptationReference) this.datasetName);
      }
      return new ValidationScopeTable(home, (AdaptationReference) this.datasetName, this.tablePath);
   }

   public PvrAbstractPersistenceScope getPersistence() {
      DspDataspace home = (DspDataspace) this.differenceVisitor.getFunctionalDataspace();
      // Built fresh on each call and not cached, unlike the new and previous scopes.
      ValidationScope funScope = this.createScope(home);
      return this.differenceVisitor.getPlanContext().getScopePlanContext(funScope).getPersistence();
   }

   public PvrScopePlanContext getNotifyCtx() {
      if (this.notifyContext != null) {
         return this.notifyContext;
      }
      // Caches the plan context for the previous scope, so getPrevScope is called at most once
      // through this path.
      this.notifyContext = this.differenceVisitor.getPlanContext().getScopePlanContext(this.getPrevScope());
      return this.notifyContext;
   }
}
