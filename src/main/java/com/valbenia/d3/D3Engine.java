package com.valbenia.d3;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.d3.master.BroadcastHandlerAbstract;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.util.List;

/**
 * Gives access to the D3 master services: broadcasts and registered slaves.
 *
 * @deprecated Replaced by {@link D3NodeAsMaster}
 */
@Deprecated
@EBXPublicAPI
public final class D3Engine {

  /**
   * Every public operation of this deprecated facade delegates to this master node implementation.
   */
  private final D3NodeAsMasterImpl d3NodeAsMasterImpl;

  private D3Engine(final Repository aRepository, final Session aSession) {
    this.d3NodeAsMasterImpl = new D3NodeAsMasterImpl(aRepository, aSession);
  }

  /**
   * Gets D3 engine from provided session.
   *
   * @param aRepository Master repository.
   * @param aSession Master session.
   *
   * @return D3 engine.
   */
  public static D3Engine getFromSession(final Repository aRepository, final Session aSession) {
    // Each call builds a new engine with its own delegate, so nothing is cached or shared between
    // calls.
    return new D3Engine(aRepository, aSession);
  }

  /**
   * Broadcasts asynchronously the provided snapshot.
   *
   * @param aSnapshotKey Snapshot with changes to broadcast.
   *
   * @throws OperationException If an operation error occurred during the broadcast.
   */
  @Deprecated
  public void broadcast(final VersionKey aSnapshotKey)
    throws OperationException {
    // Always uses the asynchronous handler, built from the delegate's master repository and
    // session.
    final D3Broadcast handler = BroadcastHandlerAbstract.forAsynchronousBroadcast(this.d3NodeAsMasterImpl.getMasterRepository(), this.d3NodeAsMasterImpl.getSession(), aSnapshotKey);
    handler.broadcast();
  }

  /**
   * Returns the broadcast snapshot version.
   *
   * @param aDataSpaceKey Delivery dataspace branch key.
   *
   * @return Broadcast snapshot.
   */
  public VersionKey getBroadcastVersion(final BranchKey aDataSpaceKey) {
    return this.d3NodeAsMasterImpl.getBroadcastVersion(aDataSpaceKey);
  }

  /**
   * The time out is in millis. The returned handler broadcasts only once the caller invokes
   * broadcast() on it.
   */
  public D3Broadcast getHandlerForSynchronousBroadcast(final VersionKey aSnapshotKey, final long aTimeOut) {
    return this.d3NodeAsMasterImpl.getHandlerForSynchronousBroadcast(aSnapshotKey, aTimeOut);
  }

  /**
   * Uses the default time out.
   */
  public D3Broadcast getHandlerForSynchronousBroadcast(final VersionKey aSnapshotKey) {
    return this.d3NodeAsMasterImpl.getHandlerForSynchronousBroadcast(aSnapshotKey);
  }

  public D3Broadcast getHandlerForAsynchronousBroadcast(final VersionKey aSnapshotKey) {
    return this.d3NodeAsMasterImpl.getHandlerForAsynchronousBroadcast(aSnapshotKey);
  }

  /**
   * Returns the D3 slave related to the provided repository label.
   * <p>
   * Value returned by this method is corresponding to matching entry in distribution table
   * (refer to <code>/WEB-INF/ebx/schemas/d3/d3-master.xsd</code> definition).
   * </p>
   *
   * @param aSlaveId Related slave repository label (referred in distribution).
   * @return The related D3 slave instance.
   */
  public D3Slave getD3SlaveFromId(final String aSlaveId) {
    // The argument is looked up as a repository label, not as a repository ID.
    return this.d3NodeAsMasterImpl.getD3SlaveFromRepositoryLabel(aSlaveId);
  }

  /**
   * Returns the list of registered <i>slaves</i>.
   *
   * @param aDataSpaceKey Key of delivery dataspace.
   * @return List of {@link D3Slave} instances.
   */
  public List<D3Slave> getRegisteredSlaves(final BranchKey aDataSpaceKey) {
    return this.d3NodeAsMasterImpl.getRegisteredSlaves(aDataSpaceKey);
  }
}
