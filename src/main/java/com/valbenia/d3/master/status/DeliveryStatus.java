package com.valbenia.d3.master.status;

import com.daldador.base.text.UserMessageRef;
import com.valbenia.d3.D3Broadcast;
import com.valbenia.d3.DeliveryMode;
import com.valbenia.i18n.manager.UiMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Manage the different delivery statuses (including not initialized status)
 */
public final class DeliveryStatus implements D3Broadcast.Status {

  /**
   * Must stay above the status constants. Static fields are set in source order and the
   * constructor writes to this map, so moving it lower gives a NullPointerException during class
   * initialization.
   */
  private static final Map<String, DeliveryStatus> INSTANCES = new HashMap<String, DeliveryStatus>();

  /**
   * Delivery not initialized status.
   */
  static final DeliveryStatus NOT_INITIALIZED = new DeliveryStatus(
      UiMessages.get_D3_Delivery_Status_Global_P1_not_initialized(), null);

  /**
   * Delivery in progress
   */
  static final DeliveryStatus P1_IN_PROGRESS = new DeliveryStatus(
      UiMessages.get_D3_Delivery_Status_Detailed_P1_in_progress(), DeliveryMode.CLUSTER_MODE);

  /**
   * Delivery in success
   */
  static final DeliveryStatus P1_SUCCESS = new DeliveryStatus(
      UiMessages.get_D3_Delivery_Status_Detailed_P1_success(), DeliveryMode.CLUSTER_MODE);

  /**
   * Delivery in failure
   */
  static final DeliveryStatus P1_FAILURE = new DeliveryStatus(
      UiMessages.get_D3_Delivery_Status_Detailed_P1_failure(null), DeliveryMode.CLUSTER_MODE);

  /**
   * Delivery views committed
   */
  static final DeliveryStatus P2_SUCCESS = new DeliveryStatus(
      UiMessages.get_D3_Delivery_Status_Detailed_P2_success(), DeliveryMode.CLUSTER_MODE);

  /**
   * Delivery aborted
   */
  static final DeliveryStatus P2_ABORTED = new DeliveryStatus(
      UiMessages.get_D3_Delivery_Status_Detailed_P2_aborted(), DeliveryMode.CLUSTER_MODE);

  /**
   * Delivery views failed
   */
  static final DeliveryStatus P2_FAILURE = new DeliveryStatus(
      UiMessages.get_D3_Delivery_Status_Detailed_P2_failure(null), DeliveryMode.CLUSTER_MODE);

  /**
   * Delivery committed
   */
  static final DeliveryStatus P2_COMMIT = new DeliveryStatus(
      UiMessages.get_D3_Delivery_Status_Global_P2_commit(), DeliveryMode.CLUSTER_MODE);

  /**
   * Delivery rollbacked
   */
  static final DeliveryStatus P2_ROLLBACK = new DeliveryStatus(
      UiMessages.get_D3_Delivery_Status_Global_P2_rollback(), DeliveryMode.CLUSTER_MODE);

  // FEDERATION MODE

  /**
   * Federation mode : component status waiting for branch status update
   */
  static final DeliveryStatus WAITING = new DeliveryStatus(
      UiMessages.get_D3_Delivery_Status_Detailed_Federation_Waiting(),
      DeliveryMode.FEDERATION_MODE);

  /**
   * Federation mode : delivery in progress : used as a delivery Status and component status when
   * component status depends on responsible branch status.
   */
  static final DeliveryStatus IN_PROGRESS = new DeliveryStatus(
      UiMessages.get_D3_Delivery_Status_Detailed_Federation_In_progress(),
      DeliveryMode.FEDERATION_MODE);

  /**
   * Federation mode : delivery finished with a success
   */
  static final DeliveryStatus SUCCESS = new DeliveryStatus(
      UiMessages.get_D3_Delivery_Status_Detailed_Federation_Success(),
      DeliveryMode.FEDERATION_MODE);

  /**
   * Federation mode : delivery finished with a failure
   */
  static final DeliveryStatus FAILED = new DeliveryStatus(
      UiMessages.get_D3_Delivery_Status_Detailed_Federation_Failed(),
      DeliveryMode.FEDERATION_MODE);

  /**
   * Federation mode : delivery finished with an abort
   */
  static final DeliveryStatus ABORTED = new DeliveryStatus(
      UiMessages.get_D3_Delivery_Status_Detailed_Federation_Aborted(),
      DeliveryMode.FEDERATION_MODE);

  // Registers the global in-progress status so that its key can be parsed.
  static {
    // No field keeps this instance. It exists only in the map, so parse accepts its key. No global
    // or detailed library returns it, so every isX check is false for it.
    new DeliveryStatus(UiMessages.get_D3_Delivery_Status_Global_P1_in_progress(),
        DeliveryMode.CLUSTER_MODE);
  }

