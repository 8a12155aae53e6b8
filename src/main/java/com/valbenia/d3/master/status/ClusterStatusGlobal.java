/*
 * Supplies the cluster-wide global statuses, where success and failure resolve to the P2 commit
 * and rollback constants; DeliveryStatus.isCommit and isRollback compare against these by
 * identity.
 */
package com.valbenia.d3.master.status;

/**
 * 
 * Global Status for cluster mode.
 * 
 */
final class ClusterStatusGlobal extends DeliveryStatusGlobalLibrary {

  /**
   * Instances are created only by the global status library.
   */
  protected ClusterStatusGlobal() {
    // empty
  }

  @Override
  public DeliveryStatus getFailureStatus() {
    return DeliveryStatus.P2_ROLLBACK;
  }

  @Override
  public DeliveryStatus getInProgressStatus() {
    return DeliveryStatus.P1_IN_PROGRESS;
  }

  @Override
  public DeliveryStatus getSuccessStatus() {
    return DeliveryStatus.P2_COMMIT;
  }

  @Override
  public DeliveryStatus getWaitStatus() {
    // Throws an Error, which a catch of Exception does not stop.
    throw new IllegalAccessError("The waiting status is unavailable for cluster delivery mode");
  }

  @Override
  public DeliveryStatus getAbortedStatus() {
    return DeliveryStatus.P2_ABORTED;
  }

}
