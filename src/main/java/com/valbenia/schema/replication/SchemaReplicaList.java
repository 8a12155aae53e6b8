package com.valbenia.schema.replication;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Path;

/**
 * List to replicate when creating or updating a
 * {@link SchemaReplicationUnit replication unit}.
 * 
 */
@EBXAddonAPI
public abstract class SchemaReplicaList
{  
  /**
   * @return The replicated list {@link Path}.
   */
  public abstract Path getListPath();

  /**
   * @return The replicated table name in database.
   */
  public abstract String getNameInDatabase();
}
