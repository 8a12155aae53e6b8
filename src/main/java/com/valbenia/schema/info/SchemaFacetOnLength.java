/*
 * Base of the three length facets, giving the length as an Integer that may be null and a path.
 */
package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;

@EBXPublicAPI
public abstract interface SchemaFacetOnLength
  extends SchemaFacet
{
  public abstract Integer getValue();
  
  public abstract Path getPath();
}
