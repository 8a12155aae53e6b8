package com.valbenia.service.extensions;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

import java.util.List;

/**
 * A replica of a schema node in the database.
 *
 * @see Replica#getReplicatedNode()
 */

@EBXPublicAPI
public interface Replica
{
  /**
   * Gets the replication unit containing this replica.
   *
   * @return the {@link ReplicationUnit} containing this replica.
   */
  public ReplicationUnit getContainerReplicationUnit();

  /**
   * Gets the source node replicated.
   *
   * @see Replica#getColumnNameInDatabase(SchemaNode)
   * @see Replica#getColumnNamesInDatabase(SchemaNode)
  * */
  public SchemaNode getReplicatedNode();

  /**
   * Gets the name of this replica in the database.
   *
   * @return the table name of this replica in the database.
   */
  public String getNameInDatabase();

  /**
   * Gets the column name corresponding to the given schema node.<br>
   *
   * @param aNode
   *    a replicated schema node.
   * @return the column name corresponding to the given schema node.
   */
  public String getColumnNameInDatabase(SchemaNode aNode);

  /**
   * Gets all the column names corresponding to the given schema node.
   *
   * @param aNode
   *    a schema node replicated by one or many columns.
   * @return all the column names where the schema node is replicated.
   */
  public List<String> getColumnNamesInDatabase(SchemaNode aNode);
}
