package com.valbenia.d3;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.VersionKey;

import java.util.List;

/**
 * Master-only view that adds broadcast handler factories. Callers obtain a handler for a snapshot,
 * then call broadcast() on it; the synchronous variants take a time out in millis or use the
 * default one.
 */
@EBXPublicAPI
public interface D3NodeAsMaster extends D3Node {

  // //////////////////////////////////////////////////////
  // Broadcast
  // //////////////////////////////////////////////////////

  /**
   * Returns the {@link D3Broadcast} instance which can send changes from <b>source</b> dataspace
   * which resides on <b>master</b> repository to the <b>target</b> dataspaces which reside on
   * various <b>slave</b> repositories, asynchronously.
   *
   * @param aSnapshotKey Version to broadcast.
   *
   * @return The broadcast handler.
   */
  public D3Broadcast getHandlerForAsynchronousBroadcast(VersionKey aSnapshotKey);

  /**
   * Returns the {@link D3Broadcast} instance for a synchronous broadcast. Coding example:
   *
   * <code>
   * {@link D3NodeAsMaster} d3Node = ...;
   * {@link VersionKey} snapshotKey = ...;
   * long timeOutMillis = ...;
   * {@link D3Broadcast} broadcastHandler = d3Node.getHandlerForSynchronousBroadcast(snapshotKey, timeOutMillis);
   * try {
   *   broadcastHandler.broadcast();
   * } catch(OperationException o) {
   *   // handle exception here
   * }
   * </code>
   *
   * @param aSnapshotKey Version to broadcast.
   * @param aTimeOutMillis Time out duration in millis.
   *
   * @return The broadcast handler.
   */
  public D3Broadcast getHandlerForSynchronousBroadcast(VersionKey aSnapshotKey,
    long aTimeOutMillis);

  /**
   * Variant using the default time out.
   *
   * @param aSnapshotKey Version to broadcast.
   *
   * @return The broadcast handler.
   */
  public D3Broadcast getHandlerForSynchronousBroadcast(VersionKey aSnapshotKey);

  // //////////////////////////////////////////////////////
  // Slave
  // //////////////////////////////////////////////////////

  /**
   * Returns the D3 slave related to the provided slave ID.
   * <p>
   * Value returned by this method is corresponding to matching entry in distribution table (refer
   * to <code>/WEB-INF/ebx/schemas/d3/d3-master.xsd</code> definition).
   * </p>
   *
   * @param aSlaveId Related slave ID (referred in distribution).
   *
   * @return The related D3 slave instance.
   *
   * @deprecated Use {@link #getD3SlaveFromRepositoryId} instead.
   */
  @Deprecated
  public D3Slave getD3SlaveFromId(String aSlaveId);

  /**
   * Redeclared only to mark it deprecated on the master view; the contract stays that of D3Node.
   */
  @Override
  @Deprecated
  public D3Slave getD3SlaveFromRepositoryId(String aRepositoryId);

  /**
   * Redeclared only to mark it deprecated on the master view; the contract stays that of D3Node.
   */
  @Override
  @Deprecated
  public D3Slave getD3SlaveFromRepositoryLabel(String aRepositoryLabel);

  /**
   * Returns a raw List, so callers need a cast or unchecked conversion to reach the D3Slave
   * elements.
   */
  @Override
  @Deprecated
  public List getRegisteredSlaves(BranchKey aDataSpaceKey);
}
