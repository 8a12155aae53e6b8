/*
 * Extends SchemaFacet with a single excluded value, given as a plain Object.
 */
package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public abstract interface SchemaFacetExcludeValue
  extends SchemaFacet
{
  public abstract Object getExcludeValue();
}
