package com.valbenia.schema.replication;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.BranchKey;
import com.valbenia.schema.Path;
import com.valbenia.service.extensions.RefreshPolicy;

/**
 * Unit which defines the DataModel elements to replicate when creating or updating a
 * replication procedure.
 * 
 * @see SchemaReplicaTable
 * @see SchemaReplicaList
 */
@EBXAddonAPI
public abstract class SchemaReplicationUnit
{
  /**
   * @return The dataspace in which data is replicated.
   */
  public abstract BranchKey getDataspace();

  /**
   * @return The dataset in which data is replicated.
   */
  public abstract AdaptationReference getDataset();

  /**
   * @return The {@link RefreshPolicy} related to the replication unit.
   */
  public abstract RefreshPolicy getRefreshPolicy();

  /**
   * Add a table that will be replicated.
   * 
   * @param aTablePath Path of the replicated table.
   * @param aNameInDatabase Database table where the table is replicated.
   * @return The replicated table.
   */
  public abstract SchemaReplicaTable addReplicaForTable(Path aTablePath, String aNameInDatabase);
}