  private final UserMessageRef userMessage;
  private final DeliveryMode deliveryMode;

  /**
   * Creates and registers a delivery status.
   * 
   * @param aUserMessage
   *          the user message used to generate the delivery status label for the delivery status.
   * @param aDeliveryMode
   *          the delivery mode for which this status is meaningful (can be null for statuses
   *          not specific to a delivery mode)
   */
  private DeliveryStatus(final UserMessageRef aUserMessage, final DeliveryMode aDeliveryMode) {
    // Keyed by message key. A second status with the same key replaces the first in the map, so
    // parse returns the one registered last. The constructor is private and called only during
    // class initialization, so the map is written only then.
    INSTANCES.put(aUserMessage.getMessageKey(), this);
    userMessage = aUserMessage;
    deliveryMode = aDeliveryMode;
  }

  /**
   * Returns the status from its key.
   * 
   * @param aKey
   *          the unique delivery status key
   * 
   * @return the delivery status for the corresponding key, or null if input is null
   * 
   */
  public static DeliveryStatus parse(final String aKey) {
    // Null maps to null, but an unknown non-null key throws IllegalArgumentException.
    if (aKey == null) {
      return null;
    }
    final DeliveryStatus status = INSTANCES.get(aKey);
    if (status != null) {
      return status;
    }
    throw new IllegalArgumentException("Illegal delivery status [" + aKey + "].");

  }

  /**
   * Returns the list of all possible delivery status keys, including the not initialized status.
   * 
   * @return the list of all the possible status keys.
   */
  public static List<String> getKeysEnumerationList() {
    // A new list each call, so callers may change it. The order follows the hash map, not the
    // declaration order, and includes the unnamed global in-progress key.
    return new ArrayList<String>(INSTANCES.keySet());
  }

  /**
   * Returns the label of a delivery trace status.
   * 
   * @return the label for the corresponding status in the given locale.
   */
  @Override
  public String getLabel(final Locale aLocale) {
    // The label is formatted again on each call for the given locale. Nothing is cached.
    return userMessage.formatMessage(aLocale);
  }

  /**
   * Returns the key of a delivery trace status.
   * 
   * @return the key for the corresponding status.
   */
  public String getKey() {
    return userMessage.getMessageKey();
  }

  /**
   * Return the {@link DeliveryMode} with which this status is meaningful.
   * 
   * @return the delivery mode for which this status is meaningful.
   */
  public DeliveryMode getDeliveryMode() {
    return deliveryMode;
  }

  /**
   * Check if the status is committed (successfully).
   * 
   * @return true if the status is committed, false otherwise
   */
  @Override
  public boolean isCommit() {
    // Identity check against the global success of both modes, that is P2_COMMIT or SUCCESS. The
    // detailed P2_SUCCESS is not a commit.
    return ((this == DeliveryStatusGlobalLibrary.getStatus(DeliveryMode.CLUSTER_MODE)
        .getSuccessStatus())
        || (this == DeliveryStatusGlobalLibrary.getStatus(DeliveryMode.FEDERATION_MODE)
            .getSuccessStatus()));
  }

  @Override
  public boolean isInProcess() {
    // True only for P1_IN_PROGRESS or IN_PROGRESS. This works because each library returns the
    // shared constants.
    return ((this == DeliveryStatusGlobalLibrary.getStatus(DeliveryMode.CLUSTER_MODE)
        .getInProgressStatus())
        || (this == DeliveryStatusGlobalLibrary.getStatus(DeliveryMode.FEDERATION_MODE)
            .getInProgressStatus()));
  }

  @Override
  public boolean isNotInitialized() {
    return this == DeliveryStatusGlobalLibrary.getNotInitializedStatus();
  }

  @Override
  public boolean isRollback() {
    // True only for P2_ROLLBACK or FAILED. P1_FAILURE and P2_FAILURE return false.
    return ((this == DeliveryStatusGlobalLibrary.getStatus(DeliveryMode.CLUSTER_MODE)
        .getFailureStatus())
        || (this == DeliveryStatusGlobalLibrary.getStatus(DeliveryMode.FEDERATION_MODE)
            .getFailureStatus()));
  }

  public boolean isAborted() {
    // True for P2_ABORTED or ABORTED. Cluster mode uses the same instance for both detailed and
    // global aborted.
    return ((this == DeliveryStatusGlobalLibrary.getStatus(DeliveryMode.CLUSTER_MODE)
        .getAbortedStatus())
        || (this == DeliveryStatusGlobalLibrary.getStatus(DeliveryMode.FEDERATION_MODE)
            .getAbortedStatus()));
  }
}
