package com.valbenia.ui.utils;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.cce.cache.dataspace.DspSortPolicy;

import java.util.Comparator;

/**
 * Comparator for comparing home according to the display policy.
 *
 */
final class HomeComparatorByPolicy implements Comparator<AdaptationHome>
{

  /**
   * The dataspacePolicy.
   */
  private final DspSortPolicy dataspacePolicy;

  /**
   * The snapshotPolicy.
   */
  private final DspSortPolicy snapshotPolicy;

  /**
   * The display policy for labels.
   */
  private final DisplayPolicy displayPolicy;

  /**
   * Constructor.
   *
   * @param aDataspacePolicy
   *          The policy for dataspace.
   * @param aSnapshotPolicy
   *          The policy for snapshot.
   * @param aDisplayPolicy
   *          The display policy for labels.
   */
  protected HomeComparatorByPolicy(DspSortPolicy aDataspacePolicy, DspSortPolicy aSnapshotPolicy,
      DisplayPolicy aDisplayPolicy)
  {
    this.dataspacePolicy = aDataspacePolicy;
    this.snapshotPolicy = aSnapshotPolicy;
    this.displayPolicy = aDisplayPolicy;
  }

  /**
   * Compare the display of two home.
   */
  @Override
  public final int compare(AdaptationHome home1, AdaptationHome home2)
  {
    // Order is: plain dataspaces, then snapshots, then initial versions last; within a group, the
    // group's policy decides.
    if (home1.isInitialVersion() && home2.isInitialVersion())
    {
      return this.dataspacePolicy.compare(home1, home2, this.displayPolicy);
    }
    // Initial versions are tested before isVersion, so a home that is both falls in the last
    // group.
    if (home1.isInitialVersion())
    {
      return 1;
    }
    if (home2.isInitialVersion())
    {
      return -1;
    }
    if (home1.isVersion() && home2.isVersion())
    {
      // Only snapshots are ordered by snapshotPolicy; both other groups use dataspacePolicy.
      return this.snapshotPolicy.compare(home1, home2, this.displayPolicy);
    }
    if (home1.isVersion())
    {
      return 1;
    }
    if (home2.isVersion())
    {
      return -1;
    }
    return this.dataspacePolicy.compare(home1, home2, this.displayPolicy);
  }

}
