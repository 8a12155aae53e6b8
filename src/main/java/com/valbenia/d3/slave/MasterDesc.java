/*
 * Immutable holder for the build, repository id and repository label that the master reports back
 * when a replica node subscribes.
 */
package com.valbenia.d3.slave;

/**
 * Description of the master node, as returned by the master when this replica node subscribes.
 * 
 *
 */
public final class MasterDesc
  {
  /**
   * Each value is stored as given, without any check, and may be null.
   */
  private final String build;
  private final String repositoryId;
  private final String repositoryLabel;

  /**
   * @param aBuild the build of the master.
   * @param aRepositoryId the repository id of the master.
   * @param aRepositoryLabel the repository label of the master.
   */
  public MasterDesc(String aBuild, String aRepositoryId, String aRepositoryLabel)
    {
    this.build = aBuild;
    this.repositoryId = aRepositoryId;
    this.repositoryLabel = aRepositoryLabel;
    }

  public String getBuild()
    {
    return this.build;
    }

  public String getRepositoryId()
    {
    return this.repositoryId;
    }

  public String getRepositoryLabel()
    {
    return this.repositoryLabel;
    }
  }
