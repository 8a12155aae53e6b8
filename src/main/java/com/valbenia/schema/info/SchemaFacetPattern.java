package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;

/**
 * Provides access to the Pattern (regular expression) applied on a field.
 */
@EBXPublicAPI
public interface SchemaFacetPattern extends SchemaFacet
{

  /**
   * Returns the regular expression associated to this pattern.
   * @return the regular expression associated to this pattern.
   */
  public String getPatternString();

}
