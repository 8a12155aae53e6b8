package com.valbenia.schema.relationships;

import com.valbenia.build.EBXPublicAPI;

/**
 * Base class for explicit and reverse relationships.
 * 
 * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getExplicitRelationships
 * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getReverseRelationships
 */
@EBXPublicAPI
public interface Relationship
{
  /**
   * Returns <code>true</code> if this relationship is an explicit relationship, <code>false</code>
   * otherwise (reverse relationship).
   * 
   * @return <code>true</code> if this relationship is an explicit relationship, <code>false</code>
   *         otherwise (reverse relationship).
   */
  boolean isExplicit();
}
