package com.valbenia.d3.master.status;

/**
 * 
 * Global Status for federation mode. Global status = detailed status
 * 
 */

final class FederationStatusGlobal extends DeliveryStatusGlobalLibrary {

  /**
   * Instances are created only by the global status library.
   */
  protected FederationStatusGlobal() {
    // empty
  }

  @Override
  public DeliveryStatus getFailureStatus() {
    // Detailed and global statuses are the same instances here, so a detailed federation status
    // also satisfies isCommit, isRollback and isAborted.
    return DeliveryStatus.FAILED;
  }

  @Override
  public DeliveryStatus getInProgressStatus() {
    return DeliveryStatus.IN_PROGRESS;
  }

  @Override
  public DeliveryStatus getSuccessStatus() {
    return DeliveryStatus.SUCCESS;
  }

  @Override
  public DeliveryStatus getWaitStatus() {
    return DeliveryStatus.WAITING;
  }

  @Override
  public DeliveryStatus getAbortedStatus() {
    return DeliveryStatus.ABORTED;
  }
}
