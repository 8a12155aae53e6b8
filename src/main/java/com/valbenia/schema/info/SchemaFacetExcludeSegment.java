/*
 * Extends SchemaFacet with the minimum and maximum of an excluded segment, both as plain Objects.
 */
package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public abstract interface SchemaFacetExcludeSegment
  extends SchemaFacet
{
  public abstract Object getMaxValue();
  
  public abstract Object getMinValue();
}
