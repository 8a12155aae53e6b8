package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

/**
 * Provide access to the definition of linked field.
 * <br>
 * This interface cannot be implemented by client code.
 *
 */
@EBXPublicAPI
public interface SchemaLinkedField
{
  /**
   * Returns the relationship node.
   * @return The relationship node.
   */
  public SchemaNode getRelationshipNode();

  /**
   * Indicates the linked field.
   * @return The linked field.
   */
  public SchemaNode getLinkedField();
}
