/*
 * Maps each cluster outcome to a shared DeliveryStatus constant, splitting success and failure
 * into a non-final P1 and a final P2 status by the isFinalState flag. The library keeps one
 * instance per mode, and callers compare the results by identity.
 */
package com.valbenia.d3.master.status;

/**
 * Detailed status for cluster mode.
 */
final class ClusterStatusDetailed extends DeliveryStatusDetailedLibrary {

  /**
   * Instances are created only by the detailed status library.
   */
  protected ClusterStatusDetailed() {
    // empty
  }

  @Override
  public DeliveryStatus getFailureStatus(final boolean isFinalState) {
    if (isFinalState) {
      return DeliveryStatus.P2_FAILURE;
    } else {
      return DeliveryStatus.P1_FAILURE;
    }
  }

  @Override
  public DeliveryStatus getInProgressStatus() {
    return DeliveryStatus.P1_IN_PROGRESS;
  }

  @Override
  public DeliveryStatus getSuccessStatus(final boolean isFinalState) {
    if (isFinalState) {
      return DeliveryStatus.P2_SUCCESS;
    } else {
      return DeliveryStatus.P1_SUCCESS;
    }
  }

  @Override
  public DeliveryStatus getWaitStatus() {
    throw new IllegalAccessError("The waiting status is unavailable for cluster delivery");
  }

  @Override
  public DeliveryStatus getAbortedStatus() {
    return DeliveryStatus.P2_ABORTED;
  }

  @Override
  public boolean isFailureStatus(final DeliveryStatus aDeliveryStatus,
      final boolean isFinalState) {
    // Identity test: with isFinalState false only P1_FAILURE matches, so P2_FAILURE counts as a
    // failure only when true is passed.
    return (getFailureStatus(isFinalState) == aDeliveryStatus);
  }

}
