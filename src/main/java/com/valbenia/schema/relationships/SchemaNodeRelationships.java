package com.valbenia.schema.relationships;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

/**
 * Represents the set of both explicit and reverse relationships defined on a table in a datamodel.
 *
 * @see com.valbenia.schema.SchemaNode#getRelationships()
 *
 * @see com.valbenia.schema.relationships.SchemaNodeExplicitRelationship
 * @see com.valbenia.schema.relationships.SchemaNodeExplicitRelationship#getExplicitRelationship(Adaptation, Session)
 * @see com.valbenia.schema.relationships.SchemaNodeExplicitRelationship#getExplicitRelationship()
 */
@EBXPublicAPI
public interface SchemaNodeRelationships
{
  /**
   * Returns the node associated to this set of relationships.
   * 
   * @return The node associated to this set of relationships. 
   * 
   * @see SchemaNode#getRelationships()
   */
  SchemaNode getNode();
  
  /**
   * Returns all the explicit relationships defined on the node returned by {@link #getNode()}.
   * Isolated explicit relationships (without targeting table) are not returned.
   * 
   * @return All the explicit relationships defined on the node associated to those relationships 
   * or en empty iterable object if no explicit relationship is defined on the node.
   */
  Iterable<ExplicitRelationship> getExplicitRelationships();
  
  /**
   * Returns the explicit relationships declared on the node returned by {@link #getNode()} according to the 
   * specified scope.
   * 
   * @param aScopeOneLevelOnly A boolean indicating whether nodes returned by {@link #getNode()} should be browsed for explicit relationships. <br>
   * <ul>
   *   <li><code>true</code> to limit explicit relationships to those defined at the first level of the node returned by {@link #getNode()}, 
   *   a ubset of rthe explicit relationships that should be returned when using {@link #getExplicitRelationships()}. <br>
   *   <li><code>false</code> to get the explicit relationships at any level of the node returned by {@link #getNode()}. <br>
   * </ul> 
   * 
   * @return the explicit relationships defined on the node associated to those relationships 
   * or en empty iterable object if no explicit relationship is defined on the node.
   */
  Iterable<ExplicitRelationship> getExplicitRelationships(boolean aScopeOneLevelOnly);

  /**
   * Returns all the reverse relationships related to the node returned by {@link #getNode()}.
   * 
   * @return all the reverse relationships related to the node associated to this set of relationships 
   * or an empty iterable object if the node is no longer used by any other relationship.
   */
  Iterable<ReverseRelationship> getReverseRelationships();
  
  /**
   * Returns the intra-dataset reverse relationships related to the node returned by {@link #getNode()}.
   * <p>
   * An intra-dataset reverse relationship accesses to referring records in the same dataset as
   * the referenced record.
   * <p>
   * Like an explicit relationship, an intra-dataset reverse relationship can be:
   * <ul>
   *   <li>An association with no {@link SchemaNodeExplicitRelationship#getTableNode() table reference}, i.e the reference is 
   *       the result of a dynamic definition, however if an intra-dataset reverse relationship is returned, 
   *       that indicates at least one potential target dataset could be referenced from the node defining this <i>abstract</i> reference. 
   *   <li>An association targeting a table in the same dataset that is not any considered as a referenced dataset according to a specified referenced adaptation.
   * </ul>
   * 
   * @return The intra-dataset reverse relationships related to the node associated to this set of relationships 
   * or an empty iterable object when the node is not an intra-dataset connecting node.
   *   
   * @see #getReverseRelationships()
   * @see ReverseRelationshipIntraDataset#isIntraDataset()
   */
  Iterable<ReverseRelationshipIntraDataset> getIntraDatasetReverseRelationships();
  
  /**
   * Returns the inter-dataset reverse relationships related to the node returned by {@link #getNode()}.
   * <p>
   * An inter-dataset reverse relationship accesses to referring records in datasets that are not the dataset associated with the referenced table.
   * <p>
   * Like an explicit relationship, an inter-dataset reverse relationship can be:
   * <ul>
   *   <li>An association with no {@link SchemaNodeExplicitRelationship#getTableNode() table reference}, i.e the reference is 
   *       the result of a dynamic definition targeting a dataset having the same <i>relative</i> table but belonging to another dataspace.   
   *   <li>An association explicitly targeting a table belonging to another dataset that is different from the dataset referenced by a specified referenced adaptation.
   * </ul>
   * 
   * @return The inter-dataset reverse relationships related to the node associated to this set of relationships 
   * or an empty iterable object when the node is not an inter-dataset connecting node.
   *   
   * @see #getReverseRelationships()
   * @see ReverseRelationshipInterDataset#getReferringRecords(Adaptation)
   */
  Iterable<ReverseRelationshipInterDataset> getInterDatasetReverseRelationships();
}
