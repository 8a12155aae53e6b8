package com.valbenia.d3.master.status;

import com.valbenia.d3.DeliveryMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Library access for mode specific global Status.
 * 
 */
public abstract class DeliveryStatusGlobalLibrary {

  /**
   * One shared instance per delivery mode, filled once in the static block below.
   */
  private static final Map<DeliveryMode, DeliveryStatusGlobalLibrary> INSTANCES = new HashMap<DeliveryMode, DeliveryStatusGlobalLibrary>();

  static {
    INSTANCES.put(DeliveryMode.CLUSTER_MODE, new ClusterStatusGlobal());
    INSTANCES.put(DeliveryMode.FEDERATION_MODE, new FederationStatusGlobal());
  }

  /**
   * Retrieves the delivery mode status instance for the associated delivery mode.
   * 
   * @param aDeliveryMode
   *          the delivery mode corresponding to the status instance requested.
   * 
   * @return the delivery status associated in the requested delivery mode.
   */
  public static DeliveryStatusGlobalLibrary getStatus(final DeliveryMode aDeliveryMode) {
    // Returns null for a null mode or any mode not registered above. The DeliveryStatus isX checks
    // rely on both modes being present.
    return INSTANCES.get(aDeliveryMode);
  }

  /**
   * @return not initialized status
   */
  public static DeliveryStatus getNotInitializedStatus() {
    // Not tied to any mode, so it is static and the same for every mode.
    return DeliveryStatus.NOT_INITIALIZED;
  }

  /**
   * Get failure status for the provided mode
   * 
   * @return failure status
   */
  public abstract DeliveryStatus getFailureStatus();

  /**
   * Get in progress status for the provided mode
   * 
   * @return in progress status
   */
  public abstract DeliveryStatus getInProgressStatus();

  /**
   * Get success status for the provided mode
   * 
   * @return success status
   */
  public abstract DeliveryStatus getSuccessStatus();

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
