package com.valbenia.schema.relationships;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.schema.relationships.RshReverseInterDataset;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.permissions.QueryPermissionException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

/**
 * Helpers to work with relationships.
 */
@EBXPublicAPI
public final class RelationshipsHelper
{
  /**
   * Returns the result of an explicit relationship defined on a node in a data model.
   * <p>
   * The method resolves the specified record to its equivalent in the table defining the specified explicit relationship 
   * (in case a parent table occurrence of the specified record is used by the relationship).
   * <p> 
   * The returned result does contain:
   * <ul>
   * <li>Fields of the target table
   * <li>No conditions (those defined in the relationship are however applied)
   * <li>No ordering
   * <li>No paging (hence an explicit paging view can be used to limit the results)
   * </ul>
   * 
   * @param aRecord
   *          The source record. Must not be <code>null</code> and must be a record.
   * @param anExplicitRelationshipNode
   *          The node defining the explicit relationship. This node must be declared as a relationship 
   *          by using the <code>RELATIONSHIP</code> fragment flag. Must not be <code>null</code>.
   * @param aSession
   *          The session applicable to the result. Must not be <code>null</code>.
   * 
   * @return The result of the explicit relationship on the specified record or <code>null</code> if the target table is accessible with the specified session.
   * 
   * @throws QueryPermissionException
   *           If the session does not have enough permission to execute the underlying query.
   *           
   * @see ExplicitRelationship#getResult(Adaptation)
   * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getExplicitRelationships
   */ 
  public static RequestResult getExplicitRelationshipResult(
    Adaptation aRecord, 
    SchemaNode anExplicitRelationshipNode, 
    Session aSession) 
    throws QueryPermissionException
  {
    // Every argument is checked up front, so a bad call fails with an IllegalArgumentException
    // naming the missing input rather than failing later inside relationship resolution.
    if (aRecord == null)
    {
      throw new IllegalArgumentException("A record must be specified.");
    }
    // Only records are accepted as the source; a dataset or any other adaptation that is not a
    // table occurrence is rejected here.
    if (!aRecord.isTableOccurrence())
    {
      throw new IllegalArgumentException("Specified Adaptation must be a record.");
    }
    if (anExplicitRelationshipNode == null)
    {
      throw new IllegalArgumentException("A field must be specified.");
    }
    if (aSession == null)
    {
      throw new IllegalArgumentException("A session must be specified.");
    }
    
    // getRelationship() yields null for a node without a relationship definition. That case is
    // turned into an IllegalArgumentException whose message carries the node.
    SchemaNodeExplicitRelationship relationship = anExplicitRelationshipNode.getRelationship();
    if (relationship == null)
    {
      throw new IllegalArgumentException("Field [" + anExplicitRelationshipNode + "] does not define a relationship.");
    }

    // Any QueryPermissionException raised by the relationship propagates to the caller unchanged.
    return relationship.getResult(aRecord, aSession);
  }
  
  /**
   * Returns the records referring to a referenced record through an explicit relationship, 
   * considering relationship defined in the dataset of the referenced record.
   * <p>
   * For example consider the following data model:
   * <span><code>Book.book.references</code> --> <code>Book.@uri</code> and  <code>Film.film.references</code> --> <code>Book.@uri</code></span>
   * <p>
   * Getting referring record of a record in <code>Book</code> table for the above data model can be obtained: 
   * <ul>
   * <li>Directly using "Book.book.references" node. This is the case when user working on dataset of <code>Book</code></li>
   * <li>By using a session that does not have permission to read "Book.book.references", but with permissions to read <code>Film.film.references</code>. 
   * This is the case when a user is working on dataset of <code>Film</code> and that relationship node is reverse. In that case <code>null</code> is returned.
   * </ul>     
   * 
   * @param aReferencedRecord
   *          The record that is referenced by other records. Must not be <code>null</code> and must be a record.
   * @param aReferringNode
   *          The node that is the owner node of the explicit relationship pointing to the referenced record. It must not be <code>null</code>.
   * @param aSession
   *          The session used to retrieve referring records. Must not be <code>null</code>.
   * @return The referring records result or <code>null</code> if no explicit relationship among those of the same dataset as the referenced record  
   *         is defined on the specified relationship node.
   * 
   * @throws QueryPermissionException
   *           If the <code>aReferringNode</code> is checked and the session does not define permission for readin that node.
   *           
   * @see ExplicitRelationship#getResult(Adaptation)
   * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getExplicitRelationships()
   * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getIntraDatasetReverseRelationships()
   */
  public static ReverseRelationshipResult getIntraDatasetReferringRecords(
    Adaptation aReferencedRecord,
    SchemaNode aReferringNode,
    Session aSession)
    throws QueryPermissionException
  {
    // Record and node validation happen inside getTableRelationships. aSession is not checked
    // here, so a null session falls back to the session-less set of relationships.
    SchemaNodeRelationships relationships = getTableRelationships(aReferencedRecord, aReferringNode, aSession);

    Iterable<ReverseRelationshipIntraDataset> intraDatasetReverseRelationships = relationships.getIntraDatasetReverseRelationships();
    // The first intra-dataset reverse relationship owned by aReferringNode wins, and any later
    // matches are ignored. Entries that expose no explicit relationship are skipped rather than
    // compared.
    for (ReverseRelationshipIntraDataset rsh: intraDatasetReverseRelationships)
    {
      ExplicitRelationship explicitRelationship = rsh.getExplicitRelationship();
      if (explicitRelationship == null || 
          !aReferringNode.equals(explicitRelationship.getOwnerNode()))
      {
        continue;
      }
      
      return rsh.getReferringRecords(aReferencedRecord);
    }
    // null here means that no intra-dataset reverse relationship is owned by the node, including
    // the case where the table has none at all.
    return null;
  }
  
