package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;

/**
 * Provides access to information (short description) associated with a node.
 * <br>
 * This information can be defined in Studio by the contents of a "Definition" field on the Schema's detail page, or with the "definition" attribute of xs:annotation/xs:documentation.
 */
@EBXPublicAPI
public interface SchemaNodeInformation
{
  /**
   * Returns the node's information.
   * @return the node's information.
   */
  public String getInformation();
}
