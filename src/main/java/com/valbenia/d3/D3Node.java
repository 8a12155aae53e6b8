package com.valbenia.d3;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.VersionKey;

import java.util.List;

/**
 * Operations shared by master and slave nodes. These cover the broadcast version of a delivery
 * dataspace, this repository's ID and label, lookup of registered slaves by ID, label or delivery
 * dataspace, and whether a home belongs to the master or a slave. The slave lookups resolve
 * against the distribution table defined in the d3-master schema.
 */
@EBXPublicAPI
public interface D3Node {

  // //////////////////////////////////////////////////////
  // Repository
  // //////////////////////////////////////////////////////

  /**
   * Gets the broadcast version of the provided delivery data-space.
   *
   * @param aDataSpaceKey Key of delivery data-space.
   *
   * @return The broadcast version.
   */
  public VersionKey getBroadcastVersion(BranchKey aDataSpaceKey);

  /**
   * Gets current instance ID.
   *
   * @return ID of repository.
   */
  public String getRepositoryId();

  /**
   * Gets current instance label.
   *
   * @return Label of current instance.
   */
  public String getRepositoryLabel();

  // //////////////////////////////////////////////////////
  // Slave
  // //////////////////////////////////////////////////////

  /**
   * Gets the D3 slave related to the provided repository ID.
   * <p>
   * Value returned by this method is corresponding to matching entry in distribution table (refer
   * to <code>/WEB-INF/ebx/schemas/d3/d3-master.xsd</code> definition).
   * </p>
   *
   * @param aRepositoryId Related slave repository ID (referred in distribution).
   *
   * @return The related D3 slave instance.
   */
  public D3Slave getD3SlaveFromRepositoryId(String aRepositoryId);

  /**
   * Gets the D3 slave related to the provided repository label.
   * <p>
   * Value returned by this method is corresponding to matching entry in distribution table (refer
   * to <code>/WEB-INF/ebx/schemas/d3/d3-master.xsd</code> definition).
   * </p>
   *
   * @param aRepositoryLabel Related slave repository label (referred in distribution).
   *
   * @return The related D3 slave instance.
   */
  public D3Slave getD3SlaveFromRepositoryLabel(String aRepositoryLabel);

  /**
   * Gets the list of registered <i>slaves</i>.
   *
   * @param aDataSpaceKey Key of delivery data-space.
   *
   * @return List of {@link D3Slave} instances.
   */
  public List<D3Slave> getRegisteredSlaves(BranchKey aDataSpaceKey);

  // //////////////////////////////////////////////////////
  // Home
  // //////////////////////////////////////////////////////

  /**
   * Tells whether the home corresponds to a home on the master.
   *
   * @param aHome The home to evaluate.
   *
   * @return <code>true</code> if the given home is on the master.
   *         <code>false</code> otherwise.
   */
  public boolean isMasterHome(AdaptationHome aHome);

  /**
   * Tells whether the home corresponds to a home on a slave.
   *
   * @param aHome The home to evaluate.
   *
   * @return <code>true</code> if the given home is on a slave.
   *         <code>false</code> otherwise.
   */
  public boolean isSlaveHome(AdaptationHome aHome);
}
