/*
 * Copies every record of a source table into a write wrapper of the target by visiting all source
 * blocs. Each non-null occurrence may first be validated, then is created in the target by copy
 * within the unit of work. When the target has history active for that unit of work, the copy is
 * also registered with the history run. The options and the history run are fixed at construction.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.validation.VFrImmediateCheckerOnRecord;
import com.valbenia.cce.cache.ctv.CtvVisitingAllBlocs;
import com.valbenia.cce.history.HvmUnitOfWorkRun;
import com.valbenia.service.OperationException;

import java.io.IOException;

final class CtvCopyTable extends CtvVisitingAllBlocs {

  private final CfTableCache source;

  private final CfTableCacheWrapperForWrite target;
  private final boolean performImport;
  private final UnitOfWork uow;
  private final boolean isTargetHistoryActivated;

  private final VFrImmediateCheckerOnRecord checker;
  private final HvmUnitOfWorkRun hvm;
  private final CfOccurrenceDefinedLocally reusable;

  CtvCopyTable(final CfTableCache source, final CfTableCacheWrapperForWrite target, final UnitOfWork aUow,
      final boolean aPerformImport) {
    super(source.getCache(), source.getTableHeader());
    this.source = source;
    this.target = target;
    this.performImport = aPerformImport;
    this.uow = aUow;
    final CfTableFunction tf = target.getTableFunction();
    // Decided once for the whole copy, from the target's table function and the given unit of
    // work.
    isTargetHistoryActivated = tf.isHistoryActivatedForUnitOfWork(aUow);
    checker = new VFrImmediateCheckerOnRecord(target);
    // Null when history is off; it is used only under isTargetHistoryActivated.
    hvm = isTargetHistoryActivated ? aUow.getHvmUnitOfWorkRun() : null;
    // A single view, reused for every copied occurrence: its revision is reset before each history
    // registration instead of allocating a view per record.
    reusable = new CfOccurrenceDefinedLocally(null, target.unwrap());
  }

  @Override
  public void visitOccurrence(final CfrOccurrence aOccurence) throws OperationException, IOException {
    if (null == aOccurence)
      return;
    // Validation runs only on import and comes before creation, so a check that throws stops the
    // copy before this record is written.
    if (performImport)
      checker.checkCreate_ignoreBlockingConstraints(aOccurence, source, uow);
    target.txp_createOccurrenceByCopy(aOccurence, performImport, uow);
    if (isTargetHistoryActivated) {
      reusable.tx_setRevision(aOccurence);
      hvm.registerCreateByCopy(reusable, target, uow);
    }
  }

  @Override
  protected boolean canReuseRecordData() {
    return true;
  }

}
