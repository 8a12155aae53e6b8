package com.valbenia.service.extensions;

import com.valbenia.build.EBXPublicAPI;

/**
 * A replica of a list contained in a replicated table.
 *
 * @see ReplicaTable
 */
@EBXPublicAPI
public interface ReplicaForList extends Replica
{
  /**
   * Gets the table replica this list replica comes from.
   *
   * @return the table replica this list replica comes from.
   */
  public ReplicaTable getContainerReplicaTable();
}
