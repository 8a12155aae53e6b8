/*
 * Counts what a transaction changed in one dataspace. Operations on externalized tables are
 * counted per operation type by a TxAtomicOperationsCounter, and on-demand replications are
 * counted in a plain int. The two has-nothing-to-commit checks each read only one of these
 * counters, so one can report true while the other reports false.
 */
package com.daldador.adaptation;

public final class TxHomeChanges {
  private final TxAtomicOperationsCounter operationsCounterInExternalizedTables = new TxAtomicOperationsCounter();
  /**
   * Starts at zero and is changed only by registerOnDemandReplication, which adds one per call.
   */
  private int onDemandReplicationsCount = 0;

  protected TxHomeChanges() {
  }

  protected final int getOnDemandReplicationsCount() {
    return this.onDemandReplicationsCount;
  }

  protected final void registerOnDemandReplication() {
    ++this.onDemandReplicationsCount;
  }

  /**
   * Only table operations are counted here; on-demand replications are not part of this total.
   */
  protected int getApproximateNumberOfChanges() {
    return this.getOperationsCounterInExternalizedTables().getTotal();
  }

  protected TxAtomicOperationsCounter getOperationsCounterInExternalizedTables() {
    return this.operationsCounterInExternalizedTables;
  }

  /**
   * Stays true until the first registerOnDemandReplication call, whatever the table counter holds.
   */
  protected boolean hasNothingToCommitOutsideEbxRepository() {
    return this.onDemandReplicationsCount == 0;
  }

  protected boolean hasNothingToCommitInEbxRepository() {
    return this.operationsCounterInExternalizedTables.getTotal() == 0;
  }

  protected void registerOperationInExternalizedTable(TxAtomicOperationType anOperationType) {
    this.operationsCounterInExternalizedTables.incrementCounter(anOperationType);
  }
}
