package com.valbenia.schema.replication;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Path;

/**
 * Table to replicate when creating or updating a
 * {@link SchemaReplicationUnit replication unit}.
 * 
 */
@EBXAddonAPI
public abstract class SchemaReplicaTable
{
  /**
   * @return The replicated table {@link Path}.
   */
  public abstract Path getTablePath();

  /**
   * @return The replicated table name in database.
   */
  public abstract String getNameInDatabase();

  /**
   * Add a list of elements that will be replicated.
   * 
   * @param aListPath Path of the replicated list.
   * @param aNameInDatabase Database table where the list is replicated.
   * @return The replicated list.
   */
  public abstract SchemaReplicaList addReplicaForList(Path aListPath, String aNameInDatabase);
}
