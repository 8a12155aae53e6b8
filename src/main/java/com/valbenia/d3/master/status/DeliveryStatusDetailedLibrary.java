package com.valbenia.d3.master.status;

import com.valbenia.d3.DeliveryMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Library access for mode specific detailed Status.
 * 
 */
public abstract class DeliveryStatusDetailedLibrary {

  /**
   * One shared instance per delivery mode, filled once in the static block below.
   */
  private static final Map<DeliveryMode, DeliveryStatusDetailedLibrary> INSTANCES = new HashMap<DeliveryMode, DeliveryStatusDetailedLibrary>();

  static {
    // The implementations are package-private and final, so these two entries are the only
    // instances.
    INSTANCES.put(DeliveryMode.CLUSTER_MODE, new ClusterStatusDetailed());
    INSTANCES.put(DeliveryMode.FEDERATION_MODE, new FederationStatusDetailed());
  }

  /**
   * Retrieves the delivery detailed status instance for the associated delivery mode.
   * 
   * @param aDeliveryMode
   *          the delivery mode corresponding to the status instance requested.
   * 
   * @return the delivery status associated in the requested delivery mode.
   */
  public static DeliveryStatusDetailedLibrary getStatus(final DeliveryMode aDeliveryMode) {
    // Returns null for a null mode or any mode not registered above. Callers must check before
    // calling instance methods.
    return INSTANCES.get(aDeliveryMode);
  }

  /**
   * @param aDeliveryStatus
   * @param isFinalState
   * @return true if the delivery status is one of failure status
   */
  public abstract boolean isFailureStatus(
      final DeliveryStatus aDeliveryStatus,
      final boolean isFinalState);

  /**
   * Get failure status for the provided phase
   * 
   * @param isFinalState
   *          : if true returns final failure status. Relevant only in Cluster mode
   * @return failure status
   */
  public abstract DeliveryStatus getFailureStatus(final boolean isFinalState);

  /**
   * Get in progress status
   * 
   * @return in progress status
   */
  public abstract DeliveryStatus getInProgressStatus();

  /**
   * Get success status for the provided phase
   * 
   * @param isFinalState
   *          : if true returns final success status. Relevant only in Cluster mode
   * @return success status
   */
  public abstract DeliveryStatus getSuccessStatus(final boolean isFinalState);

  /**
   * Get wait status
   * 
   * @return wait status
   */
  public abstract DeliveryStatus getWaitStatus();

  /**
   * Get aborted status
   * 
   * @return aborted status
   */
  public abstract DeliveryStatus getAbortedStatus();
}
