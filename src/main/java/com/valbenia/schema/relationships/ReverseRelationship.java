package com.valbenia.schema.relationships;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

/**
 * Represents a reverse relationship defined on a table in a datamodel. Gives access to the target
 * and owner tables.
 * 
 * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getReverseRelationships
 */
@EBXPublicAPI
public interface ReverseRelationship extends Relationship
{
  /**
   * Returns the explicit relationship leading to this reverse relationship.
   * 
   * @return The related explicit relationship.
   * 
   * @see SchemaNodeRelationships#getExplicitRelationships()
   */
  ExplicitRelationship getExplicitRelationship();

  /**
   * Returns <code>true</code> if this relationship is defined into a table in the same dataset,
   * <code>false</code> otherwise.
   * 
   * @return <code>true</code> if this relationship is defined into a table in the same dataset,
   *         <code>false</code> otherwise.
   * 
   * @see SchemaNodeRelationships#getIntraDatasetReverseRelationships()
   * @see SchemaNodeRelationships#getInterDatasetReverseRelationships()
   */
  boolean isIntraDataset();

  /**
   * Returns the table node defining the explicit relationship.
   * 
   * @return The table node for the table defining the explicit relationship.
   */
  SchemaNode getReferringTableNode();

  /**
   * Returns the table node associated to this reverse relationship. This table holds referenced
   * records.
   * 
   * @return The table node associated to this reverse relationship.
   * 
   * @see SchemaNodeRelationships#getNode()
   */
  SchemaNode getTableNode();
}
