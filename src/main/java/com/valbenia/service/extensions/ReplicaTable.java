package com.valbenia.service.extensions;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

import java.util.Iterator;

/**
 * A replica of a table.
 *
 * @see ReplicaForList
 */
@EBXPublicAPI
public interface ReplicaTable extends Replica
{
  /**
   * Gets all the list replicas extracted from this table.
   *
   * @return an iterator on all {@link ReplicaForList} of the current table.
   */
  public Iterator<ReplicaForList> getReplicaForLists();

  /**
   * Gets the list replica from the given list node.
   *
   * @param aTableOccurrence
   *    the list node to get the related list replica for.
   * @return the list replica corresponding to the given list node.
   */
  public ReplicaForList getReplicaForList(SchemaNode aTableOccurrence);
}
