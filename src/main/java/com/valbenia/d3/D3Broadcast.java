package com.valbenia.d3;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.OperationException;

import java.util.List;
import java.util.Locale;

/**
 * Broadcast allows to send changes from the <b>source</b> dataspace which resides on the
 * <b>master</b> repository to the <b>target</b> dataspaces which reside on the various
 * <b>slave</b> repositories.
 * <p>
 * Broadcast handlers are obtained programmatically, refer to {@link D3NodeAsMaster}.
 * </p>
 */
@EBXPublicAPI
public interface D3Broadcast {

  /**
   * Broadcasts the provided snapshot version to the slaves.
   *
   * @throws OperationException If an operation error occurred during the broadcast.
   */
  public void broadcast()
    throws OperationException;

  /**
   * Sets the time out, in millis, of the broadcast operation.
   *
   * @param timeOut The time out, in millis.
   */
  public void setOperationTimeOut(long timeOut);

  /**
   * Returns the time out, in millis, of the broadcast operation.
   *
   * @return The time out, in millis.
   */
  public long getOperationTimeOut();

  /**
   * Returns the broadcast snapshot version.
   *
   * @return Broadcast snapshot.
   */
  public VersionKey getVersionKey();

  /**
   * Returns the delivery modes considered for the current broadcast.
   *
   * @return List of delivery modes.
   */
  public List<DeliveryMode> getDeliveryModes();

  /**
   * Returns the broadcast status of the specified mode.
   *
   * @param mode Mode
   *
   * @return Broadcast status.
   */
  public Status getDeliveryStatus(DeliveryMode mode);

  /**
   * @return Returns the broadcast status.
   *
   * @see #getDeliveryStatus(DeliveryMode)
   *
   * @deprecated Use {@link #getDeliveryStatus(DeliveryMode)} instead.
   */
  @Deprecated
  public Status getDeliveryStatus();

  /**
   * Tells whether the broadcast is a full resynchronization.
   */
  public boolean isFullResync();

  /**
   * Returns the message of the broadcast.
   *
   * @return Message.
   */
  public String getMessage();

  /**
   * Returns the error stack trace of the broadcast.
   *
   * @return Error stack trace.
   */
  public String getStackTrace();

  /**
   * The status of the broadcast.<br>
   * Returned states are:
   * <ul>
   * <li>Not initialized: Broadcast has not been launched.</li>
   * <li>In process: The snapshot is being published.</li>
   * <li>Commit: The version is published.</li>
   * <li>Rollback: The version has been aborted.</li>
   * </ul>
   */
  @EBXPublicAPI
  public interface Status {

    /**
     * Returns the label of the status for the given locale.
     *
     * @param locale Locale.
     *
     * @return Label.
     */
    public String getLabel(Locale locale);

    /**
     * Tells whether the broadcast has not been launched.
     *
     * @return <code>true</code> if the broadcast has not been launched.
     *         <code>false</code> otherwise.
     */
    public boolean isNotInitialized();

    /**
     * Tells whether the version is published.
     *
     * @return <code>true</code> if the version is published.
     *         <code>false</code> otherwise.
     */
    public boolean isCommit();

    /**
     * Tells whether the broadcast is in the process state.
     *
     * @return <code>true</code> if the broadcast is in the process state.
     *         <code>false</code> otherwise.
     */
    public boolean isInProcess();

    /**
     * Tells whether the version is aborted.
     *
     * @return <code>true</code> if the version is aborted.
     *         <code>false</code> otherwise.
     */
    public boolean isRollback();
  }
}
