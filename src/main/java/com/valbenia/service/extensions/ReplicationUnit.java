package com.valbenia.service.extensions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.cce.rm.rp.RpRefreshPolicy;
import com.valbenia.cce.rm.rp.RpReplicationUnit;
import com.valbenia.cce.rm.rp.RpSchemaReplicationHolder;
import com.valbenia.instance.Repository;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Session;

import java.util.Iterator;
import java.util.List;

/**
 * Represents a replication unit.
 * <p>
 * A replication unit holds a set of replica tables that are refreshed together.
 * 
 * @see ReplicaTable
 * @see ReplicationUnitKey
 * 
 */
@EBXPublicAPI
public abstract class ReplicationUnit
{

  /**
   * Creates a replication unit with the on-demand refresh policy.
   * @param aUnitKey Replication unit key
   * @param aDataSet Dataset for replication unit
   * @return The new replication unit
   */
  public static ReplicationUnit newReplicationUnit(ReplicationUnitKey aUnitKey,
      Adaptation aDataSet)
  {
    // Units created here always use the on-demand refresh policy; no other policy can be chosen
    // through this factory.
    return new RpReplicationUnit(RpRefreshPolicy.ON_DEMAND, aUnitKey,
        AdaptationBridge.getDataset(aDataSet));
  }

  /**
   * Returns the replication units that are defined for a table.
   * 
   * @param aTableNode   The schema node of the table
   * @param aRepository  The current repository
   * @return The list of replication units, as provided by the schema replication holder.
   * @throws IllegalArgumentException if the node is null or not a table, or if the repository is null.
   * 
   */
  public static final List<ReplicationUnit> getReplicationUnitsForTable( SchemaNode aTableNode, Repository aRepository )
  {
    // The null check must come before isTableNode(), which is called on the node.
    if (aTableNode == null)
    {
      throw new IllegalArgumentException("A node must be specified.");
    }
    if (!aTableNode.isTableNode())
    {
      throw new IllegalArgumentException("Specified node must be a table.");
    }
    // The repository is passed through to the replication holder, so it is checked here with the
    // other arguments.
    if (aRepository == null)
    {
      throw new IllegalArgumentException("A repository must be specified.");
    }
    
    // The cast assumes every SchemaNode that reports itself as a table is a TNode.
    TNode tableTNode = (TNode) aTableNode;
    Schema schema = tableTNode.getSchema();
    // Replication units are defined per schema, so the lookup goes through the schema that owns
    // the table.
    RpSchemaReplicationHolder replicationHolder = schema.getReplicationHolder();
    return replicationHolder.getReplicationUnitsForTable( tableTNode, aRepository );
  }
  
  /**
   * Performs the refresh of the replication unit associated to this object.
   * 
   * @param aSession The current session.
   * @return an object containing information about the success/failure of the operation.
   */
  public abstract ProcedureResult performRefresh(Session aSession);
  
  /**
   * Performs the refresh of the replication unit within the given procedure.
   * 
   * @param aContext The current running procedure.
   * @throws OperationException if the refresh fails.
   */
  public abstract void performRefresh(ProcedureContext aContext) throws OperationException;
  
  /**
   * Returns the replication unit key.
   * 
   * @return The replication unit key associated to the replication unit.
   * 
   */
  public abstract ReplicationUnitKey getReplicationUnitKey();

  /**
   * Returns an iterator on the replica tables that are included in the replication unit.
   * 
   * @return An iterator on a set of replica tables.
   * 
   */
  public abstract Iterator< ReplicaTable > getReplicaTables();

  /**
   * Returns the replica table of the table passed as parameter.
   * 
   * @param aTableNode The table node for which the replica table is required.
   * 
   * @return The replica table for the table node passed as parameter.
   * 
   */
  public abstract ReplicaTable getReplicaTable( SchemaNode aTableNode );

  /**
   * Returns the refresh policy associated to the replication unit.
   * 
   * @return The refresh policy associated to the replication unit.
   * 
   */
  public abstract RefreshPolicy getRefreshPolicy();

}
