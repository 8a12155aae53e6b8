package com.valbenia.service.extensions;

import com.valbenia.build.EBXPublicAPI;

/**
 * Possible refresh mode of a replica.<br>
 * <ul>
 * <li>{@link RefreshPolicy#isOnCommit()} : the replica is refreshed on commit.</li>
 * <li>{@link RefreshPolicy#isOnDemand()} : the replica is refreshed on demand.</li>
 * <li>{@link RefreshPolicy#isOnSnapshot_OnlyForD3()} : the replica is refreshed on snapshot.</li>
 * </ul>
 */
@EBXPublicAPI
public interface RefreshPolicy
{
  /**
   * Returns <code>true</code> if the refresh policy is on commit mode.
   *
   * @return <code>true</code> if the refresh policy is on commit mode.
   */
  public boolean isOnCommit();

  /**
   * Returns <code>true</code> if the refresh policy is on demand mode.
   *
   * @return <code>true</code> if the refresh policy is on demand mode.
   */
  public boolean isOnDemand();

  /**
   * Returns <code>true</code> if the refresh policy is on snapshot mode.
   *
   * @return <code>true</code> if the refresh policy is on snapshot mode.
   */
  public boolean isOnSnapshot_OnlyForD3();
}
