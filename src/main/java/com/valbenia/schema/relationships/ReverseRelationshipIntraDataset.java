package com.valbenia.schema.relationships;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;

/**
 * Represents a reverse relationship defined on a table in a datamodel. This reverse relationship is part of intra-dataset relationships.
 * 
 * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getIntraDatasetReverseRelationships
 * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getReverseRelationships
 */
@EBXPublicAPI
public interface ReverseRelationshipIntraDataset extends ReverseRelationship
{
  /**
   * Get all referring records for this reverse relationship.
   * <p>
   * For example consider the following data model:
   * <span><code>Book.book.references</code> --> <code>Book.@uri</code> and  <code>Film.film.references</code> --> <code>Book.@uri</code></span>
   * <p>
   * Getting referring record of a record in <code>Book</code> table for the above data model can be obtained: 
   * <ul>
   * <li>Assuming we get the reverse relationship built from "Book.book.references", targeting sibling records of the referenced record.
   * <li>Assuming we get the reverse relationship built from "Film.film.references", targeting always null as it is a inter-dataset relationship.
   * </ul> 
   * 
   * @param aCurrent An adaptation representing the record pointed by this reverse relationship.
   * 
   * @return The result represented by this reverse relationship or <code>null</code> if the target table is accessible with the specified session.
   *
   * @see #getTableNode()
   * 
   * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getExplicitRelationships()
   * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getReverseRelationships()
   */
  ReverseRelationshipResult getReferringRecords(Adaptation aCurrent);
  
}
