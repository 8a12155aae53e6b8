/*
 * Extends SchemaFacet with a fraction-digit count as a primitive int.
 */
package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public abstract interface SchemaFacetFractionDigits
  extends SchemaFacet
{
  public abstract int getFractionDigits();
}
