package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;

/**
 * Definition of the validation policy facet. Maps to the blocks-commit attribute.
 */
@EBXPublicAPI
public interface SchemaFacetValidationPolicy
{
  /**
   * Returns the value assigned to blocks-commit
   * @return the value
   */
  String getBlocksCommit();
}
