package com.valbenia.d3.master.status;

/**
 * Detailed status for federation mode. Only one detailed status = global status
 */
final class FederationStatusDetailed extends DeliveryStatusDetailedLibrary {

  /**
   * Instances are created only by the detailed status library.
   */
  protected FederationStatusDetailed() {
    // empty
  }

  @Override
  public DeliveryStatus getFailureStatus(final boolean isFinalState) {
    // isFinalState is ignored. Federation has a single phase, and detailed and global statuses are
    // the same instances.
    return DeliveryStatus.FAILED;
  }

  @Override
  public DeliveryStatus getInProgressStatus() {
    return DeliveryStatus.IN_PROGRESS;
  }

  @Override
  public DeliveryStatus getSuccessStatus(final boolean isFinalState) {
    return DeliveryStatus.SUCCESS;
  }

  @Override
  public DeliveryStatus getWaitStatus() {
    // Unlike cluster mode, federation has a waiting status for components.
    return DeliveryStatus.WAITING;
  }

  @Override
  public DeliveryStatus getAbortedStatus() {
    return DeliveryStatus.ABORTED;
  }

  @Override
  public boolean isFailureStatus(final DeliveryStatus aDeliveryStatus,
      final boolean isFinalState) {
    // Any phase compares against FAILED, which is also the global failure.
    return (getFailureStatus(isFinalState) == aDeliveryStatus);
  }
}