  /**
   * Returns the referring records result for a given referring dataset, that result is part of inter-dataset referring records
   * of a referenced record through an explicit relationship.
   * <p>
   * For example consider the following data model:
   * <span><code>Book.book.references</code> --> <code>Book.@uri</code> and  <code>Film.film.references</code> --> <code>Book.@uri</code></span>
   * <p>
   * Assuming <code>aReferringDataset</code> is associated to <code>Film</code>, a session for a user with permission to read <code>Book</code>
   * dataset only does not allow to resolve inter-dataset records (i.e refers to a dataset of a different dataspace)
   * 
   * 
   * @param aReferencedRecord
   *          The referenced record. Must not be <code>null</code> and must be a record.
   * @param aReferringNode
   *          The node that is the owner node of the explicit relationship pointing to the referenced record. It must not be <code>null</code>.
   * @param aReferringDataset
   *          The referring dataset used to get referring records. Must not be <code>null</code>.
   * @param aSession
   *          The session used to get the result. Must not be <code>null</code>.
   * @return The referring records result or <code>null</code> if no explicit relationship is defined on the specified relationship.
   *           
   * @see ExplicitRelationship#getResult(Adaptation)
   * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getExplicitRelationships()
   * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getInterDatasetReverseRelationships()
   */
  public static ReverseRelationshipResult getInterDatasetReferringRecords(
    Adaptation aReferencedRecord,
    SchemaNode aReferringNode,
    Adaptation aReferringDataset,
    Session aSession)
  {
    // The dataset is checked before the record and node checks in getTableRelationships. When
    // several arguments are invalid, this message is the one reported.
    if (aReferringDataset == null)
    {
      throw new IllegalArgumentException("A referring dataset must be specified.");
    }

    SchemaNodeRelationships relationships = getTableRelationships(aReferencedRecord, aReferringNode, aSession);
    Iterable<ReverseRelationshipInterDataset> interDatasetReverseRelationships = relationships.getInterDatasetReverseRelationships();
    for (ReverseRelationshipInterDataset rsh: interDatasetReverseRelationships)
    {
      ExplicitRelationship explicitRelationship = rsh.getExplicitRelationship();
      if (explicitRelationship == null || 
          !aReferringNode.equals(explicitRelationship.getOwnerNode()))
      {
        continue;
      }
      // The cast reaches getReferringRecordsInDataset, which restricts the result to
      // aReferringDataset. A reverse relationship of any other implementation type would throw a
      // ClassCastException here.
      return ((RshReverseInterDataset) rsh).getReferringRecordsInDataset(aReferencedRecord, aReferringDataset);
    }
    // null when no inter-dataset reverse relationship is owned by the node.
    return null;
  }
  
  /**
   * Get schemanode relationships of, the table occurrence to which the record belongs.
   * 
   * @param aReferencedRecord
   *          The record that is referenced by other records. Must not be <code>null</code> and must be a record.
   * @param aReferringNode
   *          The node that is the owner node of the explicit relationship pointing to the referenced record. It must not be <code>null</code>.
   * @param aSessionOrNull
   *          The session used to get the relationships, can be <code>null</code>.
   *
   * @return The {@link SchemaNodeRelationships}.
   */
  private static SchemaNodeRelationships getTableRelationships(
    Adaptation aReferencedRecord,
    SchemaNode aReferringNode,
    Session aSessionOrNull)
  {
    // These are the same checks as in getExplicitRelationshipResult, repeated because both reverse
    // lookups go through this method.
    if (aReferencedRecord == null)
    {
      throw new IllegalArgumentException("A record must be specified.");
    }
    if (!aReferencedRecord.isTableOccurrence())
    {
      throw new IllegalArgumentException("Specified Adaptation must be a record.");
    }
    if (aReferringNode == null)
    {
      throw new IllegalArgumentException("A field must be specified.");
    }

    // The node must define a relationship, otherwise the call fails here before any table lookup.
    SchemaNodeExplicitRelationship relationship = aReferringNode.getRelationship();
    if (relationship == null)
    {
      throw new IllegalArgumentException("Field [" + aReferringNode + "] does not define a relationship.");
    }
    
    // Relationships are read from the table containing the referenced record, not from
    // aReferringNode. The callers then filter them by owner node.
    AdaptationTable containerTable = aReferencedRecord.getContainerTable();
    SchemaNode tableNode = containerTable.getTableNode();
    SchemaNodeRelationships relationships;
    // With a session, relationships are resolved against the record's dataset and that session.
    // Without one, the schema-level set from the table node is used.
    if(aSessionOrNull != null)
    {
    	relationships = tableNode.getRelationships(aReferencedRecord.getContainer(),aSessionOrNull);
    }
    else
    {
    	relationships = tableNode.getRelationships();
    }
    
    return relationships;
  }
}
