package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;

/**
 * Definition of Total digits facet.
 */
@EBXPublicAPI
public interface SchemaFacetTotalDigits extends SchemaFacet
{
  /**
   * Returns the total digits.
   * @return the total digits
   */
  int getTotalDigits();
}
